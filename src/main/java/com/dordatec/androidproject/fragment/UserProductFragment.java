/*
 * Shows a three-column grid of a user's products, fetched with getProductList using the type
 * argument and the user id. It loads lazily on first visibility, the host can reload it through
 * updateData, and an optional loadDataCallBack hears about each response or failure. Load-more
 * begins disabled and is enabled only when page one has more than 18 items. The ll_request area is
 * the empty and failure view, and tapping it reloads.
 */
package com.dordatec.androidproject.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.RecyclerViewProductAdapter;
import com.dordatec.androidproject.base.BaseWithPagingLazyFragment;
import com.dordatec.androidproject.fragment.main.MeNewFragment;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.model.User;
import com.dordatec.core.model.Product;
import com.dordatec.core.view.RequestView;

import java.util.ArrayList;
import java.util.List;

public class UserProductFragment extends BaseWithPagingLazyFragment<PagingParent<Product>> {
    private RecyclerView mRecyclerView;
    RecyclerViewProductAdapter mRecyclerViewProductAdapter;

    List<Product> mList = new ArrayList<>();
    /**
     * Default 2, replaced in init by the "type" argument, which reads as 0 when the bundle lacks
     * that key.
     */
    int type = 2;

    User mUser;

    LinearLayout ll_request;

    private boolean isViewLoaded;
    private boolean isDataLoaded;

    public static UserProductFragment newInstance(User user,int type) {
        UserProductFragment addressFragment = new UserProductFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putParcelable("user", user);
        addressFragment.setArguments(bundle);
        return addressFragment;
    }

    @Override
    protected void lazyLoad() {
        if (!isViewLoaded || !isVisible || isDataLoaded) {
            return;
        }
        load(true);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mUser = getArguments().getParcelable("user");
        }
        type = getArguments().getInt("type");
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        ll_request = (LinearLayout) view.findViewById(R.id.ll_request);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerViewProductAdapter = new RecyclerViewProductAdapter(mList);
        mRecyclerView.setAdapter(mRecyclerViewProductAdapter);
        // Stays off until bindData sees a first page with more than 18 products.
        mRefreshView.setEnableLoadMore(false);

        isViewLoaded = true;
        lazyLoad();
        ll_request.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Retries at the current mPage with the loading dialog shown.
                load(true);
            }
        });
    }

    @Override
    protected void load(boolean showLoading) {
        isDataLoaded = true;
        // Reads mUser.userId directly, so mUser has to be set from the arguments or from
        // updateData before the first load.
        mApiUtils.getProductList(type, mUser.userId, mPage, getDialogCallback(showLoading));
    }

    @Override
    protected void onResponseX(PagingParent<Product> response) {

        //头部刷新
        if (mPage == 1) {
            if (response.list.size() > 0) {
                bindData(true, response.list);
            } else {
                showNoData(); //提示视图数据为空的
                ll_request.setVisibility(View.VISIBLE);
                // An empty first page shows the retry area and switches the base request view to
                // its no-collection style.
                mRequestView.setRequestViewType(RequestView.RequestViewType.noCollection);
            }
        } else {
            if (response.list.size() > 0) {
                bindData(false, response.list);
            } else {
                mPage--;  //如果尾部加载到最后一页则不加翻页。
            }
        }
        // The host is notified after every response, whether it was empty or full.
        if (mCallBack != null) {
            mCallBack.loadDataSuccess(true);
        }
    }

    @Override
    protected void onFailureX() {
        super.onFailureX();
        // On failure the grid is emptied and the retry area is shown. The callback gets true here
        // as well.
        ll_request.setVisibility(View.VISIBLE);
        mList.clear();
        mRecyclerViewProductAdapter.notifyDataSetChanged();
        if (mCallBack != null) {
            mCallBack.loadDataSuccess(true);
        }
    }

    private void bindData(boolean firstPage, List<Product> list) {
        if (firstPage) {
            mRefreshView.setVisibility(View.VISIBLE);
            mList.clear();
            // More than 18 items on the first page turns load-more on. It is not turned off again
            // here.
            if (list.size() > 18) {
                mRefreshView.setEnableLoadMore(true);
            }
        }
        mList.addAll(list);
        mRecyclerViewProductAdapter.notifyDataSetChanged();
    }

    public void setLoadDataCallBack(MeNewFragment.loadDataCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Optional host callback. When it is null, responses and failures are not reported.
     */
    MeNewFragment.loadDataCallBack mCallBack;

    /**
     * Does nothing until init has bound ll_request. After that it swaps the user and reloads page
     * one without a dialog.
     */
    public void updateData(User user) {
        if (ll_request == null) {
            return;
        }
        ll_request.setVisibility(View.GONE);
        mUser = user;
        mPage = 1;
        load(false);
    }

    /**
     * Number of products currently bound, across every loaded page.
     */
    public int getDataSize() {
        return mList.size();
    }

    @Override
    protected String getViewName() {
        return getContext().getClass().getSimpleName() + "-用户主页/" + this.getClass().getSimpleName() + "-收藏";
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_user_rv_product;
    }
}
