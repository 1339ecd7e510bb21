/*
 * Shows one news feed in a two-column staggered grid with pull-to-refresh and load-more paging.
 * The type argument picks the request: type 2 calls getFoundNewsList, types 1 and 4 call
 * getNewsList and need a stored user token, and any other type sends no request. The first load is
 * lazy: onViewCreated marks the view ready and calls lazyLoad, which loads once while the fragment
 * is visible. After that, loads come from the refresh layout, the retry buttons, scrollToPosition
 * or a finished login. Every path shares mPage: refresh resets it to 1, load-more increments it,
 * and an empty or failed later page steps it back.
 */
package com.dordatec.androidproject.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.NewsAdapter;
import com.dordatec.androidproject.model.EventLogin;
import com.dordatec.androidproject.model.News;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.net.api.ApiUtils;
import com.dordatec.androidproject.util.LoginUtils;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.NewsItemDecoration;
import com.dordatec.core.fragment.LazyFragment;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.view.RequestView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsListFragment extends LazyFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Bundle key under which newInstance stores the feed type and onViewCreated reads it back.
     */
    private static final String TYPE = "type";
    /**
     * Page number of a fresh load; the callbacks compare mPage with it to tell a refresh result
     * from a load-more result.
     */
    private static final int DEFAULT_PATE = 1;
    /**
     * Stays 0 when no arguments were set, and 0 matches none of the request branches in load.
     */
    private int mType;
    private int mPage = DEFAULT_PATE;
    ApiUtils mApiUtils;
    SmartRefreshLayout mRefreshView;
    RecyclerView mNewsView;
    RequestView mRequestView;
    NewsAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so bindData changes it in place and then
     * calls notifyDataSetChanged.
     */
    List<News> mNewsList = new ArrayList<>();
    private boolean isViewLoaded; //View是否加载完成
    /**
     * Set as soon as a request is sent, not when it succeeds, so lazyLoad never repeats a first
     * load that failed; the no-token path leaves it false so the next visible lazyLoad tries
     * again.
     */
    private boolean isDataLoaded; //数据是否加载完成

    /**
     * The type is passed through arguments rather than a constructor so onViewCreated can read it
     * back from getArguments.
     */
    public static NewsListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_list, container, false);
    }

    /**
     * Turns off pull-to-refresh only; load-more stays enabled. mRefreshView is assigned in
     * onViewCreated, so this must not be called before that.
     */
    public void setOnRefreshListenreFlse(){
        mRefreshView.setEnableRefresh(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt(TYPE);
        }
        // The guard skips a second register call when the view is recreated for the same instance;
        // EventBus throws if one subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mApiUtils = new ApiUtils(getContext());
        mRequestView = view.findViewById(R.id.request);
        // The retry button hides the request view and reloads the current mPage with the progress
        // dialog.
        mRequestView.setFailButtonClick("重新加载", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Forwards the click to the VdsAgent instrumentation hook before the fragment's
                // own handling.
                VdsAgent.onClick(this, v);
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });
        mRefreshView = view.findViewById(R.id.refresh);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setOnLoadMoreListener(this);
        mNewsView = view.findViewById(R.id.recycler);
        mNewsView.setHasFixedSize(true);
        mNewsView.addItemDecoration(new NewsItemDecoration(getContext(), false));
        mNewsView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        AppLogUtils.e("init onViewCreated:" + mType);
        // Types 1 and 4 get the adapter form that also takes the type and the current page. Each
        // column is half the screen width, for example 540 px on a 1080 px screen.
        if (mType == 1 || mType == 4) {
            mAdapter = new NewsAdapter(ScreenUtils.getScreenWidth(getContext()) / 2, mNewsList, true, mType, 0l, 6, mPage, 0L, "");
        } else {
            mAdapter = new NewsAdapter(ScreenUtils.getScreenWidth(getContext()) / 2, mNewsList, false);
        }
        mNewsView.setAdapter(mAdapter);
        // Must be set before lazyLoad, because lazyLoad and load both return early while it is
        // false.
        isViewLoaded = true;
        lazyLoad();
    }

    private void setMaxFlingVelocity(RecyclerView recyclerView, int velocity) {
        try {
            Field field = recyclerView.getClass().getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.set(recyclerView, velocity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onDestroyView keeps login events arriving for the
        // whole life of the fragment instance.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Jumps to the top only when items exist, then always reloads page 1 without a dialog.
     */
    public void scrollToPosition() {
        if (mNewsList != null && mNewsList.size() > 0) {
            mNewsView.scrollToPosition(0);
        }
        mPage = DEFAULT_PATE;
        load(false);
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the view exists, the fragment is visible (isVisible is inherited from
        // LazyFragment) and no request has been sent yet.
        if (!isViewLoaded || !isVisible || isDataLoaded) {
            return;
        }
        load(true);
    }


    /**
     * showDailog is passed to DialogCallback, which decides whether a progress dialog is shown
     * during the request.
     */
    private void load(boolean showDailog) {
        if (!isViewLoaded) {
            return;
        }
        // For types 1 and 4 without a token, both refresh indicators are stopped so no spinner
        // keeps running, the page is reset and the login prompt replaces the list.
        if ((mType == 1 || mType == 4) && TextUtils.isEmpty(SharedUtils.getUser(getContext()).userToken)) {
            mRefreshView.finishRefresh();
            mRefreshView.finishLoadMore();
            mPage = DEFAULT_PATE;
            showNoLogin();
        } else {
            isDataLoaded = true;
            if (mType == 2) {
                mApiUtils.getFoundNewsList(mPage, new DialogCallback<PagingParent<News>>(getContext(), showDailog) {
                    @Override
                    public void onResponse(PagingParent<News> response) {
                        // A page-1 result replaces the list, or shows the empty state when the
                        // server returns no items.
                        if (mPage == DEFAULT_PATE) {
                            mRefreshView.finishRefresh();
                            if (response.list.size() > 0) {
                                bindData(true, response.list);
                            } else {
                                showNoData();
                            }
                        } else {
                            mRefreshView.finishLoadMore();
                            if (response.list.size() > 0) {
                                bindData(false, response.list);
                            } else {
                                // An empty later page undoes the increment from onLoadMore: if
                                // page 3 is empty, mPage returns to 2 and the next load-more asks
                                // for page 3 again.
                                mPage--;
                            }
                        }
                    }

                    @Override
                    public void onFailure(boolean outTime) {
                        super.onFailure(outTime);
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
                });
            } else if (mType == 1) {
                // Types 1 and 4 share getNewsList with the type as a parameter and handle results
                // the same way as type 2.
                mApiUtils.getNewsList(mType, mPage, new DialogCallback<PagingParent<News>>(getContext(), showDailog) {
                    @Override
                    public void onResponse(PagingParent<News> response) {
                        if (mPage == DEFAULT_PATE) {
                            AppLogUtils.e("有数据：" + response.list.size());
                            mRefreshView.finishRefresh();
                            if (response.list.size() > 0) {
                                bindData(true, response.list);
                            } else {
                                showNoData();
                            }
                        } else {
                            mRefreshView.finishLoadMore();
                            if (response.list.size() > 0) {
                                bindData(false, response.list);
                            } else {
                                mPage--;
                                AppLogUtils.e("data:" + response.list.size());
                            }
                        }
                    }

                    @Override
                    public void onFailure(boolean outTime) {
                        super.onFailure(outTime);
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
                });
            } else if (mType == 4) {
                mApiUtils.getNewsList(mType, mPage, new DialogCallback<PagingParent<News>>(getContext(), showDailog) {
                    @Override
                    public void onResponse(PagingParent<News> response) {
                        if (mPage == DEFAULT_PATE) {
                            AppLogUtils.e("有数据：" + response.list.size());
                            mRefreshView.finishRefresh();
                            if (response.list.size() > 0) {
                                bindData(true, response.list);
                            } else {
                                showNoData();
                            }
                        } else {
                            mRefreshView.finishLoadMore();
                            if (response.list.size() > 0) {
                                bindData(false, response.list);
                            } else {
                                mPage--;
                                AppLogUtils.e("data:" + response.list.size());
                            }
                        }
                    }

                    @Override
                    public void onFailure(boolean outTime) {
                        super.onFailure(outTime);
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
                });
            }
        }
    }

    /**
     * A refresh clears the old items and makes the list visible again; a load-more appends to the
     * end.
     */
    private void bindData(boolean isRefresh, List<News> newsList) {
        if (isRefresh) {
            mRefreshView.setVisibility(View.VISIBLE);
            mRequestView.setVisibility(View.GONE);
            mNewsList.clear();
        }
        AppLogUtils.e("bindData::" + isRefresh);
        // The adapter gets the current page before the new items are added and the adapter is
        // notified.
        mAdapter.setPage(mPage);
        mNewsList.addAll(newsList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the retry handler set in onViewCreated with one that reloads the current page.
     */
    protected void showNoData() {
        mRequestView.setEmptyDescription("暂无数据");
        mRequestView.setFailButtonClick("刷新", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });
        mRefreshView.setVisibility(View.GONE);
        mRequestView.setVisibility(View.VISIBLE);
        mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
        // Types 1 and 4 then override the plain empty state with their own empty type, so the last
        // setRequestViewType call decides what is shown.
        if (mType == 1) {
            mRequestView.setRequestViewType(RequestView.RequestViewType.noAttention);
        } else if (mType == 4) {
            mRequestView.setRequestViewType(RequestView.RequestViewType.noLike);
        }
    }

    protected void showNoLogin() {
        mRequestView.setEmptyDescription("请先登录");
        mRequestView.setFailButtonClick("去登录", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Goes through the login interception; once login reports a result, the feed
                // reloads from page 1 without a dialog.
                SwitchUtils.toLoginWithIntercept(getContext(), new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        mRequestView.setVisibility(View.GONE);
                        mPage = DEFAULT_PATE;
                        load(false);
                    }
                });
            }
        });
        mRefreshView.setVisibility(View.GONE);
        mRequestView.setVisibility(View.VISIBLE);
        mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
    }

    /**
     * On a logout event, only the type-4 feed switches to the login prompt; a login event does
     * nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventLogin eventLogin) {
        //在主线程中接收事件，做一些UI操作
        if (!eventLogin.login && mType == 4) {
            showNoLogin();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh always restarts from the first page.
        mPage = DEFAULT_PATE;
        load(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page is incremented before the request; the callbacks decrement it again if that
        // page is empty or fails.
        mPage++;
        load(false);
    }
}
