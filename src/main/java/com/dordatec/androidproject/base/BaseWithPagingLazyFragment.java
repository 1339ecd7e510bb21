/*
 * Fragment counterpart of the paging activity for results of type T, with visibility-driven
 * loading added. setUserVisibleHint stores the hint in isVisible and calls onVisible or
 * onInvisible, and the default onVisible calls lazyLoad. onViewCreated wires the RequestView
 * buttons and the SmartRefreshLayout listeners and calls init, but it does not call load itself.
 * The refresh and load-more handlers, the two callback factories and showNoData keep mPage and the
 * two views in step, as the activity version does.
 */
package com.dordatec.androidproject.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.app.UFragment;
import com.dordatec.androidproject.net.BackstageCallback;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.net.api.ApiUtils;
import com.dordatec.core.view.RequestView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 具备懒加载功能、弹窗加载功能、分页功能的Fragment基类
 */

public abstract class BaseWithPagingLazyFragment<T> extends UFragment implements OnRefreshListener, OnLoadMoreListener {
    protected static final int DEFAULT_PATE = 1;

    /**
     * Mirrors the last value passed to setUserVisibleHint; it stays false until the first call.
     */
    protected boolean isVisible;
    protected ApiUtils mApiUtils;
    protected RequestView mRequestView;
    protected SmartRefreshLayout mRefreshView;
    protected int mPage = DEFAULT_PATE;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Every call with true, including a repeated one, reaches onVisible and so, by default,
        // lazyLoad again.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // False is required because the fragment framework attaches the returned view to container
        // itself.
        return inflater.inflate(getContentView(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 工具箱初始
        mApiUtils = new ApiUtils(getContext());

        // 初始化
        mRequestView = view.findViewById(R.id.request);
        mRequestView.setEmptyDescription("暂无数据");
        // Both buttons hide the RequestView and reload with the dialog. The empty and fail states
        // only appear on the first page, so that is the page they reload.
        mRequestView.setEmptyButtonClick("刷新", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });
        mRequestView.setFailButtonClick("重新加载", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });
        mRefreshView = view.findViewById(R.id.refresh);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setOnLoadMoreListener(this);
        // No load call follows, unlike in BaseFragment; the first request is left to lazyLoad or
        // the subclass.
        init(view, savedInstanceState);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Example: with pages 1 to 4 shown, mPage is 4; pulling down sets it back to 1 and reloads
        // without a dialog.
        mPage = DEFAULT_PATE;
        load(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before load, so load sees the next page number, e.g. 1 becomes 2.
        mPage++;
        load(false);
    }

    protected DialogCallback<T> getDialogCallback(boolean showDialog) {
        // showDialog is forwarded to DialogCallback. onResponse finishes the matching gesture but
        // does not change the refresh view's visibility.
        return new DialogCallback<T>(getContext(), showDialog) {

            @Override
            public void onResponse(T t) {
                if (mPage == DEFAULT_PATE) {
                    mRefreshView.finishRefresh();
                } else {
                    mRefreshView.finishLoadMore();
                }
                onResponseX(t);
            }

            @Override
            public void onFailure(boolean networkError) {
                super.onFailure(networkError);
                // Here the view updates come before onFailureX, the reverse of the other three
                // failure handlers, so after a failed load-more onFailureX already sees mPage
                // rolled back.
                if (mPage == DEFAULT_PATE) {
                    mRefreshView.finishRefresh();
                    mRefreshView.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
                } else {
                    mRefreshView.finishLoadMore();
                    // Rollback example: a failed page 3 returns mPage to 2, so the next load-more
                    // retries page 3.
                    mPage--;
                }
                onFailureX();
            }
        };
    }

    protected BackstageCallback<T> getBackstageCallback() {
        // Same page bookkeeping as getDialogCallback, but with no showDialog choice.
        return new BackstageCallback<T>(getContext()) {

            @Override
            public void onResponse(T t) {
                if (mPage == DEFAULT_PATE) {
                    mRefreshView.finishRefresh();
                } else {
                    mRefreshView.finishLoadMore();
                }
                onResponseX(t);
            }

            @Override
            public void onFailure(boolean networkError) {
                super.onFailure(networkError);
                // onFailureX runs before the rollback here, so it still sees the failed page
                // number.
                onFailureX();

                if (mPage == DEFAULT_PATE) {
                    mRefreshView.finishRefresh();
                    mRefreshView.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
                } else {
                    mRefreshView.finishLoadMore();
                    mPage--;
                }
            }
        };
    }

    /**
     * Called after the refresh or load-more animation is finished; mPage tells whether this was
     * the first page.
     */
    protected abstract void onResponseX(T t);

    /**
     * Optional failure hook; see the two callbacks for when it runs relative to the page rollback.
     */
    protected void onFailureX() {

    }

    /**
     * Shows the empty state only on the first page; an empty later page changes nothing.
     */
    protected void showNoData() {
        if (mPage == DEFAULT_PATE) {
            mRefreshView.setVisibility(View.GONE);
            mRequestView.setVisibility(View.VISIBLE);
            mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
        }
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
     * 刷新
     */
    protected abstract void load(boolean showDialog);

    /**
     * 懒加载
     */
    protected abstract void lazyLoad();

    /**
     * 当不可见时
     */
    protected void onInvisible() {

    }

    /**
     * 当可见时
     */
    protected void onVisible() {
        // With this default, each visible hint triggers lazyLoad; an override that skips super
        // also skips lazyLoad.
        lazyLoad();
    }
}
