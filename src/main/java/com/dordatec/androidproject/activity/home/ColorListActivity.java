/*
 * Fetches all colour series in one request and shows them in a list. An empty or failed result
 * hides the list and switches the RequestView to its empty or fail state. Both of those states
 * have a button that hides the RequestView and calls load(true) again. A non-empty result is
 * appended to mList and the list is shown again.
 */
package com.dordatec.androidproject.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.ColorListAdapter;
import com.dordatec.androidproject.base.BaseWithBackActivity;
import com.dordatec.androidproject.model.ColorSeries;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.core.view.RequestView;

import java.util.ArrayList;
import java.util.List;

/**
 * 【选色器】
 */

public class ColorListActivity extends BaseWithBackActivity {

    /**
     * Backs the adapter and is only ever appended to. bindData adds without clearing.
     */
    List<ColorSeries> mList = new ArrayList<>();
    ColorListAdapter mAdapter;

    ListView mColorView;
    RequestView mRequestView;

    @Override
    protected String getViewName() {
        return "颜色表";
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_color_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The default up arrow is hidden; ib_back in the layout handles going back.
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
        // The empty and fail buttons act alike: they hide the RequestView before reloading so that
        // it does not cover the list.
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

        mColorView = findViewById(R.id.list);
        mAdapter = new ColorListAdapter(mList);
        mColorView.setAdapter(mAdapter);
    }

    @Override
    protected void load(final boolean showDialog) {
        mApiUtils.getColorList(new DialogCallback<List<ColorSeries>>(this, showDialog) {
            @Override
            public void onResponse(List<ColorSeries> data) {
                // A non-empty list is bound. An empty one hides the list and shows the empty state
                // instead of an empty ListView.
                if (data.size() > 0) {
                    bindData(data);
                } else {
                    mColorView.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
                }
            }

            @Override
            public void onFailure(boolean isReque) {
                // The base failure handling runs first, then the views swap to the fail state.
                super.onFailure(isReque);
                mColorView.setVisibility(View.GONE);
                mRequestView.setVisibility(View.VISIBLE);
                mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
            }
        });
    }

    private void bindData(List<ColorSeries> colorList) {
        // The list must be made visible again because the empty and fail paths set it to GONE.
        mColorView.setVisibility(View.VISIBLE);
        mList.addAll(colorList);
        mAdapter.notifyDataSetChanged();
    }

}
