/*
 * Thin subclass of the core GridViewNoSlide that only adds the two constructors, so all its
 * behaviour is inherited from that class.
 */
package com.dordatec.androidproject.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dordatec.core.view.GridViewNoSlide;

/**
 * 展开全部条目的GridView（嵌套在ScrollView中使用）
 */
public class MyGridView extends GridViewNoSlide {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
