/*
 * Shows the subcategories of one big category as a grid loaded from the backend by that category's
 * id, and relays a product list back to the caller. init reads the caller's "data" bundle into
 * fields and wires the back and retry buttons. load fetches the category list and fills the grid,
 * or shows the request view when the list is empty or the call fails. A RESULT_OK on request code
 * 1 is passed on to this screen's own caller, and then this screen closes.
 */
package com.dordatec.androidproject.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.MakeupCategoryAdapter;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.Makeup;
import com.dordatec.androidproject.model.MakeupData;
import com.dordatec.androidproject.net.BackstageCallback;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.view.GridViewNoSlide;
import com.dordatec.core.view.RequestView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SmallCategoryActivity extends BaseActivity {

    /**
     * Sent back to the caller under "product_list" when the back button is pressed.
     */
    private ArrayList<Product> mProductList = new ArrayList<>();
    private SmartRefreshLayout refresh;
    private GridViewNoSlide mGridView;
    private MakeupCategoryAdapter mMakeupCategoryAdapter;
    /**
     * The adapter is given this list once; load clears and refills this same instance, so the
     * adapter sees new rows without being rebuilt.
     */
    private List<Makeup> makeupData = new ArrayList<>();
    private RequestView mRequestView;
    /**
     * Read from the launch bundle and handed to the adapter again on every successful load.
     */
    private int isRelease;
    private long bigCategoryId;
    private String bigCategoryName;
    private TextView tv_title;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // The child's product list is copied into a new bundle under the same key, so
                    // a caller reading "product_list" from "data" gets what the child returned.
                    ArrayList<Product> list = data.getBundleExtra("data").getParcelableArrayList("product_list");
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("product_list", list);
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
        SystemUtils.setStatusBarTextColor(getWindow(), true);
        // The launch intent must carry a "data" bundle, because the reads below call methods on it
        // directly; a missing int or long key reads as 0.
        Bundle bundle = this.getIntent().getBundleExtra("data");
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("product_list", mProductList);
                setResult(RESULT_OK, new Intent().putExtra("data", bundle));
                finish();
            }
        });

        refresh = findViewById(R.id.refresh);
        mGridView = findViewById(R.id.grid);
        tv_title = findViewById(R.id.tv_title);
        mRequestView = findViewById(R.id.request);
        isRelease = bundle.getInt("isRelease");
        bigCategoryId = bundle.getLong("big_category_id");
        bigCategoryName = bundle.getString("category_name");
        AppLogUtils.e("bigCategoryId:" + bigCategoryId);
        AppLogUtils.e("isRelease:" + isRelease);
        tv_title.setText(bigCategoryName);
        // The retry button hides the failure view and reloads with the request dialog shown.
        mRequestView.setFailButtonClick("重新加载", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });
    }

    @Override
    protected void load(boolean requestDialog) {
        mApiUtils.getProductCategoryList(new BackstageCallback<MakeupData>(this) {
            @Override
            public void onResponse(MakeupData response) {
                // A null or empty list is handled the same way as a failed call: the request view
                // is shown and the grid hidden.
                if (response.data != null && response.data.size() > 0) {
                    mGridView.setVisibility(View.VISIBLE);
                    makeupData.clear();
                    makeupData.addAll(response.data);
                    // Only the first successful load creates the adapter; later loads reuse it,
                    // and setIsReleaseData is applied again each time.
                    if (mMakeupCategoryAdapter == null)
                        mMakeupCategoryAdapter = new MakeupCategoryAdapter(makeupData, SmallCategoryActivity.this, bigCategoryId, bigCategoryName);
                    mMakeupCategoryAdapter.setIsReleaseData(isRelease, SmallCategoryActivity.this);
                    mGridView.setAdapter(mMakeupCategoryAdapter);
                } else {
                    mRequestView.setVisibility(View.VISIBLE);
                    mGridView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(boolean requestDialog) {
                super.onFailure(requestDialog);
                mRequestView.setVisibility(View.VISIBLE);
                mGridView.setVisibility(View.GONE);
            }
        }, bigCategoryId);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_small_category;
    }

    @Override
    protected String getViewName() {
        return "小分类";
    }

}
