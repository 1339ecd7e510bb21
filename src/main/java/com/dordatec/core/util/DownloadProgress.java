/*
 * Draws a horizontal pill-shaped bar: a light grey track across the whole view, with a pink fill
 * on top whose width is the current percentage of the view width. setmProgress clamps the value
 * and invalidates, and onDraw reuses one Paint and one RectF for both layers.
 */
package com.dordatec.core.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角进度条（任务完成进度）
 */
public class DownloadProgress extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;    // 0~100

    public DownloadProgress(Context context) {
        this(context, null);
    }

    public DownloadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmProgress(float progress) {
        // Clamped to 0..100, so 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Using half the height as the corner radius makes both ends fully round.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // Only the right edge changes: width 400 and progress 25 give a fill from 0 to 100.
        mRect.right = getWidth() * mProgress / 100f;
        mPaint.setColor(Color.parseColor("#FF4C6E"));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
