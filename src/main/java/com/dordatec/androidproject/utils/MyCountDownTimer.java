/*
 * Countdown for the verification-code button: it disables the TextView and shows the seconds left
 * on each tick, then re-enables it with a retry label.
 */
package com.dordatec.androidproject.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮倒计时
 */
public class MyCountDownTimer extends CountDownTimer {

    private final TextView mView;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);
        mView = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabled on every tick, so the button stays blocked even if something re-enables it
        // mid-count.
        mView.setEnabled(false);
        // Integer division rounds down: 59999 ms left shows "59s".
        mView.setText(millisUntilFinished / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        mView.setEnabled(true);
        mView.setText("重新获取验证码");
    }
}
