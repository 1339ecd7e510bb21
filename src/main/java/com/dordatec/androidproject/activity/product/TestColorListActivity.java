/*
 * Lets the user pick products: a paged grid shows products fetched for the current user, and a
 * horizontal strip above it shows the picks. The pick list arrives from the caller in the "data"
 * bundle under "product_list". It is the same list object that both adapters' actions change and
 * that every RESULT_OK sends back. Tapping a grid item toggles its selected flag and its place in
 * the picks, and tapping a pick removes it and clears the matching grid flag. The OK button
 * returns the picks; a search screen's result replaces them and is returned at once.
 */
package com.dordatec.androidproject.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.GridView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.TestColorDisplayAdapter;
import com.dordatec.androidproject.adapter.TestColorSelectedAdapter;
import com.dordatec.androidproject.base.BaseWithBackAndPagingActivity;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.view.RecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TestColorListActivity extends BaseWithBackAndPagingActivity<PagingParent<Product>> implements TestColorDisplayAdapter.OnItemClickListener, View.OnClickListener {

    TestColorSelectedAdapter mSelectedAdapter;
    TestColorDisplayAdapter mDisplayAdapter;
    RecyclerView mSelectedProductView;
    GridView mDisplayProductView;
    /**
     * Taken directly from the launch bundle, so that bundle must be present; the strip adapter is
     * built over this same list.
     */
    ArrayList<Product> mSelectedProductList;
    List<Product> mDisplayProductList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search result replaces the picks in place, which keeps the strip adapter's list
        // reference. It is then returned to this screen's caller at once, so the user does not
        // come back to this grid.
        switch (requestCode) {
            case SwitchUtils.REQUEST_CODE_TEST_COLOR_SEARCH:
                if (resultCode == RESULT_OK) {
                    ArrayList<Product> list = data.getBundleExtra("data").getParcelableArrayList("product_list");
                    mSelectedProductList.clear();
                    mSelectedProductList.addAll(list);
                    mSelectedAdapter.notifyDataSetChanged();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("product_list", mSelectedProductList);
                    setResult(RESULT_OK, new Intent().putExtra("data", bundle));
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(null);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // No result is set on this path, so the caller receives RESULT_CANCELED and the
                // picks are not reported back.
                finish();
            }
        });
        Bundle bundle = this.getIntent().getBundleExtra("data");
        mSelectedProductList = bundle.getParcelableArrayList("product_list");

        mSelectedProductView = findViewById(R.id.recycler);
        mSelectedProductView.setHasFixedSize(true);
        mSelectedProductView.addItemDecoration(new RecyclerViewItemDecoration(ScreenUtils.dp2px(this, 2)));
        mSelectedProductView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        mSelectedAdapter = new TestColorSelectedAdapter(mSelectedProductList, new TestColorSelectedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Product product, int position) {
                // contains matches by equals, but the loop clears the flag only on the grid item
                // that is the very same instance as the tapped pick.
                if (mDisplayProductList.contains(product)) {
                    for (Product product1 : mDisplayProductList) {
                        if (product == product1) {
                            product1.selected = false;
                        }
                    }
                }
                mSelectedProductList.remove(product);
                mSelectedAdapter.notifyDataSetChanged();
                mDisplayAdapter.notifyDataSetChanged();
            }
        });
        mSelectedProductView.setAdapter(mSelectedAdapter);
        mDisplayProductView = findViewById(R.id.grid);
        mDisplayAdapter = new TestColorDisplayAdapter(this, mDisplayProductList);
        mDisplayProductView.setAdapter(mDisplayAdapter);
        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);
    }

    @Override
    protected void load(boolean requestDialog) {
        User user = SharedUtils.getUser(this);
        // Fetches page mPage with a fixed first argument of 1 for the stored user;
        // SharedUtils.getUser must not return null here.
        mApiUtils.getProductList(1, user.userId, mPage, getDialogCallback(requestDialog));
    }

    @Override
    protected void onResponseX(PagingParent<Product> response) {
        // Page 1 replaces the grid or shows the empty state, and later pages append. An empty
        // later page steps mPage back, so the counter stays on the last page that had data: if
        // page 3 comes back empty, mPage is left at 2.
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
                mPage--;
            }
        }
    }

    /**
     * isRefresh clears the grid list before appending and makes mRefreshView visible. The display
     * adapter wraps mDisplayProductList, so a notify is all it needs afterwards.
     */
    private void bindData(boolean isRefresh, List<Product> prodList) {
        if (isRefresh) {
            mRefreshView.setVisibility(View.VISIBLE);
            mDisplayProductList.clear();
        }
        mDisplayProductList.addAll(prodList);
        mDisplayAdapter.notifyDataSetChanged();
    }

    @Override
    protected String getViewName() {
        return this.getClass().getSimpleName() + "-试色单";
    }

    @Override
    public void onItemClick(Product data, int position) {
        // A product that is already picked is unflagged and removed; otherwise it is flagged and
        // inserted at index 0, so the newest pick shows first. With picks [A], tapping B gives [B,
        // A], and tapping B again gives [A].
        if (mSelectedProductList.contains(data)) {
            mDisplayProductList.get(position).selected = false;
            mSelectedProductList.remove(data);
        } else {
            mDisplayProductList.get(position).selected = true;
            mSelectedProductList.add(0, data);
        }
        mSelectedAdapter.notifyDataSetChanged();
        mDisplayAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_test_color_list;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.search:
                // Opens search with the current picks; the result comes back under
                // REQUEST_CODE_TEST_COLOR_SEARCH in onActivityResult.
                SwitchUtils.toSearch(this, 4, mSelectedProductList, SwitchUtils.REQUEST_CODE_TEST_COLOR_SEARCH);
                break;
            case R.id.ok:
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("product_list", mSelectedProductList);
                setResult(RESULT_OK, new Intent().putExtra("data", bundle));
                finish();
                break;
            default:
                break;
        }
    }
}
