/*
 * Shows the product catalogue as one list of Makeup entries fetched from getCategoryList. init
 * sets up the empty and failure panels of the RequestView so that either button hides the panel
 * and calls load(true) again. load shows the list when the response has entries and shows the
 * empty or fail panel otherwise. The back button closes the screen and the search button opens the
 * search screen.
 */
package com.dordatec.androidproject.activity.product;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.MakeupAdapter;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.Makeup;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.view.RequestView;

import java.util.ArrayList;
import java.util.List;

public class ProductCatalogueActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Overlay that shows either the empty state or the failure state; each retry button hides it
     * before reloading.
     */
    RequestView mRequestView;
    ListView mListView;
    /**
     * Backing list for the adapter; bindData appends each response to it.
     */
    List<Makeup> mList = new ArrayList<>();

    @Override
    protected void init(Bundle savedInstanceState) {
        SystemUtils.setStatusBarTextColor(getWindow(), true);
        mRequestView = findViewById(R.id.request);
        mRequestView.setEmptyDescription("暂无数据");
        mRequestView.setEmptyButtonClick("刷新", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO instrumentation before the retry runs.
                VdsAgent.onClick(this, v);
                mRequestView.setVisibility(View.GONE);
                // Retries with the progress dialog shown, whatever showDialog the first load used.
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
        mListView = findViewById(R.id.list);
        findViewById(R.id.ib_back).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
    }

    @Override
    protected void load(boolean showDialog) {
        mApiUtils.getCategoryList(new DialogCallback<List<Makeup>>(this, showDialog) {
            @Override
            public void onResponse(List<Makeup> object) {
                // A response with zero categories counts as empty, so the list is hidden and the
                // RequestView switches to its empty panel with the refresh button.
                if (object.size() > 0) {
                    bindData(object);
                } else {
                    mListView.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
                }
            }

            @Override
            public void onFailure(boolean isSocketTimeoutException) {
                // The base callback's failure handling runs first, then the list gives way to the
                // fail panel and its reload button.
                super.onFailure(isSocketTimeoutException);
                mListView.setVisibility(View.GONE);
                mRequestView.setVisibility(View.VISIBLE);
                mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
            }
        });
    }

    private void bindData(List<Makeup> list) {
        mListView.setVisibility(View.VISIBLE);
        mList.addAll(list);
        // A new MakeupAdapter is built over mList on each successful load instead of notifying an
        // existing one.
        MakeupAdapter adapter = new MakeupAdapter(this, mList);
        mListView.setAdapter(adapter);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.search:
                // Opens search with an empty product selection.
                SwitchUtils.toSearch(this, 1, new ArrayList<Product>(), 0, 1);
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_makeup;
    }

    @Override
    protected String getViewName() {
        return "产品目录";
    }
}
