/*
 * Stand-in for XRadarView (com.orzangleli.radar): a radar chart of count axes, each titled, with
 * the polygon of the percents (0..1) filled in the first colour.
 */
package com.orzangleli.radar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

public class XRadarView extends View {
    private static final int LAYERS = 4;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mCount = 6;
    protected int mTitleSize = 30;
    private int[] mColors = {Color.RED};
    private String[] mTitles;
    private double[] mPercents;

    public XRadarView(Context context) {
        this(context, null);
    }

    public XRadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        mCount = count;
        invalidate();
    }

    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
        invalidate();
    }

    public void setColors(int[] colors) {
        mColors = colors;
        invalidate();
    }

    public void setTitles(String[] titles) {
        mTitles = titles;
        invalidate();
    }

    public void setPercents(double[] percents) {
        mPercents = percents;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCount < 3) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = radius();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.LTGRAY);
        for (int layer = 1; layer <= LAYERS; layer++) {
            double[] ones = new double[mCount];
            Arrays.fill(ones, (double) layer / LAYERS);
            canvas.drawPath(polygon(cx, cy, radius, ones), mPaint);
        }
        for (int i = 0; i < mCount; i++) {
            canvas.drawLine(cx, cy, x(cx, radius, i), y(cy, radius, i), mPaint);
        }
        if (mPercents != null && mColors != null && mColors.length > 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mColors[0]);
            mPaint.setAlpha(128);
            canvas.drawPath(polygon(cx, cy, radius, mPercents), mPaint);
        }
        if (mTitles != null) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.DKGRAY);
            mPaint.setTextSize(mTitleSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < mCount && i < mTitles.length; i++) {
                float r = radius + mTitleSize;
                canvas.drawText(mTitles[i], x(cx, r, i), y(cy, r, i) + mTitleSize / 3f, mPaint);
            }
        }
    }

    /** 轴长：留出两行标题的位置 */
    protected float radius() {
        return Math.min(getWidth(), getHeight()) / 2f - mTitleSize * 2;
    }

    private Path polygon(float cx, float cy, float radius, double[] percents) {
        Path path = new Path();
        for (int i = 0; i < mCount; i++) {
            float r = (float) (radius * (i < percents.length ? Math.max(0, Math.min(1, percents[i])) : 0));
            if (i == 0) {
                path.moveTo(x(cx, r, i), y(cy, r, i));
            } else {
                path.lineTo(x(cx, r, i), y(cy, r, i));
            }
        }
        path.close();
        return path;
    }

    /** 第 i 条轴从正上方顺时针排开 */
    protected float x(float cx, float r, int i) {
        return cx + (float) (r * Math.sin(2 * Math.PI * i / mCount));
    }

    protected float y(float cy, float r, int i) {
        return cy - (float) (r * Math.cos(2 * Math.PI * i / mCount));
    }
}
