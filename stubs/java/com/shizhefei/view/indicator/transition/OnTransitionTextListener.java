/* Stand-in for the shizhefei ViewPagerIndicator (com.shizhefei.view.indicator): colours and sizes the tab texts, selected or not. */
package com.shizhefei.view.indicator.transition;

import android.view.View;
import android.widget.TextView;

public class OnTransitionTextListener {
    private int mSelectColor, mUnSelectColor;
    private float mSelectSize, mUnSelectSize;
    private boolean mHasColor, mHasSize;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        mSelectColor = selectColor;
        mUnSelectColor = unSelectColor;
        mHasColor = true;
        return this;
    }

    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        mSelectSize = selectSize;
        mUnSelectSize = unSelectSize;
        mHasSize = true;
        return this;
    }

    /** 由 ScrollIndicatorView 在选中项变化时调用 */
    public void onTransition(View tab, boolean selected) {
        // Colour and size switch outright between the two states here, while the library blends
        // them as the pager scrolls.
        if (!(tab instanceof TextView)) {
            return;
        }
        TextView text = (TextView) tab;
        if (mHasColor) {
            text.setTextColor(selected ? mSelectColor : mUnSelectColor);
        }
        if (mHasSize) {
            text.setTextSize(selected ? mSelectSize : mUnSelectSize);
        }
    }
}
