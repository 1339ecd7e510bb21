/*
 * Lists the brands of one category as expandable groups beside an alphabet side bar, and can also
 * work in a product-selection mode. init reads the ids, the isRelease mode and any products
 * already chosen from the launching intent's "data" bundle. load fetches brands by categoryId, and
 * bindData fills the list, turns on selection when isRelease is non-zero, and feeds each brand's
 * initial to the side bar. Touching a side-bar letter jumps to the first matching group through
 * onChanged. A selection returned from a child screen is passed on to this screen's caller.
 */
package com.dordatec.androidproject.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.BrandAdapter;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.BrandList;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.util.WidgetUtils;
import com.dordatec.core.view.AnimSideBar;
import com.dordatec.core.view.PinnedHeaderExpandableListView;
import com.dordatec.core.view.RequestView;

import java.util.ArrayList;
import java.util.List;

public class ProductCategoryActivity extends BaseActivity implements View.OnClickListener, AnimSideBar.OnChangedListener {
    PinnedHeaderExpandableListView mListView;
    AnimSideBar mBarView;
    TextView tv_title;
    RelativeLayout rl_title;
    TextView mEditText;
    RequestView mRequestView;
    /**
     * Brands shown in the list; onChanged uses its indexes as group positions.
     */
    List<BrandList> mList = new ArrayList<>();
    /**
     * Read from the "product_id" extra; this is the id sent to getBrandListByCategoryId.
     */
    long categoryId;
    /**
     * Read from the "category_id" extra and only passed on to the ordinary search screen.
     */
    long bigCategoryId;
    /**
     * Mode flag: 0 means plain browsing, any other value turns on product selection, and 2 also
     * swaps the search box for a series title.
     */
    int isRelease;
    /**
     * Products already chosen, taken from the launching intent; passed to the adapter and to the
     * selection search.
     */
    ArrayList<Product> mProductList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that returns request code 1 with RESULT_OK carries a selection in its
        // "data" bundle. The list is repackaged under the same key and returned to this screen's
        // caller before the screen closes, so the selection passes straight through. Any other
        // result is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Bundle bundle = data.getBundleExtra("data");
            ArrayList<Product> selectList = bundle.getParcelableArrayList("product_list");
            Bundle bundle2 = new Bundle();
            bundle2.putParcelableArrayList("product_list", selectList);
            setResult(RESULT_OK, new Intent().putExtra("data", bundle2));
            finish();
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        SystemUtils.setStatusBarTextColor(getWindow(), true);
        categoryId = getIntent().getBundleExtra("data").getLong("product_id");
        bigCategoryId = getIntent().getBundleExtra("data").getLong("category_id");
        isRelease = getIntent().getBundleExtra("data").getInt("isRelease");
        mProductList = getIntent().getBundleExtra("data").getParcelableArrayList("product_list");
        mRequestView = findViewById(R.id.request);
        mRequestView.setEmptyDescription("暂无数据");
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
        mListView = findViewById(R.id.list);
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            @Instrumented
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes every group click, so tapping a group header does not
                // collapse or expand it.
                VdsAgent.onGroupClick(this, parent, v, groupPosition, id);
                VdsAgent.handleClickResult(new Boolean(true));
                return true;
            }
        }, false);
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            @Instrumented
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Child clicks are also consumed here and trigger nothing of their own.
                VdsAgent.onChildClick(this, parent, v, groupPosition, childPosition, id);
                VdsAgent.handleClickResult(new Boolean(true));
                return true;
            }
        });
        mBarView = findViewById(R.id.bar);
        tv_title = findViewById(R.id.tv_title);
        rl_title = findViewById(R.id.rl_title);
        mBarView.setOnChangedListener(this);
        mEditText = findViewById(R.id.search);
        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.ib_back).setOnClickListener(this);
        // Series mode hides the search box and shows the series name with "系列" (series) appended,
        // so "X" becomes "X系列". Without a name the title text is left unset but is still shown.
        if (isRelease == 2) {
            String series_name = getIntent().getBundleExtra("data").getString("series_name");
            mEditText.setVisibility(View.GONE);
            rl_title.setVisibility(View.VISIBLE);
            if (series_name != null) {
                tv_title.setText(series_name + "系列");
            }
            tv_title.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void load(boolean showDialog) {

        // categoryId is narrowed to int for the request, so only ids within int range arrive
        // unchanged.
        mApiUtils.getBrandListByCategoryId((int) categoryId, new DialogCallback<List<BrandList>>(this, showDialog) {
            @Override
            public void onResponse(List<BrandList> object) {
                if (object.size() > 0) {
                    bindData(object);
                } else {
                    mListView.setVisibility(View.GONE);
                    // The side bar is hidden along with the list when there is nothing to index,
                    // both on an empty response and on failure.
                    mBarView.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.empty);

                }
            }

            @Override
            public void onFailure(boolean isSocketTimeoutException) {
                super.onFailure(isSocketTimeoutException);
                mListView.setVisibility(View.GONE);
                mBarView.setVisibility(View.GONE);
                mRequestView.setVisibility(View.VISIBLE);
                mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
            }
        });
    }

    private void bindData(List<BrandList> list) {
        mListView.setVisibility(View.VISIBLE);
        mBarView.setVisibility(View.VISIBLE);

        mList.addAll(list);
        BrandAdapter adapter = new BrandAdapter(this, mList);
        // Selection is enabled only in a non-zero mode; the adapter gets the mode, the chosen
        // products and this activity.
        if (isRelease != 0) {
            adapter.setSelectProduct(isRelease, mProductList, this);
        }
        mListView.setAdapter(adapter);
        mListView.setOnHeaderUpdateListener(adapter);
        WidgetUtils.openAllChild(mListView, adapter);
        ArrayList<String> titleList = new ArrayList<>();
        // Adds one side-bar entry per brand in response order.
        for (BrandList data : list) {
            titleList.add(data.initial);
        }
        String[] array = new String[titleList.size()];
        mBarView.setMB(titleList.toArray(array));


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
                if (isRelease != 0) {
                    // In selection mode the search screen receives the chosen products and the
                    // mode, so it can continue the same selection.
                    SwitchUtils.toSearchSelect(this, 2, mProductList, 1, isRelease);
                } else {
                    AppLogUtils.e("ProductCategoryActivity:bigCategoryId" + bigCategoryId);
                    SwitchUtils.toSearch(this, 2, new ArrayList<Product>(), 0, categoryId, bigCategoryId);
                }
                break;
        }
    }

    @Override
    public void onChanged(String s) {
        // A linear scan for the first brand whose initial starts with the letter's first
        // character. With initials A, B, C and the letter "B", group 1 is selected. If nothing
        // matches, the list stays where it is.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).initial.charAt(0) == s.charAt(0)) {
                mListView.setSelectedGroup(i);
                break;
            }
        }
    }

    @Override
    protected String getViewName() {
        // For this class it yields "ProductCategoryActivity-主页/ProductCategoryActivity-产品".
        return this.getClass().getSimpleName() + "-主页/" + this.getClass().getSimpleName() + "-产品";
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_product_category;
    }
}
