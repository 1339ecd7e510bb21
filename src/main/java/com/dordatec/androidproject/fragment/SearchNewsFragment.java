/*
 * Shows news search results in a two-column staggered grid, paged and loaded lazily through
 * BaseWithPagingLazyFragment. The first request waits in lazyLoad until init has built the views
 * and the fragment is visible, then runs once. A host can change the keyword with setmKeyword; the
 * change is stored in newKeyword and applied only the next time the fragment becomes visible,
 * which reloads from page 1. onResponseX decides whether a response replaces the list, appends to
 * it, shows the empty state or steps the page back.
 */
package com.dordatec.androidproject.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.NewsAdapter;
import com.dordatec.androidproject.base.BaseWithPagingLazyFragment;
import com.dordatec.androidproject.model.News;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.view.NewsItemDecoration;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchNewsFragment extends BaseWithPagingLazyFragment<PagingParent<News>> {

    String mKeyword;
    private boolean isViewLoaded;
    private boolean isDataLoaded;
    RecyclerView mNewsView;
    NewsAdapter mAdapter;
    List<News> mList = new ArrayList<>();

    public static SearchNewsFragment newInstance(String key) {
        SearchNewsFragment fragment = new SearchNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Holds the fragment weakly so a queued message does not keep it in memory; a message with
     * what 0 refreshes the adapter.
     */
    private static class LooperHandler extends Handler {
        WeakReference<SearchNewsFragment> mWeakReference;

        LooperHandler(SearchNewsFragment fragment) {
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SearchNewsFragment fragment = mWeakReference.get();
            if (msg.what == 0 && fragment.mAdapter != null) {
                AppLogUtils.e("handleMessage 刷新数据:onVisible");
                fragment.mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Created at the end of init, so a non-null value also tells onVisible that the views exist.
     */
    LooperHandler looperHandler;

    @Override
    protected void onVisible() {
        super.onVisible();
        AppLogUtils.e("SearchNewsFragment+onVisible");
        if (looperHandler != null) {
            // Equal keywords skip the request, so becoming visible again without a new search does
            // not reload.
            if (!newKeyword.equals(mKeyword)) {
                mKeyword = newKeyword;
                load(mKeyword);
            }
        }
    }

    /**
     * Pending keyword from the host; init sets it to the argument keyword so the first onVisible
     * finds no change.
     */
    String newKeyword = "";

    public void setmKeyword(String mKeyword) {
        this.newKeyword = mKeyword;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogUtils.e("首页搜索 -> 资讯:onResume");
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_search_news;
    }

    @Override
    protected void lazyLoad() {
        // Runs only when the view is built, the fragment is visible and no load has happened yet;
        // init calls it too, covering the case where visibility came first.
        if (!isViewLoaded || !isVisible || isDataLoaded) {
            return;
        }
        load(true);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mKeyword = getArguments().getString("keyword");
        }
        newKeyword = mKeyword;
        mNewsView = view.findViewById(R.id.recycler);
        mNewsView.setHasFixedSize(true);
        mNewsView.addItemDecoration(new NewsItemDecoration(getContext(), false));
        mNewsView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Each column gets half the screen width; the adapter also receives the current page and
        // keyword, and bindData keeps its page in step.
        mAdapter = new NewsAdapter(ScreenUtils.getScreenWidth(getContext()) / 2, mList, true, 0, 0L, 2, mPage, 0L, mKeyword);
        mNewsView.setAdapter(mAdapter);
        looperHandler = new LooperHandler(this);
        isViewLoaded = true;
        lazyLoad();
    }

    @Override
    protected void load(boolean showDialog) {
        // Set before the request so a later lazyLoad call cannot start a second one.
        isDataLoaded = true;
        mApiUtils.searchNewsWithKeyword(mKeyword, mPage, getDialogCallback(showDialog));
    }

    /**
     * Always restarts at page 1 with a dialog, so the response replaces the list.
     */
    public void load(String keyword) {
        mKeyword = keyword;
        mPage = 1;
        mApiUtils.searchNewsWithKeyword(mKeyword, mPage, getDialogCallback(true));
    }

    @Override
    protected void onResponseX(PagingParent<News> response) {
        if (mPage == 1) {
            if (response.list.size() > 0) {
                bindData(true, response.list);
            } else {
                showNoData();
            }
        } else {
            if (response.list.size() > 0) {
                bindData(false, response.list);
            } else {
                // An empty later page moves the counter back, e.g. from 3 to 2, leaving it on the
                // last page that had items; the list is unchanged.
                mPage--;
            }
        }
    }

    private void bindData(boolean first, List<News> newsList) {
        AppLogUtils.e("SearchNewsFragment bindData:" + newsList.size() + " firstPage:" + first);
        // The first page clears previous results, so a new keyword's results never mix with the
        // old ones.
        mRequestView.setVisibility(View.GONE);
        if (first) {
            mRefreshView.setVisibility(View.VISIBLE);
            mList.clear();
        }
        mList.addAll(newsList);
        mAdapter.setPage(mPage);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected String getViewName() {
        return getContext().getClass().getSimpleName() + "-首页搜索/" + getClass().getSimpleName() + "-资讯";
    }
}
