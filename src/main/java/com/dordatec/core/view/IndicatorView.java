/*
 * Draws a bar under a row of four options and slides it there with a 200 ms translation animation.
 * The width of one option comes from the group width when it has been set, otherwise from this
 * view's own width.
 */
package com.dordatec.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 选项卡下方的指示条：宽度为选项组宽度的 1/COUNT，startAnimation(index) 滑到第 index 项下方
 */
public class IndicatorView extends View {
    private static final int COUNT = 4;
    private static final long DURATION = 200;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mRadioGroupWidth;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFE6305A);
    }

    /**
     * 选项组的宽度（像素）
     */
    public void setRadioGroupWidth(int width) {
        mRadioGroupWidth = width;
        // Redraws because the bar's drawn width depends on this value.
        invalidate();
    }

    /**
     * 指示条移到第 index 项
     */
    public void startAnimation(int index) {
        animate().translationX(itemWidth() * index).setDuration(DURATION).start();
    }

    private float itemWidth() {
        // A group width of 800 px gives 200 px per option, so startAnimation(2) translates the bar
        // by 400 px.
        return (mRadioGroupWidth > 0 ? mRadioGroupWidth : getWidth()) / (float) COUNT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = itemWidth();
        // A quarter of the option width is trimmed on each side, so a 200 px option draws a 100 px
        // bar from 50 to 150.
        float padding = width / 4;
        canvas.drawRect(padding, 0, width - padding, getHeight(), mPaint);
    }
}
