/*
 * Shows recommended products gathered from groups of NewProduct in a grid. A right-hand drawer
 * holds NewProductFragment, which receives the groups and reports back through onClick. load
 * fetches the groups and marks every one selected. bindData and onClick both flatten the products
 * of the selected groups into mProductList, the list the adapter displays. The exit text checks
 * permissions first and then opens the test-colour screen with a copy of the shown products. When
 * permissions are refused, it asks for them or points the user to the system app settings.
 */
package com.dordatec.androidproject.activity.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.SplashActivity;
import com.dordatec.androidproject.adapter.ProductAdapter;
import com.dordatec.androidproject.base.BaseWithBackActivity;
import com.dordatec.androidproject.fragment.NewProductFragment;
import com.dordatec.androidproject.model.NewProduct;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.LoginUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.BaseSwitchUtils;
import com.dordatec.core.util.PermissionUtils;
import com.dordatec.core.view.RequestView;

import java.util.ArrayList;
import java.util.List;

public class RecommendProductActivity extends BaseWithBackActivity implements NewProductFragment.OnClickListener {
    DrawerLayout mDrawerView;
    GridView mProductView;
    ProductAdapter mAdapter;
    NewProductFragment mFragment;
    /**
     * Holds every group received so far. The fragment gets references to the same NewProduct
     * objects, so a selected flag changed through them shows here.
     */
    List<NewProduct> mNewProductList = new ArrayList<>();
    /**
     * The flat product list shared with the adapter. It is cleared and rebuilt from the selected
     * groups, never edited item by item.
     */
    List<Product> mProductList = new ArrayList<>();
    RequestView mRequestView;
    TextView tv_exit;

    @Override
    protected int getContentView() {
        return R.layout.activity_recommend_product;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Hides the action-bar up arrow. Going back is handled by the ib_back button instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(null);

        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mRequestView = (RequestView) findViewById(R.id.request);
        mRequestView.setEmptyDescription("暂无数据");
        // The empty-state and failure-state buttons behave the same way: hide the request view and
        // reload with a dialog.
        mRequestView.setEmptyButtonClick("刷新", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });
        mRequestView.setFailButtonClick("重新加载", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });
        mProductView = (GridView) findViewById(R.id.grid);
        mAdapter = new ProductAdapter(mProductList);
        mProductView.setAdapter(mAdapter);

        mDrawerView = (DrawerLayout) findViewById(R.id.drawer);
        // The fragment is created with this activity as its listener. It is placed into the menu
        // container at the end of init.
        mFragment = NewProductFragment.newInstance(this);
        tv_exit = (TextView) findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.menu, mFragment).commit();
    }

    @Override
    protected void load(boolean dialog) {
        mApiUtils.getRecommendProduct(new DialogCallback<List<NewProduct>>(this, dialog) {
            @Override
            public void onResponse(List<NewProduct> response) {
                // Every group starts selected, so the grid first shows all recommended products.
                if (response.size() > 0) {
                    for (NewProduct newProduct : response) {
                        newProduct.selected = true;
                    }
                    bindData(response);
                } else {
                    // An empty response hides the grid and shows the empty state, with its refresh
                    // button.
                    mProductView.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
                }
            }

            @Override
            public void onFailure(boolean dialog) {
                // The base failure handling runs first, then the grid is swapped for the failure
                // state with its reload button.
                super.onFailure(dialog);
                mProductView.setVisibility(View.GONE);
                mRequestView.setVisibility(View.VISIBLE);
                mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
            }
        });
    }

    private void bindData(List<NewProduct> list) {
        mProductView.setVisibility(View.VISIBLE);
        // Groups are appended, not replaced, so a second successful load adds its groups to those
        // already held. The product list below is rebuilt from scratch.
        mNewProductList.addAll(list);
        mProductList.clear();
        for (NewProduct newProduct : mNewProductList) {
            if (newProduct.selected) {
                mProductList.addAll(newProduct.productList);
            }
        }
        mAdapter.notifyDataSetChanged();
        // The fragment receives only this response's groups, not the whole accumulated list.
        mFragment.setData(list);
    }

    @Override
    public void onClick(boolean drawerClosed, boolean dataChanged) {
        if (drawerClosed) {
            if (mDrawerView.isDrawerOpen(Gravity.RIGHT)) {
                mDrawerView.closeDrawer(Gravity.RIGHT);
            }
        }
        if (dataChanged) {
            mProductList.clear();
            for (NewProduct newProduct : mNewProductList) {
                if (newProduct.selected) {
                    mProductList.addAll(newProduct.productList);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void toTestColor() {
        // Does nothing when no products are shown, so the test-colour screen is never opened
        // empty.
        if (mProductList.size() == 0) {
            return;
        }
        SwitchUtils.toLoginWithIntercept(this, new LoginUtils.OnLoginListener() {
            @Override
            public void onResult() {
                // The copy is taken when the login callback runs, so it holds the products shown
                // at that moment as an ArrayList.
                ArrayList<Product> list = new ArrayList<>();
                list.addAll(mProductList);
                SwitchUtils.toTestColor(RecommendProductActivity.this, list, false);
            }
        });
    }

    private void checkPermission() {
        // GRANTED goes straight on. DENIED asks the system with the shared request code.
        // DENIED_TOO shows the settings dialog instead of asking again.
        switch (PermissionUtils.checkPermissionList(this, SplashActivity.PERMISSION_LIST)) {
            case GRANTED:
                toTestColor();
                break;
            case DENIED:
                ActivityCompat.requestPermissions(this, SplashActivity.PERMISSION_LIST, BaseSwitchUtils.REQUEST_CODE_PERMISSION);
                break;
            case DENIED_TOO:
                toSetting();
                break;
        }
    }

    private void toSetting() {
        // Built non-cancelable and with touch-outside cancelling off, so only the two buttons
        // close it. The negative button just dismisses it.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示").setMessage(getString(R.string.app_name) + " 需要\n读写手机存储\n访问手机相机\n访问麦克风设备\n否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置!").setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                BaseSwitchUtils.toSystemAppSetting(RecommendProductActivity.this, getPackageName());
            }
        }).setNegativeButton("暂不设置", null).setCancelable(false).show();
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for the shared permission request code are handled. If
        // checkPermissionResult rejects the grants, the user is sent to the settings dialog.
        if (requestCode == BaseSwitchUtils.REQUEST_CODE_PERMISSION) {
            if (PermissionUtils.checkPermissionResult(grantResults)) {
                toTestColor();
            } else {
                toSetting();
            }
        }
    }

    @Override
    protected String getViewName() {
        return getClass().getSimpleName() + "-每日推荐";
    }
}
