/*
 * Defers a fragment's data loading until its activity is created and it is visible to the user,
 * then runs initData at most once per instance. setUserVisibleHint and onActivityCreated both call
 * lazyLoad, which checks three flags, so whichever of the two arrives last triggers the load.
 * Subclasses build their view in initView, which runs on the first onCreateView only; later calls
 * return the same root view.
 */
package com.dordatec.androidproject.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LazyBaseFragment extends BaseFragment {

    protected boolean isVisible;

    private boolean isFirst = true;

    private boolean isPrepared;

    protected View mRootView;

    public Context mContext;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getBaseActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = initView(inflater, container, savedInstanceState);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        lazyLoad();
    }

    protected void lazyLoad() {
        // Example: a ViewPager page marked visible before its activity is created returns here;
        // onActivityCreated then sets isPrepared and the load runs. Once isFirst is false,
        // becoming visible again never reloads.
        if (!isPrepared || !isVisible || !isFirst) {
            return;
        }
        initData();
        isFirst = false;

    }

    protected void onInvisible() {
    }

    public abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initData();

}
