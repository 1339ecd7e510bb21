/*
 * Lists collected shops from getCollectedShopList in a ListView and lets each row's favorite
 * button toggle that shop's collection. Paging state such as mPage, mRefreshView and showNoData
 * comes from BaseWithBackAndPagingActivity. onResponseX replaces mList on page 1 and appends it on
 * later pages. Row clicks arrive through ShopAdapter.OnItemClickListener with a position into
 * mList. collectShop sends the flipped flag through mApiUtils.collectShop and updates the row only
 * on a response.
 */
package com.dordatec.androidproject.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.ShopAdapter;
import com.dordatec.androidproject.base.BaseWithBackAndPagingActivity;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.model.Shop;
import com.dordatec.androidproject.net.DialogCallback;

import java.util.ArrayList;
import java.util.List;

public class CollectedShopActivity extends BaseWithBackAndPagingActivity<PagingParent<Shop>> implements ShopAdapter.OnItemClickListener {

    ListView mShopView;
    ShopAdapter mAdapter;
    /**
     * Same list instance given to ShopAdapter in init. onItemClick indexes it by row position, so
     * it is changed only in place by bindData.
     */
    List<Shop> mList = new ArrayList<>();

    @Override
    protected String getViewName() {
        return getClass().getSimpleName() + "-店铺收藏";
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mShopView = (ListView)findViewById(R.id.list);
        mAdapter = new ShopAdapter(this, mList);
        mShopView.setAdapter(mAdapter);
    }

    @Override
    protected void load(boolean silent) {
        mApiUtils.getCollectedShopList(mPage, getDialogCallback(silent));
    }

    @Override
    protected void onResponseX(PagingParent<Shop> data) {
        // data.list is dereferenced without a check and must be non-null. An empty page 1 shows
        // the empty state; an empty later page undoes the page increment.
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


    private void bindData(boolean refresh, List<Shop> data) {
        // Refresh shows the list again, since showNoData may have hidden it, and drops the
        // previous page-1 rows before adding.
        if (refresh) {
            mRefreshView.setVisibility(View.VISIBLE);
            mList.clear();
        }
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_collected_shop;
    }

    @Override
    public void onItemClick(MaterialFavoriteButton view, int pos) {
        // pos is a row position that maps directly into mList because the adapter was built from
        // this list.
        Shop model = mList.get(pos);
        collectShop(view, model);
    }

    private void collectShop(final MaterialFavoriteButton view, final Shop model) {
        // The button stays disabled until onFinish, so repeated taps cannot send overlapping
        // toggle requests for the same shop.
        view.setEnabled(false);
        // Requests the opposite state: a current flag of 0 sends 1, and any other value sends 0.
        int flag = model.collectShopFlag == 0 ? 1 : 0;
        mApiUtils.collectShop(model.businessShopId, model.platformCategory, model.shopName,
                model.shopLink, model.shopIcon, flag,
                new DialogCallback<Object>(CollectedShopActivity.this){
                    @Override
                    public void onResponse(Object data) {
                        // The local flag flips only once a response arrives, matching the value
                        // that was sent. The button then shows favorite exactly when the flag is
                        // 1.
                        if (model.collectShopFlag == 0) {
                            model.collectShopFlag = 1;
                        } else {
                            model.collectShopFlag = 0;
                        }
                        view.setFavorite(model.collectShopFlag == 1);
                    }

                    @Override
                    public void onFinish() {
                        // Undoes the setEnabled(false) from collectShop once the callback
                        // finishes.
                        super.onFinish();
                        view.setEnabled(true);
                    }
                });
    }
}
