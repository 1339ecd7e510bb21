/*
 * Base for back-arrow activities that page through results of type T. onCreate sets up the
 * toolbar, wires the RequestView empty and fail buttons and the SmartRefreshLayout listeners, then
 * calls init and load(true). Pull-to-refresh resets mPage to DEFAULT_PATE and load-more increments
 * it before calling load. The callbacks from getDialogCallback and getBackstageCallback read mPage
 * to finish the matching gesture and hand data to onResponseX. On failure they show the fail state
 * for the first page, or roll mPage back for later pages.
 */
package com.dordatec.androidproject.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.app.UActivity;
import com.dordatec.androidproject.net.BackstageCallback;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.net.api.ApiUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.view.RequestView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 带分页与返回键的Activity
 */

public abstract class BaseWithBackAndPagingActivity<T> extends UActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * First page number. mPage equals it for the initial load and after a refresh, and the
     * callbacks use that equality to tell a first-page result from a load-more result.
     */
    protected static final int DEFAULT_PATE = 1;

    protected ApiUtils mApiUtils;
    protected RequestView mRequestView;
    protected SmartRefreshLayout mRefreshView;
    /**
     * Shared page counter: onRefresh resets it, onLoadMore raises it before load runs, and a
     * failed load-more lowers it again.
     */
    protected int mPage = DEFAULT_PATE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getContentView());

        SystemUtils.setStatusBarTextColor(getWindow(), true);

        // 工具箱初始
        mApiUtils = new ApiUtils(this);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The getContentView layout must hold the toolbar plus the request and refresh views
        // looked up below.
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_pro_back);

        // 初始化
        mRequestView = findViewById(R.id.request);
        mRequestView.setEmptyDescription("暂无数据");
        // Both buttons hide the RequestView and reload with the dialog without touching mPage. The
        // empty and fail states are only ever shown while mPage is the first page, so that is the
        // page they reload.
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
        mRefreshView = findViewById(R.id.refresh);
        // This activity handles both gestures itself through onRefresh and onLoadMore.
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setOnLoadMoreListener(this);
        init(savedInstanceState);
        load(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Example: after pages 1 to 3 have loaded, mPage is 3; pulling down sets it back to 1 and
        // reloads without a dialog.
        mPage = DEFAULT_PATE;
        load(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before load, so the request asks for the next page, e.g. 2 becomes 3;
        // onFailure undoes this if that page fails.
        mPage++;
        load(false);
    }

    protected DialogCallback<T> getDialogCallback(boolean showDialog) {
        // showDialog is forwarded to DialogCallback, and both overrides finish whichever gesture
        // matches the current mPage.
        return new DialogCallback<T>(this, showDialog) {

            @Override
            public void onResponse(T t) {
                // On the first page, the refresh view is made visible again, undoing a GONE set by
                // an earlier failure or by showNoData.
                if (mPage == DEFAULT_PATE) {
                    mRefreshView.finishRefresh();
                    mRefreshView.setVisibility(View.VISIBLE);
                } else {
                    mRefreshView.finishLoadMore();
                }
                onResponseX(t);
            }

            @Override
            public void onFailure(boolean networkError) {
                // Keeps DialogCallback's own onFailure behaviour, then calls onFailureX before the
                // page-state updates below.
                super.onFailure(networkError);
                onFailureX();

                if (mPage == DEFAULT_PATE) {
                    mRefreshView.finishRefresh();
                    mRefreshView.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
                } else {
                    mRefreshView.finishLoadMore();
                    // Rolls back the increment from onLoadMore, so a failed page 4 leaves mPage at
                    // 3 and the next load-more asks for page 4 again.
                    mPage--;
                }
            }
        };
    }

    protected BackstageCallback<T> getBackstageCallback() {
        // Same bookkeeping as getDialogCallback, but with no showDialog choice; its onResponse
        // does not change the refresh view's visibility.
        return new BackstageCallback<T>(this) {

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
     * Receives every successful result after the refresh or load-more animation is finished. mPage
     * still holds the page just loaded, so subclasses can tell a first page from a later one.
     */
    protected abstract void onResponseX(T t);

    /**
     * Optional hook that runs on every failure, before the first-page fail state or the page
     * rollback is applied.
     */
    protected void onFailureX() {

    }

    /**
     * Switches to the empty state only while mPage is the first page; an empty later page leaves
     * the list as it is.
     */
    protected void showNoData() {
        if (mPage == DEFAULT_PATE) {
            mRefreshView.setVisibility(View.GONE);
            mRequestView.setVisibility(View.VISIBLE);
            mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
        }
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same back handling as BaseWithBackActivity: the home arrow finishes the activity, and
        // each result is passed to VdsAgent.handleClickResult.
        VdsAgent.onOptionsItemSelected(this, item);
        // 返回
        if (item.getItemId() == android.R.id.home) {
            finish();
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }

        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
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
