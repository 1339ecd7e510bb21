/*
 * Slide bar for a tab indicator: one plain View with the given drawable as its background, sized
 * through getWidth and getHeight when the indicator asks.
 */
package com.dordatec.androidproject.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

/**
 * 选项卡下方滑块：固定宽高（像素，宽度不超过选项卡），背景为给定的图片
 */
public class MyColorBar implements ScrollBar {
    private final View mView;
    private final int mHeight;
    private final int mWidth;

    public MyColorBar(Context context, @DrawableRes int drawableRes, int height, int width) {
        mView = new View(context);
        mView.setBackgroundResource(drawableRes);
        mHeight = height;
        mWidth = width;
    }

    @Override
    public View getSlideView() {
        return mView;
    }

    @Override
    public int getWidth(int tabWidth) {
        // Never wider than the tab: width 80 with a 60 px tab gives 60.
        return Math.min(mWidth, tabWidth);
    }

    @Override
    public int getHeight(int tabHeight) {
        // Height stays fixed whatever the tab height is.
        return mHeight;
    }
}
