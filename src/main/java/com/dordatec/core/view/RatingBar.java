/*
 * A five-star rating view drawn as star paths: stars below the current count use the accent colour
 * and the rest are grey. When the view is clickable, every touch event maps its x position to a
 * star from 1 to 5 and updates the display. Lifting the finger reports the final count to
 * OnRatingListener. setStar clamps values to the range 0 to 5, so zero stars can only be set from
 * code.
 */
package com.dordatec.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五星评分：点击或滑动选择星数，选择后回调 OnRatingListener
 */
public class RatingBar extends View {
    private static final int STAR_COUNT = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private int mStar;
    private OnRatingListener mOnRatingListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingListener(OnRatingListener listener) {
        mOnRatingListener = listener;
    }

    public void setStar(int star) {
        mStar = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each star asks for a 24 dp square; resolveSize uses that size unless the parent's spec
        // limits it.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STAR_COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-clickable bar is display-only and passes touches on to its parent.
        if (!isClickable()) {
            return false;
        }
        // A width of 500 gives 100 px cells, so x 250 gives 2 + 1 = 3 stars. Touches left of the
        // view or past its end clamp to 1 or 5.
        int star = (int) (event.getX() / (getWidth() / (float) STAR_COUNT)) + 1;
        star = Math.max(1, Math.min(STAR_COUNT, star));
        if (star != mStar) {
            setStar(star);
        }
        // The listener fires only on ACTION_UP, with the value the drag ended on.
        if (event.getAction() == MotionEvent.ACTION_UP && mOnRatingListener != null) {
            mOnRatingListener.onRating(this, mStar);
        }
        // Returning true claims the whole gesture, so the move and up events keep arriving.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) STAR_COUNT;
        // The radius fits the smaller of the cell width and the height, reduced to 90%.
        float radius = Math.min(cell, getHeight()) / 2 * 0.9f;
        for (int i = 0; i < STAR_COUNT; i++) {
            mPaint.setColor(i < mStar ? 0xFFE6305A : 0xFFDDDDDD);
            mStarPath.reset();
            float cx = cell * i + cell / 2;
            float cy = getHeight() / 2f;
            // Ten vertices alternate between the outer radius and a 40% inner radius every 36
            // degrees, starting straight up at -90 degrees.
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float r = p % 2 == 0 ? radius : radius * 0.4f;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (p == 0) {
                    mStarPath.moveTo(x, y);
                } else {
                    mStarPath.lineTo(x, y);
                }
            }
            mStarPath.close();
            canvas.drawPath(mStarPath, mPaint);
        }
    }

    public interface OnRatingListener {
        void onRating(View view, int ratingCount);
    }
}
