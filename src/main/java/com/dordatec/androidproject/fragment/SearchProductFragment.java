/*
 * Shows product search results in a grid, paged and lazily loaded through
 * BaseWithPagingLazyFragment, following the same flow as the news search. The first request waits
 * until init has run and the fragment is visible. Later keywords from setmKeyword are applied the
 * next time it becomes visible, restarting at page 1. Brand, gloss, price and effect are sent with
 * every request; nothing in this class changes them from empty strings.
 */
package com.dordatec.androidproject.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.ProductAdapter;
import com.dordatec.androidproject.base.BaseWithPagingLazyFragment;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.AppLogUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchProductFragment extends BaseWithPagingLazyFragment<PagingParent<Product>> {

    String mKeyword;
    String mBrand = "", mGloss = "", mPrice = "", mEffect = "";
    private boolean isViewLoaded;
    private boolean isDataLoaded;
    GridView mProductView;
    ProductAdapter mAdapter;
    List<Product> mList = new ArrayList<>();

    public static SearchProductFragment newInstance(String key) {
        SearchProductFragment fragment = new SearchProductFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set to 1 in init; onVisible uses it to apply a new keyword only after the views and adapter
     * exist.
     */
    private int isInit = 0;

    @Override
    protected int getContentView() {
        return R.layout.fragment_search_product;
    }

    @Override
    protected void lazyLoad() {
        // Allows a single first load once the view is built and visible; init calls it again for
        // the case where visibility came first.
        if (!isViewLoaded || !isVisible || isDataLoaded) {
            return;
        }
        load(true);
    }

    String newKeyword = "";

    public void setmKeyword(String mKeyword) {
        this.newKeyword = mKeyword;
    }
    @Override
    protected void init(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mKeyword = getArguments().getString("keyword");
        }
        // Matching newKeyword to the argument keyword keeps the first onVisible from issuing a
        // duplicate request.
        newKeyword = mKeyword;
        isInit = 1;
        mProductView = view.findViewById(R.id.grid);
        mAdapter = new ProductAdapter(mList);
        mProductView.setAdapter(mAdapter);
        isViewLoaded = true;
        lazyLoad();
    }

    @Override
    protected void load(boolean showDialog) {
        // Marked before the request so lazyLoad cannot start a second first load.
        isDataLoaded = true;
        mApiUtils.searchProductWithKeyword(mKeyword, mBrand, mGloss, mPrice, mEffect, mPage, getDialogCallback(showDialog));
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        AppLogUtils.e("SearchNewsFragment+onVisible");
        if (isInit == 1) {
            if (!newKeyword.equals(mKeyword)) {
                mKeyword = newKeyword;
                load(mKeyword);
            }
        }
    }

    public void load(String keyword) {
        mKeyword = keyword;
        mPage = 1;
        // The request is skipped while mApiUtils is null, but mKeyword and mPage are still
        // updated.
        if (mApiUtils != null)
            mApiUtils.searchProductWithKeyword(mKeyword, mBrand, mGloss, mPrice, mEffect, mPage, getDialogCallback(true));
    }

    @Override
    protected void onResponseX(PagingParent<Product> response) {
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
                // An empty later page steps the counter back, e.g. 4 to 3, and leaves the list as
                // it is.
                mPage--;
            }
        }
    }

    private void bindData(boolean first, List<Product> newsList) {
        mRequestView.setVisibility(View.GONE);
        AppLogUtils.e("SearchProductFragment bindData:" + newsList.size() + " firstPage:" + first);
        // Page 1 replaces the earlier results; later pages append.
        if (first) {
            mRefreshView.setVisibility(View.VISIBLE);
            mList.clear();
        }
        mList.addAll(newsList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected String getViewName() {
        return getContext().getClass().getSimpleName() + "-首页搜索/" + getClass().getSimpleName() + "-产品";
    }
}
