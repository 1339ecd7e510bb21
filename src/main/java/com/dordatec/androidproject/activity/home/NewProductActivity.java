/*
 * Shows the list of new products and hosts a filter fragment in a right-side drawer. load fetches
 * the items, marks every one selected, appends them to mList and hands the same list to the
 * fragment through setData. The fragment reports back through onClick, which can close the drawer
 * and redraw the list from the objects it already holds without a new request. An empty or failed
 * load shows the RequestView, whose buttons hide it and retry.
 */
package com.dordatec.androidproject.activity.home;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.NewProductAdapter;
import com.dordatec.androidproject.base.BaseWithBackActivity;
import com.dordatec.androidproject.fragment.NewProductFragment;
import com.dordatec.androidproject.model.NewProduct;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.core.view.RequestView;

import java.util.ArrayList;
import java.util.List;

/**
 * 【新品】
 */

public class NewProductActivity extends BaseWithBackActivity implements NewProductFragment.OnClickListener{

    /**
     * addAll copies references, so this list and the list given to the fragment hold the same
     * NewProduct objects.
     */
    List<NewProduct> mList = new ArrayList<>();
    NewProductAdapter mAdapter;

    ListView mProductView;
    RequestView mRequestView;

    DrawerLayout mDrawerView;
    NewProductFragment mFragment;
    ImageButton iv_filter;

    @Override
    protected int getContentView() {
        return R.layout.activity_new_product;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The default up arrow is hidden; ib_back handles going back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(null);

        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        mRequestView = findViewById(R.id.request);
        mRequestView.setEmptyDescription("暂无数据");
        // Both RequestView buttons hide it and reload with a dialog.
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

        mProductView = findViewById(R.id.list);
        mAdapter = new NewProductAdapter(mList);
        mProductView.setAdapter(mAdapter);

        mDrawerView = findViewById(R.id.drawer);
        iv_filter = findViewById(R.id.iv_filter);
        iv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The drawer opens from the right. DrawerLayout throws IllegalArgumentException if
                // no drawer view has that gravity.
                mDrawerView.openDrawer(Gravity.RIGHT);
            }
        });

        // The fragment is created with this activity as its click listener. commit schedules the
        // replace into R.id.menu rather than running it at once.
        mFragment = NewProductFragment.newInstance(this);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        FragmentTransaction replaced = transaction.replace(R.id.menu, mFragment);
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.menu, mFragment, replaced);
        replaced.commit();
    }

    @Override
    protected void load(final boolean showDialog) {
        mApiUtils.getNewProduct(new DialogCallback<List<NewProduct>>(this, showDialog) {
            @Override
            public void onResponse(List<NewProduct> data) {
                if (data.size() > 0) {
                    for (NewProduct newProduct : data) {
                        // Every item starts selected before binding, so the list and the drawer
                        // both begin with all products selected.
                        newProduct.selected = true;
                    }
                    bindData(data);
                } else {
                    mProductView.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
                }
            }

            @Override
            public void onFailure(boolean isReque) {
                // Base failure handling runs first, then the list is swapped for the fail state.
                super.onFailure(isReque);
                mProductView.setVisibility(View.GONE);
                mRequestView.setVisibility(View.VISIBLE);
                mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
            }
        });
    }

    private void bindData(List<NewProduct> newList) {
        mProductView.setVisibility(View.VISIBLE);
        mList.addAll(newList);
        mAdapter.notifyDataSetChanged();
        // The fragment receives only the newly loaded items, the same objects just appended to
        // mList.
        mFragment.setData(newList);
    }

    @Override
    public void onClick(boolean closeDrawer, boolean load) {
        // The drawer is closed only when asked to and only if it is open on the right.
        if (closeDrawer && mDrawerView.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerView.closeDrawer(Gravity.RIGHT);
        }
        // Only redraws from mList as it stands; no request is made.
        if (load) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected String getViewName() {
        return this.getClass().getSimpleName() + "-新品";
    }

}
