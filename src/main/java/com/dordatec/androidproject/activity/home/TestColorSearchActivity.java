/*
 * Runs a keyword product search inside a selection screen that is opened with a keyword and a
 * product list, and hands a working list back to the caller. init reads the launch bundle, copies
 * the incoming list into mNewProductList, and gives the adapter both that list and
 * mDisplayProductList, which holds the search results. Searches start from the keyboard action or
 * from the paging base class's load, and onResponseX replaces or appends results depending on the
 * page. Each exit route goes through finishX, which returns mNewProductList as the activity
 * result.
 */
package com.dordatec.androidproject.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.TestColorSearchAdapter;
import com.dordatec.androidproject.base.BaseWithBackAndPagingActivity;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.core.model.Product;

import java.util.ArrayList;
import java.util.List;

public class TestColorSearchActivity extends BaseWithBackAndPagingActivity<PagingParent<Product>> {
    EditText mSearchView;
    ListView mProductView;
    TestColorSearchAdapter mAdapter;


    String mKeyword;
    ArrayList<Product> mOldProductList;//传入的原始产品数据
    ArrayList<Product> mNewProductList;//搜索中的可选数据

    /**
     * These four filters are sent with every search, but nothing in this class assigns them, so
     * they stay empty strings.
     */
    String mBrand = "";//品牌
    String mGloss = "";//光泽度
    String mPrice = "";//价格
    String mEffect = "";//妆效


    /**
     * The adapter holds this same list object, so bindData changes it in place and then only
     * notifies; assigning a new list here would leave the adapter showing the old one.
     */
    List<Product> mDisplayProductList = new ArrayList<>();//搜索出来的数据,用于渲染

    @Override
    protected int getContentView() {
        return R.layout.activity_test_color_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_pro_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // The launching intent must carry a "data" bundle with "keyword" and "product_list"; a
        // null keyword fails at setSelection and a null list fails at the copy.
        Bundle bundle = getIntent().getBundleExtra("data");
        mKeyword = bundle.getString("keyword");
        mOldProductList = bundle.getParcelableArrayList("product_list");
        // Works on a copy so the incoming list stays untouched; this copy is what the adapter
        // receives and what finishX returns.
        mNewProductList = new ArrayList<>(mOldProductList);
        mSearchView = (EditText) findViewById(R.id.search);
        mSearchView.setText(mKeyword);
        mSearchView.setSelection(mKeyword.length());
        mProductView = (ListView) findViewById(R.id.list);

        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishX();
            }
        });

        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishX();
            }
        });
        mAdapter = new TestColorSearchAdapter(mDisplayProductList, mNewProductList, new TestColorSearchAdapter.OnItemClickListener() {
            @Override
            public void add() {
            }
        });
        mProductView.setAdapter(mAdapter);


        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Blank or whitespace-only input sends no request, yet the action is still
                // consumed by returning true; the keyword is stored untrimmed, and paging restarts
                // at 1.
                if (!mSearchView.getText().toString().trim().isEmpty()) {
                    mKeyword = mSearchView.getText().toString();
                    mPage = 1;
                    mApiUtils.searchProductWithKeyword(mKeyword, mBrand, mGloss, mPrice, mEffect, mPage, getDialogCallback(true));
                }
                return true;
            }
        });

    }

    @Override
    protected void load(boolean showDialog) {
        mApiUtils.searchProductWithKeyword(mKeyword, mBrand, mGloss, mPrice, mEffect, mPage, getDialogCallback(showDialog));
    }

    @Override
    protected void onResponseX(PagingParent<Product> data) {
        // Page 1 either replaces the shown items or shows the empty state; on a later page, an
        // empty result steps mPage back by one, e.g. an empty page 3 leaves mPage at 2, so the
        // next load asks for page 3 again.
        if (mPage == 1) {
            if (data.list.size() > 0) {
                bindData(true, data.list);
            } else {
                showNoData();
            }
        } else {
            if (data.list.size() > 0) {
                bindData(false, data.list);
            } else {
                mPage--;
            }
        }
    }

    /**
     * 绑定数据
     *
     * @param clear true:会清空原来的数据并显示
     * @param list  新数据
     */
    private void bindData(boolean clear, List<Product> list) {
        if (clear) {
            mRefreshView.setVisibility(View.VISIBLE);
            mDisplayProductList.clear();
        }
        mDisplayProductList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    private void finishX() {
        // Each exit route in this class ends here, so the caller receives the working list under
        // "product_list" inside a "data" bundle, with RESULT_OK.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("product_list", mNewProductList);
        setResult(Activity.RESULT_OK, new Intent().putExtra("data", bundle));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishX();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Skips super, so system back never closes the screen without setting the result.
        finishX();
    }

    @Override
    protected String getViewName() {
        return getClass().getSimpleName() + "-试色单搜索";
    }
}
