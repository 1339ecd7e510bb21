/*
 * Subclass of the core library's flow layout that adds only the two constructors and inherits all
 * its behaviour.
 */
package com.dordatec.androidproject.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 流式布局（标签、搜索关键词）
 */
public class FlowLayout extends com.dordatec.core.view.flow.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
