/*
 * Draws a radar chart through the inherited view, then adds two things after the parent's onDraw:
 * a dot at each data vertex, scaled by the matching percent, and a value label past the end of
 * each axis, below its title. setPercents keeps its own reference to the array so the dots match
 * the parent's polygon. setValues only stores the labels and redraws.
 */
package com.dordatec.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 雷达图：每个标题一条轴，按 percents(0~1) 画出填充多边形（由 com.orzangleli.radar.XRadarView 绘制），
 * 另在数据顶点画圆点，在轴端标题下方显示对应的数值
 */
public class XRadarView extends com.orzangleli.radar.XRadarView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] mValues;
    private double[] mPercents;
    private boolean mShowPoint = true;

    public XRadarView(Context context) {
        this(context, null);
    }

    public XRadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Title size is 12 scaled pixels. With a scaledDensity of 2 that is 24 px, which also
        // gives dots of radius 6 px and moves each value 32 px down.
        setTitleSize((int) (12 * context.getResources().getDisplayMetrics().scaledDensity));
    }

    public void setEnabledShowPoint(boolean showPoint) {
        mShowPoint = showPoint;
        invalidate();
    }

    @Override
    public void setTitles(String[] titles) {
        // The axis count is set from the title array before the titles are passed on, so a null
        // array throws here.
        setCount(titles.length);
        super.setTitles(titles);
    }

    @Override
    public void setPercents(double[] percents) {
        mPercents = percents;
        super.setPercents(percents);
    }

    public void setValues(String[] values) {
        mValues = values;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = radius();
        if (mShowPoint && mPercents != null) {
            for (int i = 0; i < mCount && i < mPercents.length; i++) {
                float r = (float) (radius * mPercents[i]);
                canvas.drawCircle(x(cx, r, i), y(cy, r, i), mTitleSize / 4f, mPaint);
            }
        }
        if (mValues != null) {
            mPaint.setTextSize(mTitleSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < mCount && i < mValues.length; i++) {
                float r = radius + mTitleSize;
                canvas.drawText(mValues[i], x(cx, r, i), y(cy, r, i) + mTitleSize * 4 / 3f, mPaint);
            }
        }
    }
}
