/*
 * Shows the signed-in user's order records as a vertical list, paged through the base paging
 * activity. init replaces the action-bar up arrow with the layout's own back button and binds an
 * adapter over mOrderRecordList. load requests page mPage for the stored user's id, and
 * onResponseX replaces the list on page 1 or appends to it on later pages.
 */
package com.dordatec.androidproject.activity.product;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.ProductOrderAdapter;
import com.dordatec.androidproject.base.BaseWithBackAndPagingActivity;
import com.dordatec.androidproject.model.OrderRecord;
import com.dordatec.androidproject.model.OrderRecordData;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.core.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductOrderActivity extends BaseWithBackAndPagingActivity<OrderRecordData> implements View.OnClickListener {
    RecyclerView mRecycler;
    List<OrderRecord> mOrderRecordList = new ArrayList<>();
    ProductOrderAdapter mProductOrderAdapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        // The action-bar up arrow is turned off because the layout's ib_back button handles going
        // back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(null);
        SystemUtils.setStatusBarTextColor(getWindow(), true);
        findViewById(R.id.ib_back).setOnClickListener(this);
        mRecycler = findViewById(R.id.recycler);
        mProductOrderAdapter = new ProductOrderAdapter(mOrderRecordList);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mProductOrderAdapter);
    }

    @Override
    protected void load(boolean showDialog) {
        // The user is read from SharedUtils on each load, and its userId decides whose records are
        // fetched.
        User user = SharedUtils.getUser(this);
        // Uses getBackstageCallback rather than getDialogCallback, so showDialog is not passed on.
        mApiUtils.orderRecord(mPage, user.userId, getBackstageCallback());
    }

    @Override
    protected void onResponseX(OrderRecordData object) {
        if (mPage == 1) {
            if (object.data.size() > 0) {
                bindData(true, object.data);
            } else {
                showNoData();
            }

        } else {
            if (object.data.size() > 0) {
                bindData(false, object.data);
            } else {
                // An empty later page steps mPage back, so an empty page 3 leaves mPage at 2.
                mPage--;
            }
        }
    }

    private void bindData(boolean isFirstPage, List<OrderRecord> orderRecordList) {
        if (isFirstPage) {
            // Page 1 clears the earlier rows, so a refresh shows only the records just returned.
            mRefreshView.setVisibility(View.VISIBLE);
            mOrderRecordList.clear();
        }
        mOrderRecordList.addAll(orderRecordList);
        mProductOrderAdapter.notifyDataSetChanged();

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_product_order;
    }

    @Override
    protected String getViewName() {
        return "订单记录";
    }
}
