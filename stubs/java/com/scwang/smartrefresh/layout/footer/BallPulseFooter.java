/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a footer of three dots, shown while loading more. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * Draws three still gray dots. The library's footer animates its balls in a pulse.
 */
public class BallPulseFooter extends View implements RefreshFooter {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public BallPulseFooter(Context context) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.GRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), (int) (40 * mDensity));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 4 * mDensity;
        for (int i = -1; i <= 1; i++) {
            canvas.drawCircle(getWidth() / 2f + i * 4 * radius, getHeight() / 2f, radius, mPaint);
        }
    }
}
