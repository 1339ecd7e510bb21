/*
 * Lists products in a grid, either all products of one series or keyword search results, and can
 * also act as a picker that returns chosen products. init unpacks the intent's "data" bundle
 * (isRelease, flag, keyword, product_list, series). When isRelease is nonzero, init calls
 * initRelease, which turns on the search box and pull-to-refresh and load-more only if a keyword
 * was given. load either searches by keyword page by page through mPage, or fetches the series'
 * full product list together with its description. Both paths append to mList, which backs
 * ProductAdapter. The OK button returns mProductList as the result, and tv_exit checks permissions
 * and then opens the color-test screen with a copy of mList.
 */
package com.dordatec.androidproject.activity.product;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.SplashActivity;
import com.dordatec.androidproject.adapter.ProductAdapter;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.model.Series;
import com.dordatec.androidproject.model.SeriesDetailList;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.LoginUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.BaseSwitchUtils;
import com.dordatec.core.util.PermissionUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.view.RequestView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品列表
 */

public class ProductActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    ProductAdapter mAdapter;
    EditText mSearchView;
    ImageButton ib_back, ib_seriese_detail, ib_shishe;
    TextView tv_series_name, tv_seriesen_name;
    TextView tv_series_description;
    TextView tv_title, tv_ok;
    RequestView mRequestView;
    private SmartRefreshLayout mRefreshView;
    /**
     * Only zero versus nonzero and the values 1 and 2 matter in this class: nonzero hides
     * rl_quanbushise and runs initRelease, 1 or 2 shows the OK button, and 1 also marks already
     * chosen products as selected.
     */
    int isRelease;  //isRelease  0 默认，1，2 需要传递
    TextView tv_exit;
    GridView mProductView;
    /**
     * Never reassigned: it is cleared and appended to in place, and each change is followed by
     * notifyDataSetChanged.
     */
    List<Product> mList = new ArrayList<>();
    /**
     * Products chosen before this screen opened; the same list goes to the adapter through
     * setIsRelease and is returned by the OK button.
     */
    ArrayList<Product> mProductList;
    Series mSeries;
    /**
     * The four filters start empty and are never changed here, so every search sends them as empty
     * strings.
     */
    String mKeyword, mBrand = "", mGloss = "", mPrice = "", mEffect = "";
    /**
     * Search page number, where 1 means a fresh result that replaces the list; onLoadMore raises
     * it and searchProduct lowers it again after an empty page or a failure.
     */
    private int mPage = 1;
    RelativeLayout rl_description, rl_quanbushise;
    Integer mFlag;

    @Override
    protected int getContentView() {
        return R.layout.activity_product;
    }

    @Override
    protected String getViewName() {
        return getClass().getSimpleName() + "-产品列表";
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        SystemUtils.setStatusBarTextColor(getWindow(), true);

        Bundle bundle = getIntent().getBundleExtra("data");
        isRelease = bundle.getInt("isRelease");
        mFlag = bundle.getInt("flag");
        mKeyword = bundle.getString("keyword");
        mSearchView = (EditText) findViewById(R.id.search);
        mRefreshView = (SmartRefreshLayout) findViewById(R.id.refresh);
        mProductList = bundle.getParcelableArrayList("product_list");
        // Falling back to an empty list lets the size checks and the selection loops run without
        // null checks.
        if (mProductList == null) {
            mProductList = new ArrayList<>();
        }

        AppLogUtils.e("ProductActivity:mProductList" + mProductList.size());


        mSeries = bundle.getParcelable("series");
        // An empty Series keeps the later seriesName, seriesEnName and seriesId reads from
        // dereferencing null.
        if (mSeries == null) {
            mSeries = new Series();
        }
        tv_series_name = (TextView) findViewById(R.id.tv_series_name);
        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_seriesen_name = (TextView) findViewById(R.id.tv_seriesen_name);
        rl_description = (RelativeLayout) findViewById(R.id.rl_description);

        tv_ok = (TextView) findViewById(R.id.tv_ok);
        rl_quanbushise = (RelativeLayout) findViewById(R.id.rl_quanbushise);
        // initRelease needs mSearchView and mRefreshView, so it has to run after they are looked
        // up above.
        if (isRelease != 0) {
            mKeyword = bundle.getString("keyword");
            rl_quanbushise.setVisibility(View.GONE);

            if (isRelease == 1 || isRelease == 2) {
                tv_ok.setVisibility(View.VISIBLE);
            }
            tv_title.setText(mSeries.seriesName);
            mFlag = bundle.getInt("flag");
            initRelease();
        }

        // Runs in every mode, so the title always shows the series name.
        tv_title.setText(mSeries.seriesName);


        tv_series_description = (TextView) findViewById(R.id.tv_series_description);

        ib_shishe = (ImageButton) findViewById(R.id.ib_shishe);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        ib_shishe.setOnClickListener(this);
        ib_seriese_detail = (ImageButton) findViewById(R.id.ib_seriese_detail);
        ib_seriese_detail.setOnClickListener(this);
        //设置系列名称
        tv_series_name.setText(mSeries.seriesName);

        //设置系列英文名称
        tv_seriesen_name.setText(mSeries.seriesEnName);

        tv_exit = (TextView) findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(this);

        mRequestView = (RequestView) findViewById(R.id.request);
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
        mProductView = (GridView) findViewById(R.id.grid);


        // The adapter starts over the empty mList; load fills it later.
        mAdapter = new ProductAdapter(mList);
        mProductView.setAdapter(mAdapter);

    }

    private void initRelease() {

        // Search UI and the refresh and load-more listeners are set up only here, and only with a
        // keyword; without one both gestures are switched off. When isRelease is 0 this method
        // never runs.
        if (mKeyword != null && mKeyword.length() > 0) {
            mRefreshView.setOnRefreshListener(this);
            mRefreshView.setOnLoadMoreListener(this);
            mSearchView.setVisibility(View.VISIBLE);
            mSearchView.setText(mKeyword);
            // Places the cursor after the prefilled keyword.
            mSearchView.setSelection(mKeyword.length());

            mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Blank or whitespace-only input starts no search, but the action is still
                    // consumed by returning true.
                    if (mSearchView.getText().toString().trim().isEmpty()) {

                    } else {
                        mKeyword = mSearchView.getText().toString();
                        // Resetting to page 1 makes searchProduct treat the response as a refresh
                        // that clears mList.
                        mPage = 1;
                        searchProduct();
                    }
                    return true;
                }
            });
        } else {
            mRefreshView.setEnableLoadMore(false);
            mRefreshView.setEnableRefresh(false);
        }

    }

    @Override
    protected void load(boolean isShowLoading) {
        // The search path pages with mPage and always shows no loading dialog, whatever
        // isShowLoading is; the series path below fetches the whole list in one request.
        if (mKeyword != null && mKeyword.length() > 0) {
            //搜索
            searchProduct();
        } else {
            mApiUtils.getProductListForProduct(mSeries.seriesId, new DialogCallback<List<Product>>(this, isShowLoading) {
                @Override
                public void onResponse(List<Product> list) {
                    // bindData appends the result to mList without clearing it first.
                    if (list.size() > 0) {
                        bindData(list);
                    } else {
                        mProductView.setVisibility(View.GONE);
                        mRefreshView.setVisibility(View.GONE);
                        mRequestView.setVisibility(View.VISIBLE);
                        mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
                    }
                }

                @Override
                public void onFailure(boolean isShowLoading) {
                    super.onFailure(isShowLoading);
                    mProductView.setVisibility(View.GONE);
                    mRefreshView.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
                }
            });
            //系列详情
            mApiUtils.getSeriesDetailList(mSeries.seriesId, new DialogCallback<SeriesDetailList>(this, false) {
                @Override
                public void onResponse(SeriesDetailList serie) {
                    if (serie != null && serie.posterImageList.size() > 0) {
                        if (serie.description != null && serie.description.length() != 0) {
                            if (isRelease == 0) {
                                rl_description.setVisibility(View.VISIBLE);
                            }
                            tv_series_description.setText(serie.description);
                        }
                    }
                }

                @Override
                public void onFailure(boolean isShowLogin) {
                    // A failed description request leaves the screen unchanged.
                    super.onFailure(isShowLogin);
                }
            });
        }
    }

    private void searchProduct() {
        mApiUtils.searchProductWithKeyword(mKeyword, mBrand, mGloss, mPrice, mEffect, mPage, new DialogCallback<PagingParent<Product>>(this, false) {
            @Override
            public void onResponse(PagingParent<Product> productPagingParent) {
                // A page-1 response ends the refresh animation and either replaces the list or
                // shows the empty view.
                if (mPage == 1) {
                    mRefreshView.finishRefresh();
                    if (productPagingParent.list.size() > 0) {
                        bindDataSearch(true, productPagingParent.list);
                    } else {
                        showNoData();
                    }

                } else {
                    mRefreshView.finishLoadMore();
                    if (productPagingParent.list.size() > 0) {
                        bindDataSearch(false, productPagingParent.list);
                    } else {
                        // An empty later page rolls mPage back, so the next load-more asks for the
                        // same page again; for example, an empty page 3 returns mPage to 2 and the
                        // next pull requests page 3 again.
                        mPage--;
                    }
                }
            }

            @Override
            public void onFailure(boolean isShowLogin) {
                super.onFailure(isShowLogin);
                // Failure ends whichever animation matches the page and, for later pages, undoes
                // the increment from onLoadMore.
                if (mPage == 1) {
                    mRefreshView.finishRefresh();
                } else {
                    mRefreshView.finishLoadMore();
                    mPage--;
                }
                // The fail view appears only when nothing is listed, so a failed later page keeps
                // the products already shown.
                if (mList.isEmpty()) {
                    mProductView.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
                }
            }
        });
    }

    //搜索添加数据
    private void bindDataSearch(boolean isRefreshData, List<Product> productList) {
        // On a refresh, old results are dropped and the RequestView is hidden before the new page
        // is appended.
        if (isRefreshData) {
            mRequestView.setVisibility(View.GONE);
            mList.clear();
        }
        mProductView.setVisibility(View.VISIBLE);
        mRefreshView.setVisibility(View.VISIBLE);
        mList.addAll(productList);
        // In picker mode each listed product whose productId equals that of a chosen product gets
        // selected set to true; for example, listed ids 5 and 7 with chosen id 7 mark only 7. The
        // loop never sets selected back to false.
        if (isRelease == 1) {
            if (mProductList.size() > 0) {
                for (int i = 0; i < mList.size(); i++) {
                    for (int j = 0; j < mProductList.size(); j++) {
                        if (mList.get(i).productId.equals(mProductList.get(j).productId)) {
                            mList.get(i).selected = true;
                        }
                    }
                }
            }
        }
        // The adapter gets the mode, the chosen list and this activity before it redraws.
        mAdapter.setIsRelease(isRelease, mProductList, this);
        mAdapter.notifyDataSetChanged();
    }

    //搜索空的时候
    private void showNoData() {
        // Acts only for page 1; it hides the refresh layout and shows the empty state.
        if (mPage == 1) {
            mRefreshView.setVisibility(View.GONE);
            mRequestView.setVisibility(View.VISIBLE);
            mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
        }
    }

    //更新列表
    private void bindData(List<Product> list) {
        mProductView.setVisibility(View.VISIBLE);
        mRefreshView.setVisibility(View.VISIBLE);
        // Appends without clearing, then applies the same picker-mode selection marking as
        // bindDataSearch.
        mList.addAll(list);
        if (isRelease == 1) {
            if (mProductList.size() > 0) {
                for (int i = 0; i < mList.size(); i++) {
                    for (int j = 0; j < mProductList.size(); j++) {
                        if (mList.get(i).productId.equals(mProductList.get(j).productId)) {
                            mList.get(i).selected = true;
                        }
                    }
                }
            }
        }

        mAdapter.setIsRelease(isRelease, mProductList, this);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_seriese_detail:
                //系列详情
                SwitchUtils.toSeriesDetailActivity(this, mSeries);
                break;
            case R.id.tv_exit:
                //试色
                if (mList.size() == 0) {
                    return;
                }
                checkPermission();
                break;
            case R.id.tv_ok:
                //返回选中的产品
                AppLogUtils.e("ProductCategoryActivity mProductList:" + mProductList.size());
                Bundle bundle = new Bundle();
                // The chosen list goes back under "product_list" inside a "data" bundle, the same
                // keys it arrived with.
                bundle.putParcelableArrayList("product_list", mProductList);
                setResult(RESULT_OK, new Intent().putExtra("data", bundle));
                finish();
                break;
        }
    }

    private void toTestColor() {
        // onResult copies mList into a new ArrayList at that moment and passes it on with false.
        SwitchUtils.toLoginWithIntercept(ProductActivity.this, new LoginUtils.OnLoginListener() {
            @Override
            public void onResult() {
                ArrayList<Product> list = new ArrayList<>();
                list.addAll(mList);
                SwitchUtils.toTestColor(ProductActivity.this, list, false);
            }
        });
    }

    private void checkPermission() {

        // Uses the same permission list as SplashActivity; the three outcomes lead to proceeding,
        // a system request or the settings dialog.
        switch (PermissionUtils.checkPermissionList(this, SplashActivity.PERMISSION_LIST)) {

            case GRANTED:
                //有权限
                AppLogUtils.e("checkPermission GRANTED");
                toTestColor();

                break;
            case DENIED:
                //没有权限，申请权限
                AppLogUtils.e("checkPermission DENIED");
                // The user's answer comes back in onRequestPermissionsResult under
                // REQUEST_CODE_PERMISSION.
                ActivityCompat.requestPermissions(this, SplashActivity.PERMISSION_LIST, BaseSwitchUtils.REQUEST_CODE_PERMISSION);
                break;
            case DENIED_TOO:
                //没有权限，不再提示
                AppLogUtils.e("checkPermission DENIED_TOO");
                toSetting();
                break;
        }
    }

    /**
     * 要权限, 并跳转到设置界面
     */
    private void toSetting() {

        // The dialog cannot be dismissed by back or by an outside touch; the positive button opens
        // this app's system settings page, and the negative button only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(getString(R.string.app_name) + " 需要\n" + "读写手机存储\n" + "访问手机相机\n" + "访问麦克风设备\n" + "否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置!")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        BaseSwitchUtils.toSystemAppSetting(ProductActivity.this, getPackageName());
                    }
                })
                .setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                    }
                })
                .setCancelable(false)
                .show()
                .setCanceledOnTouchOutside(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Other request codes are ignored; a full grant continues to the color test, and anything
        // else shows the settings dialog.
        if (requestCode == BaseSwitchUtils.REQUEST_CODE_PERMISSION) {
            //申请权限的返回
            AppLogUtils.e("checkPermission REQUEST_CODE_PERMISSION");
            if (PermissionUtils.checkPermissionResult(grantResults)) {
                //有权限
                toTestColor();
            } else {
                //没有权限
                toSetting();
            }

        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets to page 1 and reloads; these listeners exist only when a keyword is set, so this
        // always goes through the search path.
        mPage = 1;
        load(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raises the page before loading; searchProduct lowers it again if that page is empty or
        // the request fails.
        mPage++;
        load(false);
    }
}
