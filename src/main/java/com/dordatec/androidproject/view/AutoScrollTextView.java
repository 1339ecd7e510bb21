/*
 * Marquee TextView that draws its own text at a moving x offset and redraws about every 16 ms
 * while scrolling. init must set the start width before text is set, and scrolling stops when the
 * view is detached.
 */
package com.dordatec.androidproject.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 从右向左循环滚动的文字（跑马灯）
 */
public class AutoScrollTextView extends AppCompatTextView {
    private static final float STEP = 2f;
    private String mText = "";
    private float mTextWidth;
    private float mViewWidth;
    /**
     * Current x position of the text's left edge; it starts at the right edge and decreases by
     * STEP on each frame.
     */
    private float mOffset;
    private boolean mScrolling;

    public AutoScrollTextView(Context context) {
        super(context);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 以屏幕宽度作为滚动的起点
     */
    public void init(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        mViewWidth = metrics.widthPixels;
        // Without this call mViewWidth stays 0, so the text starts at the left edge instead of
        // off-screen.
        mOffset = mViewWidth;
    }

    public void setTextStr(String text) {
        mText = text == null ? "" : text;
        mTextWidth = getPaint().measureText(mText);
        // New text restarts at the right edge rather than continuing from the old position.
        mOffset = mViewWidth;
        invalidate();
    }

    public void startScroll() {
        mScrolling = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        // Vertically centres the text; ascent is negative, so this puts the baseline below the
        // middle by half the glyph height.
        float baseline = (getHeight() - paint.descent() - paint.ascent()) / 2;
        // super.onDraw is not called, so only this manually drawn copy of the text is shown.
        canvas.drawText(mText, mOffset, baseline, paint);
        if (!mScrolling) {
            return;
        }
        mOffset -= STEP;
        // Wraps once the whole text has left the left edge: 300 px of text starting at 1080 takes
        // (1080 + 300) / 2 = 690 frames, about 11 seconds at 16 ms each.
        if (mOffset < -mTextWidth) {
            mOffset = mViewWidth > 0 ? mViewWidth : getWidth();
        }
        // Schedules the next frame, which keeps the loop running while mScrolling is true.
        postInvalidateDelayed(16);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the redraw loop so a detached view does not keep scheduling frames; startScroll
        // must be called again to resume.
        mScrolling = false;
    }
}
