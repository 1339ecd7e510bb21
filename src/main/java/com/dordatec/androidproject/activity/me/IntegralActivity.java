/*
 * Shows a paged list of banners and opens the matching banner when a row is tapped. load asks
 * mApiUtils for page mPage. onResponseX replaces the list on page 1, appends on later pages, and
 * shows the no-data state when page 1 comes back empty. mList is the same list object the adapter
 * holds, so bindData changes it in place and then notifies the adapter.
 */
package com.dordatec.androidproject.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.IntegralAdapter;
import com.dordatec.androidproject.base.BaseWithBackAndPagingActivity;
import com.dordatec.androidproject.model.Banner;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.util.SwitchUtils;

import java.util.ArrayList;
import java.util.List;

public class IntegralActivity extends BaseWithBackAndPagingActivity<PagingParent<Banner>> implements AdapterView.OnItemClickListener {

    ListView mBannerView;

    IntegralAdapter mAdapter;

    /**
     * This is the list given to the adapter, so it must be changed in place; assigning a new list
     * would leave the adapter showing stale rows.
     */
    List<Banner> mList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_integral;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mBannerView = findViewById(R.id.list);
        mAdapter = new IntegralAdapter(mList);
        mBannerView.setAdapter(mAdapter);
        mBannerView.setOnItemClickListener(this);
    }

    @Override
    protected void load(boolean bDialog) {
        mApiUtils.getBannerList(mPage, getDialogCallback(bDialog));
    }

    @Override
    protected void onResponseX(PagingParent<Banner> paging) {
        // Page 1 either replaces the contents or, when empty, switches to the no-data view; later
        // pages only append.
        if (mPage == 1) {
            if (paging.list.size() > 0) {
                bindData(true, paging.list);
            } else {
                showNoData();
            }
        } else {
            if (paging.list.size() > 0) {
                bindData(false, paging.list);
            } else {
                // No more pages; step back so the next load retries this page
                mPage--;
            }
        }
    }

    /**
     * With bLoad true the refresh view is made visible and old rows are cleared before the new
     * ones are added; with false the rows are just appended.
     */
    private void bindData(boolean bLoad, List<Banner> list) {
        if (bLoad) {
            mRefreshView.setVisibility(View.VISIBLE);
            mList.clear();
        }

        mList.addAll(list);

        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected String getViewName() {
        return getClass().getSimpleName() + "-积分活动";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position maps straight onto mList, since the adapter is built on that same list.
        Banner v = mList.get(position);

        SwitchUtils.toBanner(this, v.bannerId);
    }
}
