/*
 * Base for fragments: onCreateView inflates the getContentView layout without attaching it, then
 * onViewCreated builds an ApiUtils from the fragment's context and calls init with the new view
 * before load(true).
 */
package com.dordatec.androidproject.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordatec.androidproject.app.UFragment;
import com.dordatec.androidproject.net.api.ApiUtils;

/**
 * Fragment基类
 */

public abstract class BaseFragment extends UFragment {
    protected ApiUtils mApiUtils;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // False is required because the fragment framework adds the returned view to container
        // itself; attaching it here as well would give the view two parents.
        return inflater.inflate(getContentView(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 工具箱初始
        mApiUtils = new ApiUtils(getContext());

        // 初始化
        init(view, savedInstanceState);
        load(true);
    }

    /**
     * 获取布局
     */
    protected abstract int getContentView();

    /**
     * 初始化
     */
    protected abstract void init(View view, Bundle savedInstanceState);

    /**
     * 加载
     */
    protected abstract void load(boolean showDialog);
}
