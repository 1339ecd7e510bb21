package com.dordatec.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 雷达图：每个标题一条轴，按 percents(0~1) 画出填充多边形，轴端标题下方显示对应的数值
 */
public class XRadarView extends View {
    private static final int LAYERS = 4;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private String[] mTitles = new String[0];
    private String[] mValues;
    private double[] mPercents;
    private int[] mColors = {0x80E6305A};
    private boolean mShowPoint = true;

    public XRadarView(Context context) {
        this(context, null);
    }

    public XRadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setEnabledShowPoint(boolean showPoint) {
        mShowPoint = showPoint;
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

    public void setValues(String[] values) {
        mValues = values;
        invalidate();
    }

    public void setColors(int[] colors) {
        mColors = colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mTitles.length;
        if (count < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float textHeight = mPaint.getTextSize();
        float radius = Math.min(cx, cy) - textHeight * 2.5f;

        // 网格与轴
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.LTGRAY);
        for (int layer = 1; layer <= LAYERS; layer++) {
            drawPolygon(canvas, cx, cy, count, radius * layer / LAYERS, null);
        }
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, x(cx, radius, i, count), y(cy, radius, i, count), mPaint);
        }

        // 数据区域
        if (mPercents != null) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mColors != null && mColors.length > 0 ? mColors[0] : Color.RED);
            drawPolygon(canvas, cx, cy, count, radius, mPercents);
            if (mShowPoint) {
                for (int i = 0; i < count && i < mPercents.length; i++) {
                    float r = (float) (radius * mPercents[i]);
                    canvas.drawCircle(x(cx, r, i, count), y(cy, r, i, count), textHeight / 4, mPaint);
                }
            }
        }

        // 标题与数值
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        float labelRadius = radius + textHeight;
        for (int i = 0; i < count; i++) {
            float tx = x(cx, labelRadius, i, count);
            float ty = y(cy, labelRadius, i, count);
            canvas.drawText(mTitles[i], tx, ty, mPaint);
            if (mValues != null && i < mValues.length) {
                canvas.drawText(mValues[i], tx, ty + textHeight, mPaint);
            }
        }
    }

    private void drawPolygon(Canvas canvas, float cx, float cy, int count, float radius, double[] percents) {
        mPath.reset();
        for (int i = 0; i < count; i++) {
            float r = percents == null ? radius : (float) (radius * (i < percents.length ? percents[i] : 0));
            float px = x(cx, r, i, count);
            float py = y(cy, r, i, count);
            if (i == 0) {
                mPath.moveTo(px, py);
            } else {
                mPath.lineTo(px, py);
            }
        }
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    private static float x(float cx, float r, int i, int count) {
        return cx + (float) (r * Math.sin(2 * Math.PI * i / count));
    }

    private static float y(float cy, float r, int i, int count) {
        return cy - (float) (r * Math.cos(2 * Math.PI * i / count));
    }
}
