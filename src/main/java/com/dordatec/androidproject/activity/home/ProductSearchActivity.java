/*
 * Searches products, by keyword when the bundle's flag is 3 and through searchProductWithColor for
 * any other flag, and shows them in a grid. The results can be narrowed by brand, gloss, price and
 * effect values chosen in a FilterView. init reads the flag, category ids and keyword from the
 * intent's "data" bundle, then sets up the filter view and the grid. The editor action, load and
 * onItemClick all send the current keyword, filters and mPage. onResponseX replaces mList for page
 * 1 and appends for later pages, and the adapter reads mList directly.
 */
package com.dordatec.androidproject.activity.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.ProductAdapter;
import com.dordatec.androidproject.base.BaseWithBackAndPagingActivity;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.view.FilterView;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.AppLogUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductSearchActivity extends BaseWithBackAndPagingActivity<PagingParent<Product>> implements FilterView.OnItemClickListener {
    String mKeyword;
    /**
     * Comparing this with the int literal 3 unboxes it, so the test is by value. getInt yields 0
     * when "flag" is missing, which takes the non-keyword path.
     */
    Integer mFlag;
    EditText mSearchView;
    GridView mProductView;
    ProductAdapter mAdapter;
    /**
     * An empty string means no filter on that field. onItemClick turns the filter view's "全部"
     * choice back into an empty string.
     */
    String mBrand = "";
    String mGloss = "";
    String mPrice = "";
    String mEffect = "";
    /**
     * Zero when the bundle has no "category_id", since getLong defaults to 0.
     */
    long categoryId;
    long bigCategoryId;
    List<Product> mList = new ArrayList<>();
    RelativeLayout rl_text;

    @Override
    protected int getContentView() {
        return R.layout.activity_product_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_pro_back);
        Bundle bundle = getIntent().getBundleExtra("data");
        mFlag = bundle.getInt("flag");//3代表：关键字搜索，其他：色号搜索
        categoryId = bundle.getLong("category_id");
        bigCategoryId = bundle.getLong("big_category_id");
        // A missing or zero big category becomes 2 before it is passed to filterView.isLipstick.
        if (bigCategoryId == 0) {
            bigCategoryId = 2;
        }
        AppLogUtils.e("ProductSearchActivity:categoryId" + categoryId);
        AppLogUtils.e("ProductSearchActivity:bigCategoryId" + bigCategoryId);
        mKeyword = bundle.getString("keyword");

        mSearchView = (EditText) findViewById(R.id.search);
        mSearchView.setText(mKeyword);
        rl_text = (RelativeLayout) findViewById(R.id.rl_text);
        // Places the cursor after the prefilled keyword, so "keyword" must be non-null in the
        // bundle.
        mSearchView.setSelection(mKeyword.length());
        FilterView filterView = (FilterView) findViewById(R.id.filter);
        filterView.setCategoryId(categoryId);
        filterView.setOnItemClickListener(this);

        // The category id and the listener are set before the filter options are fetched, so both
        // are in place when the fetch starts.
        filterView.isLipstick(bigCategoryId);
        filterView.getProductFilterOption();

        mProductView = (GridView) findViewById(R.id.grid);
        mAdapter = new ProductAdapter(mList);
        mProductView.setAdapter(mAdapter);

        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (!mSearchView.getText().toString().trim().isEmpty()) {
                    mKeyword = mSearchView.getText().toString();
                    mPage = 1;
                    // In keyword mode, a submitted search with categoryId 0 uses the overload
                    // without a category. load always passes categoryId, even when it is 0.
                    if (mFlag == 3) {
                        AppLogUtils.e("查询数据");
                        if (categoryId == 0) {
                            mApiUtils.searchProductWithKeyword(mKeyword, mBrand, mGloss, mPrice, mEffect, mPage, getDialogCallback(true));
                        } else {
                            mApiUtils.searchProductWithKeyword(mKeyword, mBrand, mGloss, mPrice, mEffect, categoryId, mPage, getDialogCallback(true));
                        }

                    } else {
                        // The non-keyword search passes the flag itself and never the category
                        // ids.
                        mApiUtils.searchProductWithColor(mFlag, mKeyword, mBrand, mGloss, mPrice, mEffect, mPage, getDialogCallback(true));
                    }
                }
                return true;
            }
        });
    }

    @Override
    protected void load(boolean dialog) {
        AppLogUtils.e("ProductSearchActivity:品牌名" + mBrand);
        if (mFlag == 3) {
            mApiUtils.searchProductWithKeyword(mKeyword, mBrand, mGloss, mPrice, mEffect, categoryId, mPage, getDialogCallback(dialog));
        } else {
            // In non-keyword mode, each load hides the search box and shows rl_text in its place.
            mSearchView.setVisibility(View.GONE);
            rl_text.setVisibility(View.VISIBLE);
            mApiUtils.searchProductWithColor(mFlag, mKeyword, mBrand, mGloss, mPrice, mEffect, mPage, getDialogCallback(dialog));
        }

    }

    @Override
    protected void onResponseX(PagingParent<Product> response) {
        // An empty first page shows the no-data state. An empty later page rolls mPage back by
        // one, for example from 4 to 3.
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

    private void bindData(boolean clear, List<Product> list) {
        if (clear) {
            mRefreshView.setVisibility(View.VISIBLE);
            // A first page with results also hides the request view, which may still be showing an
            // earlier empty or failure state.
            mRequestView.setVisibility(View.GONE);
            mList.clear();
        }
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(String brand, String gloss, String price, String effect) {
        mBrand = brand;
        mGloss = gloss;
        mPrice = price;
        mEffect = effect;
        if (mBrand.equals("全部")) {
            mBrand = "";
        }
        if (mGloss.equals("全部")) {
            mGloss = "";
        }
        if (mPrice.equals("全部")) {
            mPrice = "";
        }
        if (mEffect.equals("全部")) {
            mEffect = "";
        }
        mPage = 1;
        load(true);
    }

    @Override
    protected String getViewName() {
        return getClass().getSimpleName() + "-产品搜索";
    }
}
