/*
 * Base fragment that reports a page start on onResume and a page end on onPause to UAppUtils under
 * getViewName, doing for fragments what UActivity does for activities.
 */
package com.dordatec.androidproject.app;

import android.support.v4.app.Fragment;

/**
 * 所有Fragment的根：统计页面的进入与离开
 */
public abstract class UFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        UAppUtils.onPageStart(getViewName());
    }

    @Override
    public void onPause() {
        super.onPause();
        UAppUtils.onPageEnd(getViewName());
    }

    /**
     * 页面名称（用于统计）
     */
    protected abstract String getViewName();
}
