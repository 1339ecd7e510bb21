/*
 * Base for activities: onCreate sets the layout from getContentView, creates an ApiUtils bound to
 * this activity, then calls init and load(true) in that order, so both hooks can use the views and
 * mApiUtils.
 */
package com.dordatec.androidproject.base;

import android.os.Bundle;

import com.dordatec.androidproject.app.UActivity;
import com.dordatec.androidproject.net.api.ApiUtils;

/**
 * Activity基类
 */

public abstract class BaseActivity extends UActivity {
    protected ApiUtils mApiUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getContentView());

        // 工具箱初始
        mApiUtils = new ApiUtils(this);

        // 初始化
        init(savedInstanceState);
        // Runs after init, so the first load can rely on whatever init prepared.
        load(true);
    }

    /**
     * 获取布局
     */
    protected abstract int getContentView();

    /**
     * 初始化
     */
    protected abstract void init(Bundle savedInstanceState);

    /**
     * 加载
     */
    protected abstract void load(boolean showDialog);
}
