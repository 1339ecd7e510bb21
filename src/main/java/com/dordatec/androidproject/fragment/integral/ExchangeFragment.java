/*
 * Lists redeemable shop goods in a GridView and lets the user exchange points for them. load
 * fetches page mPage, and onResponseX either replaces or appends to the list the adapter shares.
 * onResume refreshes hasAddress from the address list. redeemPoints checks the address first, then
 * compares the user's points (set by the host through setUserIntegral) with the item's price
 * before calling exchangeGoods. A successful exchange marks the item locally and tells the host
 * through ICallBack to reload points.
 */
package com.dordatec.androidproject.fragment.integral;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.GridView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.ExchangeAdapter;
import com.dordatec.androidproject.base.BaseWithPagingLazyFragment;
import com.dordatec.androidproject.model.Address;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.model.ShopGood;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.IntegralDialogView;

import java.util.ArrayList;
import java.util.List;

public class ExchangeFragment extends BaseWithPagingLazyFragment<PagingParent<ShopGood>> implements ExchangeAdapter.OnItemClick {
    @Override
    protected int getContentView() {
        return R.layout.fragment_exchange;
    }

    public static ExchangeFragment newInstance() {
        ExchangeFragment fragment = new ExchangeFragment();
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // The list loads only once the view is built and visible. Because load sets isDataLoaded,
        // showing the page again does not fetch it again.
        if (isViewLoaded && isVisible && !isDataLoaded) {
            load(true);
        }
    }

    private GridView mGridView;
    private List<ShopGood> mShopGoodList;
    private ExchangeAdapter mExchangeAdapter;
    private boolean isDataLoaded;
    private boolean isViewLoaded;
    @Override
    protected void init(View view, Bundle instance) {
        mGridView = (GridView) view.findViewById(R.id.grid);
        mShopGoodList = new ArrayList<>();
        // The adapter holds this same list instance, so bindData must change it in place rather
        // than replace it.
        mExchangeAdapter = new ExchangeAdapter(mShopGoodList, this,1);
        mGridView.setAdapter(mExchangeAdapter);
        ViewCompat.setNestedScrollingEnabled(mGridView, true);
        mRefreshView.setEnableRefresh(false);
        // This is set before lazyLoad so the guard can pass if the fragment is already visible.
        isViewLoaded = true;
        lazyLoad();
    }
    private int mUserIntegral=0;
    /**
     * Until the host calls this, mUserIntegral stays 0, so any item with a positive price is
     * refused.
     */
    public void setUserIntegral(int a){

        mUserIntegral=a;
    }


    @Override
    protected void load(boolean isShowDialog) {
        // The flag is set before the request, so a failed request does not make lazyLoad fetch
        // again.
        isDataLoaded = true;
        mApiUtils.getShopGoods(1, mPage, this.<List<ShopGood>>getDialogCallback(isShowDialog));

    }
    private  boolean hasAddress=false;
    @Override
    public void onResume() {
        super.onResume();
        // The address list is checked again on every resume, so coming back from the address
        // screen opened by the dialog updates hasAddress. On failure the previous value stays.
        mApiUtils.getAddressList(new DialogCallback<List<Address>>(getContext(),false) {
            @Override
            public void onResponse(List<Address> addresses) {
                if (addresses.size()>0){
                    hasAddress=true;
                }else{
                    hasAddress=false;
                }
            }

            @Override
            public void onFailure(boolean isNetError) {
                super.onFailure(isNetError);
            }
        });

    }

    private ICallBack mICallBack;
    public void setCallBack(ICallBack callBack){
        this.mICallBack=callBack;
    }
    @Override
    protected void onResponseX(PagingParent<ShopGood> pagingParent) {
        // Page 1 either replaces the list or shows the empty state. A later page appends, or steps
        // mPage back when empty (for example, an empty page 3 sets mPage to 2), so the next load
        // asks for the same page.
        if (mPage == 1) {
            if (pagingParent.list.size() > 0) {
                bindData(true, pagingParent.list);

            } else {
                showNoData();
            }
        } else {
            if (pagingParent.list.size() > 0) {
                bindData(false, pagingParent.list);
            } else {
                mPage--;
            }
        }
    }

    /**
     * A refresh clears the old items before adding. Either way the adapter is notified to redraw.
     */
    private void bindData(boolean isRefresh, List<ShopGood> data) {
        if (isRefresh) {
            mRefreshView.setVisibility(View.VISIBLE);
            mShopGoodList.clear();
        }
        mShopGoodList.addAll(data);
        mExchangeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        //进入详情
        ShopGood a = mShopGoodList.get(position);
        SwitchUtils.toIntroductionActivity(getContext(),a,1);
    }

    private IntegralDialogView mIntegralDialogView;
    @Override
    public void redeemPoints(final int position) {
        //执行兑换
        if (hasAddress==false){
            shwoDialog(3,1);

        }else{
        // Example: with 500 points, a good costing 300 is requested, while one costing 600 opens
        // dialog 1.
        if (mUserIntegral>=mShopGoodList.get(position).getIntegral()) {
            mApiUtils.exchangeGoods(mShopGoodList.get(position).getProductId(), new DialogCallback<Object>(getContext(), true) {
                @Override
                public void onResponse(Object o) {
                    shwoDialog(2,1);
                    // Marking the item locally updates the grid without reloading. mICallBack is
                    // called without a null check, so setCallBack must run first.
                    mShopGoodList.get(position).setIsExchange(1);
                    mExchangeAdapter.notifyDataSetChanged();
                    mICallBack.getIntegral();
                }
                @Override
                public void onFailure(boolean isNetError) {
                    super.onFailure(isNetError);
                }
            });
        }else{
            shwoDialog(1,1);
        }}
    }
    /**
     * Each call builds a new dialog and keeps it in a field so the listener can dismiss it. Both
     * buttons dismiss it and clear the field, and address() also opens the address screen.
     */
    private void shwoDialog(final int linearLayout, int i){
        mIntegralDialogView = new IntegralDialogView(ExchangeFragment.this.getContext(), new IntegralDialogView.OnItemClickListener() {
            @Override
            public void onItemClick(Long id) {

            }

            @Override
            public void concat() {
                mIntegralDialogView.dismiss();
                mIntegralDialogView=null;
            }

            @Override
            public void address() {
                SwitchUtils.toAddress(ExchangeFragment.this.getContext());
                mIntegralDialogView.dismiss();
                mIntegralDialogView=null;
            }
        }, linearLayout,i);
        mIntegralDialogView.show();
    }

    @Override
    protected String getViewName() {
        return "兑换";
    }
}
