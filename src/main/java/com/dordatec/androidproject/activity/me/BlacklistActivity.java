/*
 * Screen with a search field and a ListView meant for Product rows from paged PagingParent
 * responses, built on the base paging activity. init only looks up the two views. onResponseX uses
 * the inherited mPage to decide whether a response replaces or extends mDisplayProductList.
 */
package com.dordatec.androidproject.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.TestColorSearchAdapter;
import com.dordatec.androidproject.base.BaseWithBackAndPagingActivity;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.core.model.Product;

import java.util.ArrayList;
import java.util.List;

public class BlacklistActivity extends BaseWithBackAndPagingActivity<PagingParent<Product>> {

    EditText mSearchView;
    ListView mProductView;
    TestColorSearchAdapter mAdapter;
    List<Product> mDisplayProductList = new ArrayList<>();

    @Override
    protected String getViewName() {
        return getClass().getSimpleName() + "-黑名单";
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mSearchView = (EditText)findViewById(R.id.search);
        mProductView = (ListView)findViewById(R.id.list);

    }

    @Override
    protected void load(boolean silent) {
    }

    @Override
    protected void onResponseX(PagingParent<Product> data) {
        // data.list is dereferenced directly, so it must be non-null. An empty page 1 shows the
        // empty state, and an empty later page rolls mPage back so that page is requested again
        // next time.
        if (mPage == 1) {
            if (data.list.size() > 0) {
                bindData(true, data.list);
            } else {
                showNoData();
            }
        } else {
            if (data.list.size() > 0) {
                bindData(false, data.list);
            } else {
                mPage--;
            }
        }
    }


    private void bindData(boolean refresh, List<Product> data) {
        // On refresh the list is made visible again before its rows are replaced, because
        // showNoData may have hidden it.
        if (refresh) {
            mRefreshView.setVisibility(View.VISIBLE);
            mDisplayProductList.clear();
        }
        mDisplayProductList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_blacklist;
    }
}
