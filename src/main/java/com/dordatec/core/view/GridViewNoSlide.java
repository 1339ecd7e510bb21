/*
 * A GridView that measures itself tall enough to show all of its items, so it can sit inside a
 * scrolling parent without scrolling on its own.
 */
package com.dordatec.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滑动的GridView：展开全部条目，用于嵌套在可滚动的父布局中
 */
public class GridViewNoSlide extends GridView {

    public GridViewNoSlide(Context context) {
        super(context);
    }

    public GridViewNoSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewNoSlide(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge bound lets GridView measure its full content height. Shifting right
        // by two keeps the value inside the size bits of a MeasureSpec, whose top two bits hold
        // the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
