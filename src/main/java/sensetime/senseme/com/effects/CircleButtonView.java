/*
 * A round record button whose outer ring fills over 15 seconds. Recording starts on touch down or
 * through startRecording. It ends on the next touch up or cancel, which calls onStop, or when the
 * ring fills, which calls onFinish instead. start, reset and the animator callbacks keep
 * mIsRecording and the progress animator in step.
 */
package sensetime.senseme.com.effects;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 录像按钮：按住开始录制（onStart），松开停止（onStop）；
 * 也可由 startRecording() 开始，再点一下停止。外圈进度走满最长录制时间时结束（onFinish）
 */
public class CircleButtonView extends View {
    private static final long MAX_RECORD_TIME = 15 * 1000;

    public interface OnButtonStatusChangeListener {
        void onStart();

        void onStop();

        void onFinish();
    }

    private OnButtonStatusChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private ValueAnimator mProgressAnimator;
    private float mProgress;
    private boolean mIsRecording;

    public CircleButtonView(Context context) {
        this(context, null);
    }

    public CircleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStatusChangeListener(OnButtonStatusChangeListener listener) {
        mListener = listener;
    }

    /**
     * 不按住也开始录制，再点一下按钮停止
     */
    public void startRecording() {
        if (mIsRecording) return;
        start();
    }

    /**
     * onStart is sent before the animator starts, and a new animator drives mProgress from 0 to 1.
     */
    private void start() {
        mIsRecording = true;
        if (mListener != null) mListener.onStart();
        mProgressAnimator = ValueAnimator.ofFloat(0, 1);
        mProgressAnimator.setDuration(MAX_RECORD_TIME);
        mProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mProgressAnimator.addListener(new AnimatorListenerAdapter() {
            // Calling cancel() on an animator also calls onAnimationEnd, so this flag stops a
            // cancelled recording from being reported as finished.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled || !mIsRecording) return;
                // reset runs before onFinish, so the listener sees the button idle. A touch still
                // held then ends without an onStop.
                reset();
                if (mListener != null) mListener.onFinish();
            }
        });
        mProgressAnimator.start();
    }

    private void stop() {
        reset();
        if (mListener != null) mListener.onStop();
    }

    private void reset() {
        // The flag is cleared before cancel, so the end callback returns early.
        mIsRecording = false;
        if (mProgressAnimator != null) {
            mProgressAnimator.cancel();
            mProgressAnimator = null;
        }
        mProgress = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down keeps the up event coming here. A down during a
                // startRecording session starts nothing, and the up that follows stops it.
                if (!mIsRecording) start();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 按住开始的，松开即停；startRecording() 开始的，本次点击停
                if (mIsRecording) stop();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here calls no listener method and leaves mIsRecording as it was.
        if (mProgressAnimator != null) mProgressAnimator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float stroke = Math.min(cx, cy) / 6f;
        // Example: a 120 x 120 view gives a stroke of 10 and a ring radius of 50, so the inner dot
        // has radius 40 when idle and 30 while recording.
        float radius = Math.min(cx, cy) - stroke;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mIsRecording ? Color.RED : Color.WHITE);
        canvas.drawCircle(cx, cy, radius * (mIsRecording ? 0.6f : 0.8f), mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, mPaint);
        if (mProgress > 0) {
            mPaint.setColor(Color.RED);
            mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // The arc starts at the top and sweeps clockwise, reaching 180 degrees at progress
            // 0.5.
            canvas.drawArc(mArcRect, -90, 360 * mProgress, false, mPaint);
        }
    }
}
