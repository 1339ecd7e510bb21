/*
 * Shows a paged, pull-to-refresh list whose kind comes from the "type" argument, and only type 3
 * fetches data: friends' comments through ApiUtils. Loading is lazy: onViewCreated wires up the
 * views, marks the view as loaded and calls lazyLoad, which starts the first load once only when
 * the view is ready and the fragment is visible. Refresh resets mPage to the first page and
 * load-more increments it. load then either replaces the shared comment list, appends to it, or
 * rolls mPage back when the page is empty or fails. A failed or empty first page swaps the list
 * for a RequestView whose button reloads.
 */
package com.dordatec.androidproject.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.FrendsCommentAdapter;
import com.dordatec.androidproject.model.FrendsComment;
import com.dordatec.androidproject.net.HintCallback;
import com.dordatec.androidproject.net.api.ApiUtils;
import com.dordatec.core.fragment.LazyFragment;
import com.dordatec.core.view.RequestView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FrendsFragment extends LazyFragment implements
        OnRefreshListener, OnLoadMoreListener {

    /**
     * First page number; whenever mPage equals it, a response is treated as a refresh rather than
     * a load-more.
     */
    private static final int DEFAULT_PATE = 1;
    private static final String TYPE = "type";
    RecyclerView mFrendsView;
    RequestView mRequestView;
    SmartRefreshLayout mRefreshView;
    /**
     * Set at the end of onViewCreated so lazyLoad never runs before the views exist.
     */
    private boolean isViewLoaded;
    /**
     * Set by the first load so later lazyLoad calls do nothing; it stays true even if that request
     * fails.
     */
    private boolean isDataLoaded;
    ApiUtils mApiUtils;
    /**
     * Incremented by onLoadMore before requesting. An empty or failed load-more decrements it so
     * the next attempt asks for the same page again: page 2 fails, mPage drops to 1, and the next
     * load-more requests 2.
     */
    private int mPage = DEFAULT_PATE;
    private int mType;
    FrendsCommentAdapter mCommentAdapter;
    /**
     * Shared with mCommentAdapter and mutated in place, so notifyDataSetChanged is enough to show
     * the changes.
     */
    List<FrendsComment.ListBean> mFrendsCommentList = new ArrayList<>();

    public static FrendsFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        FrendsFragment frendsFragment = new FrendsFragment();
        frendsFragment.setArguments(bundle);
        return frendsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.framgent_frends_fans, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Without arguments mType stays 0.
            mType = getArguments().getInt(TYPE);
            Log.e("jiaEEE","mType="+mType);
        }
        mApiUtils = new ApiUtils(getContext().getApplicationContext());
        mFrendsView = view.findViewById(R.id.recyclerView);
        mFrendsView.setHasFixedSize(true);
        // Types other than 3 get a plain divider, while type 3 gets a custom drawable divider
        // below, so each list has one decoration.
        if (mType != 3) {
            mFrendsView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        }
        mRequestView = view.findViewById(R.id.request);
        // Retry hides the fail view and reloads; after a first-page failure mPage is still the
        // first page.
        mRequestView.setFailButtonClick("重新加载", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });
        mRefreshView = view.findViewById(R.id.refreshLayout);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setOnLoadMoreListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mFrendsView.setLayoutManager(layoutManager);

        if (mType == 3) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.item_frends_comment_div));
            mFrendsView.addItemDecoration(dividerItemDecoration);
            mFrendsView.setBackgroundColor(0xFFEDEDED);
            mCommentAdapter = new FrendsCommentAdapter(mFrendsCommentList);
            mFrendsView.setAdapter(mCommentAdapter);
        }
        //懒加载标志
        isViewLoaded = true;
        // Attempts the first load immediately in case the fragment is already visible.
        lazyLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the view exists, the inherited isVisible flag is set and nothing has
        // been loaded yet.
        if (!isViewLoaded || !isVisible || isDataLoaded) {
            return;
        }
        load(true);
    }

    private void load(boolean showloading) {
        Log.e("jiaEEE", "enter load");
        // Marked before the request so a second lazyLoad cannot start another first load.
        isDataLoaded = true;
        if (mType == 3) {
            mApiUtils.getFrendsComments(mPage, new HintCallback<FrendsComment>(getContext()) {
                @Override
                public void onResponse(FrendsComment data) {
                    if (mPage == DEFAULT_PATE) {//刷新
                        mRefreshView.finishRefresh();
                        Log.e("jiaEEE", "data=" + data);
                        // A null response, a null list or an empty list on the first page all show
                        // the empty view.
                        if (data != null && data.getList() != null && data.getList().size() > 0) {
                            bindCommentData(true, data.getList());
                        } else {
                            showNoData();
                        }
                    } else {//加载
                        mRefreshView.finishLoadMore();
                        if (data != null && data.getList() != null && data.getList().size() > 0) {
                            bindCommentData(false, data.getList());
                        } else {
                            // An empty later page means no more data, so the page number is rolled
                            // back.
                            mPage--;
                        }
                    }
                }

                @Override
                public void onFailure(boolean isApi) {
                    super.onFailure(isApi);
                    if (mPage == DEFAULT_PATE) {
                        mRefreshView.finishRefresh();
                        // On a first-page failure the list is hidden and the RequestView shows its
                        // fail state with the retry button.
                        mRefreshView.setVisibility(View.GONE);
                        mRequestView.setVisibility(View.VISIBLE);
                        mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
                    } else {
                        mRefreshView.finishLoadMore();
                        mPage--;
                    }
                }
            });

        } else {
            // Other types have nothing to fetch, so only the refresh animation is stopped.
            mRefreshView.finishRefresh();
        }


    }

    private void bindCommentData(boolean refresh, List<FrendsComment.ListBean> frendsCommentList) {
        // A refresh clears the old items and re-shows the refresh layout, which the empty or fail
        // view may have hidden.
        if (refresh) {
            mRefreshView.setVisibility(View.VISIBLE);
            mFrendsCommentList.clear();
        }
        mFrendsCommentList.addAll(frendsCommentList);
        mCommentAdapter.notifyDataSetChanged();
    }

    protected void showNoData() {
        mRequestView.setEmptyDescription("暂无数据");
        // The refresh button hides the empty view and reloads the first page, because the empty
        // view is shown only when mPage is the first page.
        mRequestView.setEmptyButtonClick("刷新", new View.OnClickListener() {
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
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to the first page makes the response path replace the list instead of
        // appending.
        mPage = DEFAULT_PATE;
        load(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        mPage++;
        load(false);
    }
}
