/*
 * Tab indicator that keeps the base tab click handling and also detects two clicks on the same tab
 * within DOUBLE_TIME milliseconds, reporting them through DoubleCallBack.
 */
package com.dordatec.androidproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rey.material.widget.TabPageIndicator;

public class NewTabPageIndicator extends TabPageIndicator {
    DoubleCallBack doubleCallBack;
    private static final long DOUBLE_TIME = 500;
    private long lastClickTime;
    private View lastClickView;

    public NewTabPageIndicator(Context context) {
        super(context);
    }

    public NewTabPageIndicator(Context context, AttributeSet attr) {
        super(context, attr);
    }
    public NewTabPageIndicator(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        long nowTime = System.currentTimeMillis();  //获取点击时的当前时间
        // Example: taps on one tab at 1000 ms and 1400 ms differ by 400, which is under 500, so
        // the callback fires. A tap on another tab in between changes lastClickView, and then
        // nothing fires. The callback is called without a null check, so setDoubleCallBack must
        // run before any double tap.
        if (v == lastClickView && nowTime - lastClickTime < DOUBLE_TIME){
            //双击事件
            doubleCallBack.doubleOnClick();
        }
        // The time is stored even after a double click, so a third quick tap pairs with the second
        // and fires the callback again.
        lastClickTime = nowTime; //将本次时间戳保存起来，为下次计算而做准备
        lastClickView = v;

    }

    public interface DoubleCallBack{

        void doubleOnClick();
    }

    public void setDoubleCallBack(DoubleCallBack doubleCallBack) {
        this.doubleCallBack = doubleCallBack;
    }
}
