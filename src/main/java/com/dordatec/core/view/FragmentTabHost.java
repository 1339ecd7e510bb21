package com.dordatec.core.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 底部导航的TabHost：setup(Context, FragmentManager, containerId) 后，addTab 传入的 Fragment
 * 在切换 tab 时创建、切换（由 support 库的 FragmentTabHost 完成）
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
