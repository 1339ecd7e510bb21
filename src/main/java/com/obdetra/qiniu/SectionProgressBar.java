/*
 * Draws a recording progress bar scaled to a total duration: a filled bar up to the current time,
 * a divider ending at each break point, and a mark starting at the minimum-duration point. The
 * current time is the last break point added. While in START it also adds the time since START
 * multiplied by the speed, and the view redraws every animation frame.
 */
package com.obdetra.qiniu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * 分段录制进度条
 * <p>
 * 总长为 setTotalTime 的时长；START 时从最后一个断点起按录制速度前进，PAUSE 时停住；
 * 断点处画一条分隔，首个断点（最短时长）处画一条标记。
 */
public class SectionProgressBar extends View {

    public enum State {
        START, PAUSE
    }

    private final Paint mProgressPaint = new Paint();
    private final Paint mPointPaint = new Paint();
    private final LinkedList<Long> mBreakPointList = new LinkedList<>();
    private State mCurrentState = State.PAUSE;
    /**
     * Kept at 1 or more because onDraw divides by it.
     */
    private long mTotalTime = 1;
    private long mFirstPointTime;
    private double mProceedingSpeed = 1;
    private long mStartTime;

    public SectionProgressBar(Context context) {
        this(context, null);
    }

    public SectionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressPaint.setColor(Color.parseColor("#FF4081"));
        mPointPaint.setColor(Color.WHITE);
    }

    /**
     * 总时长（毫秒）
     */
    public void setTotalTime(Context context, long totalTime) {
        mTotalTime = totalTime > 0 ? totalTime : 1;
        invalidate();
    }

    /**
     * 最短时长标记（毫秒）
     */
    public void setFirstPointTime(long firstPointTime) {
        mFirstPointTime = firstPointTime;
        invalidate();
    }

    /**
     * 录制速度：进度按 实际时间 × 速度 前进
     */
    public void setProceedingSpeed(double speed) {
        mProceedingSpeed = speed;
    }

    public void setCurrentState(State state) {
        mCurrentState = state;
        if (state == State.START) {
            // Elapsed time is counted from this moment, so each START resumes from the last break
            // point.
            mStartTime = SystemClock.uptimeMillis();
        }
        invalidate();
    }

    /**
     * 在 time（毫秒）处加一个断点，进度停在这里
     */
    public void addBreakPointTime(long time) {
        mBreakPointList.add(Math.min(time, mTotalTime));
        invalidate();
    }

    /**
     * 去掉最后一个断点，进度回到前一个断点
     */
    public void removeLastBreakPoint() {
        if (!mBreakPointList.isEmpty()) {
            mBreakPointList.removeLast();
        }
        invalidate();
    }

    private long getProgressTime() {
        long time = mBreakPointList.isEmpty() ? 0 : mBreakPointList.getLast();
        if (mCurrentState == State.START) {
            // The whole span since START is multiplied by the current speed, so changing the speed
            // mid-run rescales time already shown. Example: total 10000, last break point 3000,
            // and 2000 ms since START at speed 0.5 give 4000, a bar 40% of the width.
            time += (long) ((SystemClock.uptimeMillis() - mStartTime) * mProceedingSpeed);
        }
        return Math.min(time, mTotalTime);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width * getProgressTime() / (float) mTotalTime, height, mProgressPaint);
        // Marks are at least 2 px wide, and a quarter of the height on tall bars.
        float pointWidth = Math.max(2, height / 4f);
        for (long point : mBreakPointList) {
            float x = width * point / (float) mTotalTime;
            canvas.drawRect(x - pointWidth, 0, x, height, mPointPaint);
        }
        if (mFirstPointTime > 0) {
            float x = width * mFirstPointTime / (float) mTotalTime;
            canvas.drawRect(x, 0, x + pointWidth, height, mPointPaint);
        }
        if (mCurrentState == State.START) {
            // The view keeps redrawing each frame only while in START; setting PAUSE stops the
            // loop.
            postInvalidateOnAnimation();
        }
    }
}
