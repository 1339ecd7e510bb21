/*
 * Draws a vertical column of index entries and turns touches on its right edge into a chosen
 * entry. onTouchEvent follows one pointer and starts a drag once the finger moves past the touch
 * slop. During a drag it stores the finger y in mY and the entry under it in mChoose, then
 * invalidates, and onDraw uses those fields to enlarge the entries near the finger. mSideBarHeight
 * and mIsDownRect are only computed in onDraw, so touches are accepted only after the first draw.
 * On release the listener gets the dragged or tapped entry, and a short shrink animation plays out
 * over repeated onDraw calls.
 */
package com.dordatec.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A-Z Sidebar
 * Animation sidebar
 */
public class AnimSideBar extends View {
    private final float mDensity;

    private String[] mLetters = {"#", "A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
            "X", "Y", "Z"};
    /**
     * Index of the entry under the dragging finger; -1 means none, and every release resets it to
     * -1.
     */
    private int mChoose = -1;
    private Paint mPaint;
    private OnChangedListener mListener;
    /**
     * Amount subtracted from every enlarged scale during the end animation; it grows by 0.6 per
     * frame.
     */
    private float mAnimStep;

    /**
     * Set on release only when a drag was in progress, so a plain tap has no shrink animation.
     */
    private boolean mStartEndAnim;

    private int mActivePointerId = -1;

    private float mSideBarHeight;
    private float mSingleHeight;
    private float mSideBarWidth;
    private float mInitialDownY;
    /**
     * The rightmost 32dp strip at full view height; an ACTION_DOWN outside it is refused.
     */
    private RectF mIsDownRect = new RectF();
    private float mY;
    private int mTouchSlop;
    private boolean mIsBeingDragged;

    public AnimSideBar(Context context) {
        this(context, null);
    }

