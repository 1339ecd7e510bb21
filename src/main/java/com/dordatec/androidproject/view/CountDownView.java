/*
 * Text view used as a verification-code button. start disables it and runs a CountDownTimer that
 * rewrites the label every second, then re-enables it with a retry label when time runs out. The
 * timer lives in a field, so a repeated start or detaching from the window cancels the old one.
 */
package com.dordatec.androidproject.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 获取验证码按钮：start() 后倒计时 60 秒，倒计时期间不可点击
 */
public class CountDownView extends AppCompatTextView {
    private static final long TOTAL = 60 * 1000;
    private CountDownTimer mTimer;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("获取验证码");
    }

    public void start() {
        // Cancelling the earlier timer stops two timers from writing the label at once when start
        // is called again mid-countdown.
        if (mTimer != null) {
            mTimer.cancel();
        }
        setEnabled(false);
        mTimer = new CountDownTimer(TOTAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds: 59,400 ms gives (59400+999)/1000
                // = 60, and 400 ms gives 1, so the label never shows 0s.
                setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                setText("重新获取");
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticks reaching a view that is gone; since onFinish then never runs, the button
        // stays disabled if it was detached mid-countdown.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
