/*
 * A RecyclerView version of the exchange list: a two-column grid with an ll_request retry layout
 * shown when loading fails or returns nothing. It loads pages and redeems points like
 * ExchangeFragment, including the address check, points check and host callback. On resume it also
 * copies the exchange status from the good last seen on IntroductionActivity (a static field) onto
 * the matching list item, and clears that field on destroy.
 */
package com.dordatec.androidproject.fragment.integral;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.integral.IntroductionActivity;
import com.dordatec.androidproject.adapter.ExchangeAdapter;
import com.dordatec.androidproject.adapter.RecyclerViewGridAdapter;
import com.dordatec.androidproject.base.BaseWithPagingLazyFragment;
import com.dordatec.androidproject.model.Address;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.model.ShopGood;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.IntegralDialogView;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRecyclerviewFragment extends BaseWithPagingLazyFragment<PagingParent<ShopGood>> implements ExchangeAdapter.OnItemClick {
    @Override
    protected int getContentView() {
        return R.layout.fragment_rv_exchange;
    }

    public static ExchangeRecyclerviewFragment newInstance() {
        ExchangeRecyclerviewFragment fragment = new ExchangeRecyclerviewFragment();

        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // The list loads only once the view is built and visible, and load sets isDataLoaded so
        // the page is fetched just once.
        if (isViewLoaded && isVisible && !isDataLoaded) {
            load(true);
        }
    }

    private RecyclerView mRecyclerView;
    private RecyclerViewGridAdapter recyclerViewGridAdapter;
    private List<ShopGood> mShopGoodList;
    private boolean isDataLoaded;
    private boolean isViewLoaded;
    LinearLayout ll_request;
    @Override
    protected void init(View view, Bundle instance) {
        mRecyclerView=(RecyclerView) view.findViewById(R.id.recycler);
        ll_request=(LinearLayout) view.findViewById(R.id.ll_request);
        // Tapping the retry layout calls load(true) again for the current mPage.
        ll_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                load(true);
            }
        });
        mShopGoodList = new ArrayList<>();
        // The grid has two columns and scrolls vertically. The orientation constant comes from
        // StaggeredGridLayoutManager but has the same vertical value.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),2);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter shares mShopGoodList, so that list is only ever changed in place.
        recyclerViewGridAdapter= new RecyclerViewGridAdapter(mShopGoodList,this,1);
        mRecyclerView.setAdapter(recyclerViewGridAdapter);
        isViewLoaded = true;
        lazyLoad();
    }
    private int mUserIntegral=0;
    /**
     * Points the host supplies. They stay 0 until set, so any item with a positive price is
     * refused.
     */
    public void setUserIntegral(int a){

        mUserIntegral=a;
    }


    @Override
    protected void load(boolean isShowDialog) {
        // The flag is set before the request, so a failure does not start another lazy load.
        isDataLoaded = true;
        mApiUtils.getShopGoods(1, mPage, this.<List<ShopGood>>getDialogCallback(isShowDialog));

    }
    private  boolean hasAddress=false;
    @Override
    public void onResume() {
        super.onResume();
        // Re-checked on each resume so that returning from the address screen updates hasAddress.
        // A failure keeps the old value.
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

        // If the detail screen left a good with a known exchange status, that status is copied to
        // the list items with the same product id. Items whose own status is null are skipped, and
        // the adapter is notified once after the loop.
        if (IntroductionActivity.shopGood!=null&&mShopGoodList!=null){
            if (IntroductionActivity.shopGood.getIsExchange()!=null){
                for (int i=0;i<mShopGoodList.size();i++){
                    ShopGood shopGood=mShopGoodList.get(i);
                    if (IntroductionActivity.shopGood.getProductId()==shopGood.getProductId()){
                        if (shopGood.getIsExchange()!=null)
                        mShopGoodList.get(i).setIsExchange(IntroductionActivity.shopGood.getIsExchange());
                    }
                }
                recyclerViewGridAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static field stops a later instance from applying a stale status.
        IntroductionActivity.shopGood=null;
    }

    private ICallBack mICallBack;
    public void setCallBack(ICallBack callBack){
        this.mICallBack=callBack;
    }
    @Override
    protected void onResponseX(PagingParent<ShopGood> pagingParent) {
        // Null or empty lists count as no data. An empty page 1 shows the no-data state but swaps
        // mRequestView for ll_request so the user can retry, while data hides ll_request.
        if (mPage == 1) {
            if (pagingParent.list!=null&&pagingParent.list.size() > 0) {
                bindData(true, pagingParent.list);
                ll_request.setVisibility(View.GONE);
            } else {
                showNoData();
                mRequestView.setVisibility(View.GONE);
                ll_request.setVisibility(View.VISIBLE);
            }
        } else {
            if (pagingParent.list!=null&&pagingParent.list.size() > 0) {
                bindData(false, pagingParent.list);
            } else {
                // An empty later page steps mPage back, so the next load asks for the same page.
                mPage--;
            }
        }
    }
    @Override
    protected void onFailureX() {
        super.onFailureX();
        if (mShopGoodList!=null){

        mShopGoodList.clear();
        recyclerViewGridAdapter.notifyDataSetChanged();}
        mRequestView.setVisibility(View.GONE);
        ll_request.setVisibility(View.VISIBLE);
    }

    /**
     * A refresh shows mRefreshView and clears the old items before the new ones are added.
     */
    private void bindData(boolean isRefresh, List<ShopGood> data) {
        if (isRefresh) {
            mRefreshView.setVisibility(View.VISIBLE);
            mShopGoodList.clear();
        }
        mShopGoodList.addAll(data);
        recyclerViewGridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {

        //进入详情
        ShopGood a = mShopGoodList.get(position);
        SwitchUtils.toIntroductionActivity(getContext(),a,1);
    }
    /**
     * Counts the items loaded over all pages so far. It needs init to have run first.
     */
    public int getDataSize(){
        return mShopGoodList.size();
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
                    // The item is marked locally, then the host is asked to reload points.
                    // mICallBack has no null check, so setCallBack must come first.
                    mShopGoodList.get(position).setIsExchange(1);
                    recyclerViewGridAdapter.notifyDataSetChanged();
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
     * Each call builds a fresh dialog stored in a field that the listener dismisses and clears.
     * address() also opens the address screen.
     */
    private void shwoDialog(final int linearLayout, int i){
        mIntegralDialogView = new IntegralDialogView(ExchangeRecyclerviewFragment.this.getContext(), new IntegralDialogView.OnItemClickListener() {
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
                SwitchUtils.toAddress(ExchangeRecyclerviewFragment.this.getContext());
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
