/*
 * Shows news related to one product in a two-column staggered grid, paged through the base paging
 * activity. init sets up the grid and an adapter over mList. load requests the current mPage for
 * mProductId, and onResponseX replaces the list on page 1 or appends to it on later pages.
 */
package com.dordatec.androidproject.activity.product;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.NewsAdapter;
import com.dordatec.androidproject.base.BaseWithBackAndPagingActivity;
import com.dordatec.androidproject.model.News;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.view.NewsItemDecoration;
import com.dordatec.core.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductNewsActivity extends BaseWithBackAndPagingActivity<PagingParent<News>> {
    RecyclerView mNewsView;
    NewsAdapter mAdapter;
    /**
     * Shared with the adapter, which is notified after each change.
     */
    List<News> mList = new ArrayList<>();
    long mProductId;


    @Override
    protected void init(Bundle savedInstanceState) {
        mProductId = getIntent().getBundleExtra("data").getLong("product_id");
        mNewsView = findViewById(R.id.recycler);
        mNewsView.setHasFixedSize(true);
        mNewsView.addItemDecoration(new NewsItemDecoration(this, false));
        StaggeredGridLayoutManager mlayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mNewsView.setLayoutManager(mlayoutManager);
        // Each column's item width is half the screen width, for example 540 on a screen 1080
        // pixels wide. mPage is an int passed by value, so the adapter keeps the page number it
        // had at init.
        mAdapter = new NewsAdapter(ScreenUtils.getScreenWidth(this) / 2, mList, true, 0, mProductId, 1, mPage, 0L, "");
        mNewsView.setAdapter(mAdapter);
    }

    @Override
    protected void load(boolean showDialog) {
        mApiUtils.searchNewsWithProduct(mProductId, mPage, getDialogCallback(showDialog));
    }

    @Override
    protected void onResponseX(PagingParent<News> object) {
        if (mPage == 1) {
            if (object.list.size() > 0) {
                bindData(true, object.list);
            } else {
                // An empty first page shows the base class's no-data state.
                showNoData();
            }

        } else {
            if (object.list.size() > 0) {
                bindData(false, object.list);
            } else {
                // An empty later page steps mPage back, so an empty page 4 leaves mPage at 3 and
                // the counter stays on the last page that returned items.
                mPage--;
            }
        }
    }

    private void bindData(boolean isFirstPage, List<News> news) {
        if (isFirstPage) {
            mRefreshView.setVisibility(View.VISIBLE);
            mList.clear();
        }
        mList.addAll(news);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected String getViewName() {
        return this.getClass().getSimpleName() + "-相关资讯";
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_product_news;
    }


}
