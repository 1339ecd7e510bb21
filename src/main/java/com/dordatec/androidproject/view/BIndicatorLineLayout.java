/*
 * Banner page indicator: initViews creates one short horizontal line per page, and changePosition
 * colours and widens the line for the current page. Lines have no background until changePosition
 * runs, so it must be called after initViews.
 */
package com.dordatec.androidproject.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 轮播图下方的线形指示器：每页一条短线，当前页的线更长并高亮
 */
public class BIndicatorLineLayout extends LinearLayout {
    private static final int COLOR_NORMAL = 0x66FFFFFF;
    private static final int COLOR_SELECTED = 0xFFE6305A;
    private int mNormalWidth;
    private int mSelectedWidth;

    public BIndicatorLineLayout(Context context) {
        this(context, null);
    }

    public BIndicatorLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * @param count         页数
     * @param normalWidth   普通线的宽度（dp）
     * @param selectedWidth 当前页线的宽度（dp）
     */
    public void initViews(int count, int normalWidth, int selectedWidth) {
        float density = getResources().getDisplayMetrics().density;
        // dp values are converted to pixels by truncation: at density 3 a 5 dp width becomes 15
        // px, the height 6 px and each side margin 9 px.
        mNormalWidth = (int) (normalWidth * density);
        mSelectedWidth = (int) (selectedWidth * density);
        int height = (int) (2 * density);
        int margin = (int) (3 * density);
        // Existing lines are removed first, so calling this again with a new count rebuilds the
        // indicator rather than adding to it.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View line = new View(getContext());
            LayoutParams lp = new LayoutParams(mNormalWidth, height);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            addView(line, lp);
        }
    }

    /**
     * 高亮第 position 条线
     */
    public void changePosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View line = getChildAt(i);
            // A new drawable is created for each line on every call, so the colours never carry
            // over from the previous position.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            // A radius of half the height gives each line rounded ends.
            drawable.setCornerRadius(line.getLayoutParams().height / 2f);
            line.setBackground(drawable);
            // The layout params are changed in place, so the width only takes effect after the
            // requestLayout below; a position out of range leaves every line in the normal style.
            line.getLayoutParams().width = i == position ? mSelectedWidth : mNormalWidth;
        }
        requestLayout();
    }
}
