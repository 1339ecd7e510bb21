/*
 * Shows shop search results in a list, paged and lazily loaded through BaseWithPagingLazyFragment,
 * and lets the user toggle a shop as a favourite. The keyword comes only from the arguments;
 * nothing here changes it after creation. Favourite taps arrive from ShopAdapter through
 * onItemClick, which looks up the shop and sends a collect request with the flipped flag. The
 * local flag and button change only after a response.
 */
package com.dordatec.androidproject.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.ShopAdapter;
import com.dordatec.androidproject.base.BaseWithPagingLazyFragment;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.model.Shop;
import com.dordatec.androidproject.net.DialogCallback;

import java.util.ArrayList;
import java.util.List;

public class SearchShopFragment extends BaseWithPagingLazyFragment<PagingParent<Shop>> implements ShopAdapter.OnItemClickListener {

    String mKeyword;
    private boolean isViewLoaded;
    private boolean isDataLoaded;
    ListView mShopView;
    ShopAdapter mAdapter;
    List<Shop> mList = new ArrayList<>();

    public static SearchShopFragment newInstance(String key) {
        SearchShopFragment fragment = new SearchShopFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_search_shop;
    }

    @Override
    protected void lazyLoad() {
        // Allows one first load, once the view is built and the fragment is visible; init calls it
        // again so visibility before init is not lost.
        if (!isViewLoaded || !isVisible || isDataLoaded) {
            return;
        }
        load(true);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mKeyword = getArguments().getString("keyword");
        }
        mShopView = view.findViewById(R.id.list);
        mAdapter = new ShopAdapter(this, mList);
        mShopView.setAdapter(mAdapter);
        isViewLoaded = true;
        lazyLoad();
    }

    @Override
    protected void load(boolean showDialog) {
        // Set before the request so a second lazyLoad call does nothing.
        isDataLoaded = true;
        mApiUtils.searchShopWithKeyword(mKeyword, mPage, getDialogCallback(showDialog));
    }

    @Override
    protected void onResponseX(PagingParent<Shop> response) {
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
                // An empty later page steps the counter back, e.g. 2 to 1, and leaves the list
                // unchanged.
                mPage--;
            }
        }
    }

    private void bindData(boolean first, List<Shop> shopList) {
        // Page 1 clears old results; later pages append.
        if (first) {
            mRefreshView.setVisibility(View.VISIBLE);
            mList.clear();
        }
        mList.addAll(shopList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(MaterialFavoriteButton favoriteButton, int position) {
        // position indexes mList, the same list the adapter shows.
        Shop shop = mList.get(position);
        collectShop(favoriteButton, shop);
    }

    private void collectShop(final MaterialFavoriteButton favoriteButton, final Shop shop) {
        // Disabled while the request runs so repeated taps cannot send overlapping toggles;
        // onFinish enables it again.
        favoriteButton.setEnabled(false);
        // The flag sent is the inverse of the current one: 0 sends 1, any other value sends 0.
        mApiUtils.collectShop(shop.businessShopId, shop.platformCategory, shop.shopName, shop.shopLink, shop.shopIcon, shop.collectShopFlag == 0 ? 1 : 0, new DialogCallback<Object>(getContext()) {
            @Override
            public void onFinish() {
                super.onFinish();
                favoriteButton.setEnabled(true);
            }

            @Override
            public void onResponse(Object response) {
                // The local flag flips only here, on a response, e.g. 0 becomes 1 and the button
                // shows as favourite; nothing else touches it, so without a response the shop and
                // button keep their old state.
                if (shop.collectShopFlag == 0) {
                    shop.collectShopFlag = 1;
                } else {
                    shop.collectShopFlag = 0;
                }
                favoriteButton.setFavorite(shop.collectShopFlag == 1);
            }
        });
    }

    @Override
    protected String getViewName() {
        // The view name joins the host context's class name with this class's name and fixed
        // labels.
        return getContext().getClass().getSimpleName() + "-首页搜索/" + getClass().getSimpleName() + "-商家";
    }


}
