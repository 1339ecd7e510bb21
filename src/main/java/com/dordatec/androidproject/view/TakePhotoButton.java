/*
 * Round capture button that tells a tap from a long press by itself. A press schedules a runnable
 * that marks the press as long after 500 ms and reports onLongClick. Release then reports onClick,
 * or, after a long press with the ring still filling, stops the progress and reports
 * onLongClickUp. The caller starts the ring with start(); it fills over 15 s and, if not stopped,
 * reports onFinish. mProgress links the animator to onDraw.
 */
package com.dordatec.androidproject.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 拍照/录像按钮：单击拍照；长按开始录像，start() 后外圈显示录制进度，松手或录满时结束
 */
public class TakePhotoButton extends View {
    /**
     * Length in ms of a full progress ring, 15 seconds.
     */
    private static final long MAX_DURATION = 15 * 1000;
    private static final long LONG_PRESS_TIMEOUT = 500;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private float mProgress;
    /**
     * Set by the delayed runnable and read on release to tell a long press from a tap; reset at
     * each new press.
     */
    private boolean mLongPressed;
    private ValueAnimator mAnimator;
    private OnProgressTouchListener mListener;

    private final Runnable mLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            mLongPressed = true;
            if (mListener != null) {
                mListener.onLongClick(TakePhotoButton.this);
            }
        }
    };

    public TakePhotoButton(Context context) {
        this(context, null);
    }

    public TakePhotoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressTouchListener(OnProgressTouchListener listener) {
        mListener = listener;
    }

    /**
     * 开始显示录制进度，录满 MAX_DURATION 时回调 onFinish
     */
    public void start() {
        // Cancels any earlier run first, so two animators never update mProgress together.
        stopProgress();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(MAX_DURATION);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // Per-animator flag: Android calls onAnimationEnd after onAnimationCancel too, and
            // this keeps a cancelled run from reporting onFinish.
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a run that reached 1.0 resets the ring and reports onFinish. mAnimator
                // stays set but stops running, so a later release reports no onLongClickUp.
                if (!mCanceled) {
                    mProgress = 0;
                    invalidate();
                    if (mListener != null) {
                        mListener.onFinish();
                    }
                }
            }
        });
        mAnimator.start();
    }

    private void stopProgress() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mProgress = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLongPressed = false;
                postDelayed(mLongPressRunnable, LONG_PRESS_TIMEOUT);
                // Consuming the down is what lets this view receive the matching up or cancel.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPressRunnable);
                if (mLongPressed) {
                    // Checked before stopProgress clears mAnimator: onLongClickUp fires only if
                    // the ring was still filling, not if it had already finished or start was
                    // never called.
                    boolean recording = mAnimator != null && mAnimator.isRunning();
                    stopProgress();
                    if (recording && mListener != null) {
                        mListener.onLongClickUp(this);
                    }
                } else if (mListener != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    mListener.onClick(this);
                }
                return true;
        }
        // Moves and all other actions get the default handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a square view 120 px wide: stroke 10, outer radius 60 and white inner disc radius
        // 45; the stroke follows the width only.
        float stroke = getWidth() / 12f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x66FFFFFF);
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, cy, radius - stroke * 1.5f, mPaint);
        if (mProgress > 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            mPaint.setColor(0xFFE6305A);
            // Inset by half the stroke so the ring is drawn fully inside the view's bounds.
            mArcRect.set(cx - radius + stroke / 2, cy - radius + stroke / 2, cx + radius - stroke / 2, cy + radius - stroke / 2);
            // Starts at the top (-90 degrees) and sweeps clockwise, so progress 0.25 draws a
            // quarter ring.
            canvas.drawArc(mArcRect, -90, 360 * mProgress, false, mPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending runnable and cancelling the animator keep callbacks from reaching
        // the listener after the view leaves the window.
        removeCallbacks(mLongPressRunnable);
        stopProgress();
    }

    public interface OnProgressTouchListener {
        void onClick(TakePhotoButton takePhotoButton);

        void onLongClick(TakePhotoButton takePhotoButton);

        void onLongClickUp(TakePhotoButton takePhotoButton);

        void onFinish();
    }
}
