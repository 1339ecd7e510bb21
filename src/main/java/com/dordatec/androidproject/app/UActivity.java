/*
 * Base activity that reports a page start on every onResume and a page end on every onPause to
 * UAppUtils. Both calls are keyed by the name the subclass returns from getViewName.
 */
package com.dordatec.androidproject.app;

import android.support.v7.app.AppCompatActivity;

/**
 * 所有页面的根Activity：统计页面的进入与离开
 */
public abstract class UActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        UAppUtils.onPageStart(getViewName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        UAppUtils.onPageEnd(getViewName());
    }

    /**
     * 页面名称（用于统计）
     */
    protected abstract String getViewName();
}