    public AnimSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        int m16 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());

        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#FF333333"));
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(m16);
        mPaint.setTextAlign(Paint.Align.CENTER);

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();

        mDensity = getContext().getResources().getDisplayMetrics().density;
        // 20dp top and bottom padding; the entries share the height between them.
        setPadding(0, dip2px(20), 0, dip2px(20));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int width = getWidth();
        final int height = getHeight();
        // Letters are drawn centred on x = width - 16dp because the text align is CENTER.
        mSideBarWidth = width - dip2px(16);
        mSideBarHeight = height - getPaddingTop() - getPaddingBottom();
        mSingleHeight = mSideBarHeight / mLetters.length;
        mIsDownRect.set(width - dip2px(32), 0, width, height);

        for (int i = 0; i < mLetters.length; i++) {
            // Baseline that centres the glyph in its slot, since ascent is negative. With a 40px
            // slot, ascent -15 and descent 4, the baseline sits (40 + 11) / 2 = 25.5px below the
            // slot top.
            float y = getPaddingTop() + mSingleHeight * i + (mSingleHeight - (mPaint.descent() + mPaint.ascent())) / 2;

            float scale;
            float cx;
            float cy;
            // The chosen entry gets a fixed 2.16 scale, except the first and last entries, which
            // use the distance rule.
            if (mChoose == i && i != 0 && i != mLetters.length - 1) {
                scale = 2.16f;
                cx = 0;
                cy = 0;
            } else {
                // Seven times the distance from the finger as a fraction of bar height. An entry
                // 1/14 of the height away gives 0.5 and scale 1.7; at 1.2/7 of the height or more
                // the scale stays 1.
                float disScale = Math.abs((mY - y) / mSideBarHeight * 7);
                scale = Math.max(1f, 2.2f - disScale);
                // After release the scales shrink by mAnimStep. With no drag and no animation,
                // every entry is drawn at 1.
                if (mStartEndAnim && scale != 1) {
                    scale -= mAnimStep;
                    if (scale <= 1) {
                        scale = 1;
                    }
                } else if (!mIsBeingDragged) {
                    scale = 1;
                }
                // Moving the pivot right, and toward the finger's side of the letter, pushes
                // enlarged letters left and away from the finger, so they fan out.
                cx = disScale * 100;
                cy = (y >= mY ? -1 : 1) * (50 * disScale);
            }

            // scale pivot lies to the right of the letters
            float sx = mSideBarWidth * 1.2f;
            float sy = y;

            canvas.save();
            canvas.scale(scale, scale, sx + cx, sy + cy);

            if (scale == 1) {
                mPaint.setAlpha(255);
                mPaint.setTypeface(Typeface.DEFAULT);
            } else {
                // Opacity drops as the scale rises but never goes below 10%: scale 1.5 gives 127.
                // The chosen entry stays fully opaque.
                int alpha = (int) (255 * (1 - Math.min(0.9d, scale - 1)));
                if (mChoose == i)
                    alpha = 255;
                mPaint.setAlpha(alpha);
                mPaint.setTypeface(Typeface.DEFAULT_BOLD);
            }
            canvas.drawText(mLetters[i], mSideBarWidth, y, mPaint);
            canvas.restore();
        }

        // From mAnimStep 0 the frames run at steps 0, 0.6 and 1.2, each 25ms apart. The step of
        // 1.2 brings even a 2.2 scale down to 1, and then the animation stops. Any draw while an
        // entry is chosen clears the animation.
        if (mChoose == -1 && mStartEndAnim) {
            if (mAnimStep <= 0.6f) {
                mAnimStep += 0.6f;
                postInvalidateDelayed(25);
            } else {
                mStartEndAnim = false;
                mAnimStep = 0;
            }
        } else {
            mStartEndAnim = false;
            mAnimStep = 0;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Only the first pointer of the gesture is followed.
                mActivePointerId = MotionEventCompat.getPointerId(event, 0);
                mIsBeingDragged = false;

                final float y = getMotionEventY(event, mActivePointerId);
                if (y == -1) {
                    return false;
                }

                // Returning false from a down means the rest of this gesture is not delivered to
                // the view.
                if (!mIsDownRect.contains(event.getX(), event.getY()))
                    return false;

                mInitialDownY = y;

                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                // If the followed pointer lifts, following passes to another pointer.
                onSecondaryPointerUp(event);
                break;

            case MotionEvent.ACTION_MOVE:
                if (mActivePointerId == -1) {
                    return false;
                }

                final float y = getMotionEventY(event, mActivePointerId);
                if (y == -1) {
                    return false;
                }

                final float yDiff = Math.abs(y - mInitialDownY);
                // Until movement passes the system touch slop, the gesture counts as a tap and is
                // resolved on release.
                if (yDiff > mTouchSlop && !mIsBeingDragged) {
                    mIsBeingDragged = true;
                }

                if (mIsBeingDragged) {
                    mY = y;
                    // The entry is found by bar-height fraction times count. With a 540px bar, 27
                    // entries and y 100px below the padding, the index is 5 ("E"). An out-of-range
                    // y keeps the previous choice.
                    int choose = (int) ((y - getPaddingTop()) / mSideBarHeight * mLetters.length);
                    if (mChoose != choose && choose >= 0 && choose < mLetters.length) {
                        mChoose = choose;
                    }
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (null != mListener) {
                    if (mIsBeingDragged) {
                        if (mChoose >= 0 && mChoose < mLetters.length) {
                            mListener.onChanged(mLetters[mChoose]);
                        }
                    } else {
                        // A tap uses the y of the event's first pointer, not the followed one.
                        int c = (int) ((event.getY() - getPaddingTop())
                                / mSideBarHeight * mLetters.length);

                        if (c >= 0 && c < mLetters.length) {
                            mListener.onChanged(mLetters[c]);
                        }
                    }
                }
                // Returns false after resetting all drag state; the end animation runs only after
                // a drag.
                mStartEndAnim = mIsBeingDragged;
                mIsBeingDragged = false;
                mActivePointerId = -1;
                mChoose = -1;
                mAnimStep = 0;
                invalidate();
                return false;
        }
        return true;
    }

    private int dip2px(int dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel.
        return (int) (dip * mDensity + 0.5f);
    }

    private float getMotionEventY(MotionEvent ev, int activePointerId) {
        final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
        // Returns -1 when the pointer is no longer in the event; callers treat -1 as failure.
        if (index < 0) {
            return -1;
        }
        return MotionEventCompat.getY(ev, index);
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

        if (pointerId == mActivePointerId) {
            // Chooses the other of the first two pointers as the one to follow.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }

    /**
     * Replaces the index entries shown by the bar.
     */
    public void setMB(String[] mb) {
        // The next draw spreads the new entries over the same height.
        mLetters = mb;
        invalidate();
    }

    public void setOnChangedListener(OnChangedListener mListener) {
        this.mListener = mListener;
    }

    // call back listener
    public interface OnChangedListener {
        /**
         * Receives the entry string on release.
         */
        public void onChanged(String s);
    }
}
