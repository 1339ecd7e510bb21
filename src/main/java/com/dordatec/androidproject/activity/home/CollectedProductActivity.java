/*
 * Lists the signed-in user's collected products in a grid, page by page, and lets the user remove
 * some of them in an edit mode. load asks for page mPage, and onResponseX either replaces the list
 * (page 1) or appends to it (later pages). In edit mode a bottom bar appears, the select-all row
 * flips every product's selected flag, and delete gathers the selected ids. Those ids go to
 * collectProduct, which reloads from page 1 on success so that removed items drop out.
 */
package com.dordatec.androidproject.activity.home;

import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.CollectedProductAdapter;
import com.dordatec.androidproject.base.BaseWithBackAndPagingActivity;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.view.RequestView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * 【我收藏的产品】
 */

public class CollectedProductActivity extends BaseWithBackAndPagingActivity<PagingParent<Product>> implements View.OnClickListener {

    /**
     * Edit-mode flag. The adapter gets its value once at construction; toggling reassigns this
     * Boolean, so the adapter only sees later changes through setEdit.
     */
    Boolean mEdit = false;
    /**
     * Filled in place and never reassigned, so the reference handed to the adapter in init stays
     * the one that is cleared and appended to.
     */
    List<Product> mList = new ArrayList<>();
    TextView mEditView;
    GridView mProductView;
    CollectedProductAdapter mAdapter;
    LinearLayout mBottomView;
    AppCompatCheckBox mCheckView;

    @Override
    protected int getContentView() {
        return R.layout.activity_collected_product;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The default up arrow is hidden; the layout's own ib_back button does the going back.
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

        mEditView = findViewById(R.id.edit);
        mProductView = findViewById(R.id.grid);
        mBottomView = findViewById(R.id.bottom_parent);
        mCheckView = findViewById(R.id.check);

        mAdapter = new CollectedProductAdapter(mEdit, mList);
        mProductView.setAdapter(mAdapter);

        mEditView.setOnClickListener(this);

        // The click lands on the whole check_parent row, so onClick toggles mCheckView itself
        // rather than reading a state the checkbox already changed.
        findViewById(R.id.check_parent).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
    }

    @Override
    protected void load(final boolean showDialog) {
        User user = SharedUtils.getUser(this);
        // Requests page mPage for the stored user's id; showDialog is only forwarded to
        // getDialogCallback.
        mApiUtils.getProductList(1, user.userId, mPage, getDialogCallback(showDialog));
    }

    @Override
    protected void onResponseX(PagingParent<Product> data) {
        // Page 1 is a refresh. A non-empty result replaces the list. An empty one clears stale
        // items and shows the no-collection state, as happens after the last collected products
        // are deleted and the list reloads.
        if (mPage == 1) {
            if (data.list.size() > 0) {
                bindData(true, data.list);
            } else {
                mList.clear();
                mAdapter.notifyDataSetChanged();
                showNoData();
                mRequestView.setRequestViewType(RequestView.RequestViewType.noCollection);
            }
        } else {
            if (data.list.size() > 0) {
                bindData(false, data.list);
            } else {
                // An empty later page means there is no more data. mPage steps back by one so it
                // again names the last page that had data; for example 3 returns to 2.
                mPage--;
            }
        }
    }

    /**
     * With refresh the old items are dropped before adding; without it the new page is appended
     * after the existing ones.
     */
    private void bindData(boolean refresh, List<Product> list) {
        if (refresh) {
            mRefreshView.setVisibility(View.VISIBLE);
            mList.clear();
        }

        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.edit: {
                // Edit mode cannot be entered while the list is empty; the tap is ignored.
                if (mList.size() == 0) {
                    return;
                }

                mEdit = !mEdit;
                // While editing, the button reads cancel; otherwise it reads edit.
                mEditView.setText(mEdit ? "取消" : "编辑");

                mAdapter.setEdit(mEdit);
                mAdapter.notifyDataSetChanged();

                // The cast requires mRefreshView's layout params to be RelativeLayout params,
                // otherwise it throws ClassCastException. The 49dp bottom margin keeps the grid
                // clear of the bottom bar shown in edit mode and returns to 0 on leaving it.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRefreshView.getLayoutParams();
                layoutParams.bottomMargin = ScreenUtils.dp2px(this, mEdit ? 49 : 0);
                mRefreshView.setLayoutParams(layoutParams);

                mBottomView.setVisibility(mEdit ? View.VISIBLE : View.GONE);
            }
            break;
            case R.id.check_parent: {
                // The new state comes from the checkbox, not from the products. With the box
                // unchecked and two of five products selected, all five become selected.
                boolean selected = mCheckView.isChecked();
                mCheckView.setChecked(!selected);

                for (Product product : mList) {
                    product.selected = !selected;
                }
                mAdapter.notifyDataSetChanged();
            }
            break;
            case R.id.delete: {
                // Collects the ids of the products whose selected flag is set. If there are none,
                // only a prompt to select first is shown.
                List<Long> productIds = new ArrayList<>();

                for (Product product : mList) {
                    if (product.selected) {
                        productIds.add(product.productId);
                    }
                }

                if (productIds.size() == 0) {
                    Toast toast = Toasty.success(this, "请先选择要删除的产品", Toast.LENGTH_SHORT, false);
                    toast.show();
                    VdsAgent.showToast(toast);
                } else {
                    // collectProduct takes an array, so the list is copied into a Long[] of
                    // exactly its size.
                    Long[] array = new Long[productIds.size()];
                    productIds.toArray(array);
                    collectProduct(v, array);
                }
            }
            break;
        }
    }

    /**
     * 编辑模式下取消所选产品的收藏
     */
    private void collectProduct(final View view, Long[] productId) {
        // The delete button stays disabled until onFinish, so repeated taps cannot send the
        // request again while it is running.
        view.setEnabled(false);

        mApiUtils.collectProduct(productId, 0, new DialogCallback<Object>(this) {
            @Override
            public void onResponse(Object data) {
                // On success the list restarts at page 1 with a dialog, so onResponseX replaces
                // the whole list and the removed products disappear.
                mPage = 1;
                load(true);
            }

            @Override
            public void onFinish() {
                // Runs the base callback's finish handling before re-enabling the button that
                // started the request.
                super.onFinish();
                view.setEnabled(true);
            }
        });
    }

    @Override
    protected String getViewName() {
        // Simple class name plus a fixed suffix.
        return this.getClass().getSimpleName() + "-收藏夹";
    }
}
