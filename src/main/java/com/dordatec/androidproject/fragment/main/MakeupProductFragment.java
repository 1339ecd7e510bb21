/*
 * Shows a makeup home page: a banner carousel, a two-column staggered grid of product reservations
 * loaded page by page, and shortcuts to search, new-product booking and the catalogue. Paging
 * state in mPage, the dialog callback and the refresh and request views come from
 * BaseWithPagingLazyFragment. goodsShelf results return through onResponseX or onFailureX, which
 * fill productReservationList and switch between the product section and the ll_request retry row.
 * Banners are fetched once in initBanner, and their auto-play is started in onResume and stopped
 * in onStop. Tapping a product goes through a login check, then opens a web page built from the
 * product id and user token.
 */
package com.dordatec.androidproject.fragment.main;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.MakeupProductAdapter;
import com.dordatec.androidproject.base.BaseWithPagingLazyFragment;
import com.dordatec.androidproject.model.Banner;
import com.dordatec.androidproject.model.Banners;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.model.ProductReservation;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.LoginUtils;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.NewsItemDecoration;
import com.dordatec.androidproject.view.XCRoundRectImageView;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.WidgetUtils;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

public class MakeupProductFragment extends BaseWithPagingLazyFragment<PagingParent<ProductReservation>> implements View.OnClickListener, MakeupProductAdapter.OnItemClick {
    private RecyclerView mRecyclerView;
    private XBanner xBanner;
    private RelativeLayout rl_new_products;
    private LinearLayout ll_request;
    private TextView tv_time;
    /**
     * Holds the banners last received; onResume checks it so that auto-play restarts only after
     * banner data has arrived.
     */
    private List<Banner> mBannerList = new ArrayList<>();
    /**
     * Shared with mMakeupProductAdapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than being replaced.
     */
    private List<ProductReservation> productReservationList = new ArrayList<>();
    private MakeupProductAdapter mMakeupProductAdapter;
    /**
     * Set from the "user" argument that newInstance stores; stays null when the fragment has no
     * arguments.
     */
    private User mOtherUser = null;

    public static MakeupProductFragment newInstance(User user) {
        MakeupProductFragment fragment = new MakeupProductFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("user", user);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_makeup_product;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        if (null != getArguments()) {
            mOtherUser = getArguments().getParcelable("user");
            AppLogUtils.e("null != getArguments()");
        }
        WidgetUtils.setWidgetHeight(view.findViewById(R.id.status_bar), ScreenUtils.getStatusBarHeight());
        rl_new_products = (RelativeLayout) view.findViewById(R.id.rl_new_products);
        ll_request = (LinearLayout) view.findViewById(R.id.ll_request);


        // The retry row calls load, which requests whatever page mPage currently holds.
        ll_request.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                load(true);
            }
        });
        xBanner = (XBanner) view.findViewById(R.id.banner);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        tv_time = (TextView) view.findViewById(R.id.tv_time);


        view.findViewById(R.id.search).setOnClickListener(this);
        view.findViewById(R.id.rl_new_appointment).setOnClickListener(this);
        view.findViewById(R.id.rl_makeup_catalog).setOnClickListener(this);

        initBanner();

        mRecyclerView.addItemDecoration(new NewsItemDecoration(getContext(), false));

        // Two columns, with items flowing vertically and each column keeping its own height.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        mMakeupProductAdapter = new MakeupProductAdapter(productReservationList, this);

        mRecyclerView.setAdapter(mMakeupProductAdapter);
        // onResume also resets mPage to 1 and requests the first page on its own, separately from
        // this call.
        load(true);
    }

    @Override
    protected String getViewName() {
        return "彩妆";
    }

    @Override
    protected void lazyLoad() {

        // Only logs; no data is loaded here.
        AppLogUtils.e("可见");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Auto-play restarts only when banners were loaded, which pairs it with stopAutoPlay in
        // onStop.
        if (!mBannerList.isEmpty()) {
            xBanner.startAutoPlay();
        }
        // Each resume resets paging and fetches the first page again, so coming back to the screen
        // replaces the grid with fresh page-1 data.
        mPage = 1;
        mApiUtils.goodsShelf(3, 1, mPage, getDialogCallback(false));
    }

    @Override
    protected void load(boolean showDialog) {
        // showDialog is not passed on, so the request always runs without a dialog, for page
        // mPage, with the same fixed arguments 3 and 1 that onResume uses.
        mApiUtils.goodsShelf(3, 1, mPage, getDialogCallback(false));
    }

    @Override
    protected void onResponseX(PagingParent<ProductReservation> dataX) {
        // A page-1 result replaces the grid; a result for any later page is appended.
        if (mPage == 1) {
            if (dataX.list != null && dataX.list.size() > 0) {
                bindData(true, dataX.list);
                // The header time comes from the first item only; if that show time is empty, the
                // previous text stays.
                if (!TextUtils.isEmpty(dataX.list.get(0).getShowTime())) {
                    tv_time.setText(dataX.list.get(0).getShowTime() + "");
                }
                ll_request.setVisibility(View.GONE);
                rl_new_products.setVisibility(View.VISIBLE);
            } else {
                // After showNoData from the base class, the base RequestView is hidden and the
                // ll_request retry row is shown instead.
                showNoData();
                mRequestView.setVisibility(View.GONE);
                ll_request.setVisibility(View.VISIBLE);
                rl_new_products.setVisibility(View.GONE);
            }
        } else {
            if (dataX != null && dataX.list != null && dataX.list.size() > 0) {
                bindData(false, dataX.list);
            } else {
                // A later page with no items is treated as the end, so mPage steps back by one,
                // for example from 3 to 2, and the next request asks for that page again instead
                // of moving further on.
                mPage--;
            }
        }
    }

    @Override
    protected void onFailureX() {
        super.onFailureX();
        // A failure empties the grid rather than leaving old items on screen, and the retry row
        // takes the place of the product section.
        if (productReservationList != null) {
            productReservationList.clear();
            mMakeupProductAdapter.notifyDataSetChanged();
        }
        mRequestView.setVisibility(View.GONE);
        ll_request.setVisibility(View.VISIBLE);
        rl_new_products.setVisibility(View.GONE);
    }

    private void bindData(boolean refresh, List<ProductReservation> list) {
        if (refresh) {
            // mRefreshView from the base class is made visible on each page-1 load that has items.
            mRefreshView.setVisibility(View.VISIBLE);
            productReservationList.clear();
        }
        productReservationList.addAll(list);
        mMakeupProductAdapter.notifyDataSetChanged();
    }

    //初始化banner
    private void initBanner() {

        //点击事件
        xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                Banner banner1 = (Banner) model;
                // Banners without a bannerUrl do nothing when tapped.
                if (null != banner1 && !TextUtils.isEmpty(banner1.bannerUrl)) {
                    SwitchUtils.toBanner(getContext(), banner1.bannerId, (Banner) model);
                }
            }
        });
        //加载广告图片
        xBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // The item layout given to setBannerData, item_image_fillet, must contain an
                // XCRoundRectImageView with id image, or this cast fails.
                XCRoundRectImageView imageView = (XCRoundRectImageView) view.findViewById(R.id.image);
                GlideUtils.displayNormalImage(((Banner) model).bannerImage, imageView);
            }
        });

        // Requests banner set 1 without a dialog; a null or empty response leaves the carousel's
        // visibility as it was.
        mApiUtils.getBannersList(1, new DialogCallback<Banners>(getContext(), false) {
            @Override
            public void onResponse(Banners banners) {
                if (null != banners && null != banners.bannerList && banners.bannerList.size() > 0) {
                    xBanner.setVisibility(View.VISIBLE);
                    mBannerList.clear();
                    mBannerList.addAll(banners.bannerList);
                    // A single banner stays still; two or more rotate.
                    xBanner.setAutoPlayAble(mBannerList.size() > 1);
                    xBanner.setBannerData(R.layout.item_image_fillet, mBannerList);
                    xBanner.startAutoPlay();
                }
            }

            @Override
            public void onFailure(boolean dialog) {
                super.onFailure(dialog);
                xBanner.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        xBanner.stopAutoPlay();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.search:
                SwitchUtils.toSearch(getActivity(), 2, new ArrayList<Product>(), 0, 0L, 2L);
                break;
            case R.id.rl_new_appointment:
                SwitchUtils.toWebViewIncludeBarActivity(
                        getContext(),
                        "新品预约",
                        SharedUtils.getNewProductReservation(getContext()));
                break;
            case R.id.rl_makeup_catalog:
                SwitchUtils.toProductCatalogueActivity(getContext());
                break;
        }
    }

    @Override
    public void onItemClick(final int position) {
        // The listener runs once the login check passes. position is captured at tap time, so
        // productReservationList must still hold that index when onResult runs.
        SwitchUtils.toLoginWithIntercept(getContext(), new LoginUtils.OnLoginListener() {
            @Override
            public void onResult() {
                String userToken = SharedUtils.getUser(getContext()).userToken;
                String address = "";
                // Without a token only the product id is appended; with one, "&token=" follows, so
                // id 42 and token abc give the base address plus "&productId=42&token=abc".
                if (TextUtils.isEmpty(userToken)) {
                    address = SharedUtils.getsNapUpdetailsAddress(getContext()) + "&productId=" + productReservationList.get(position).getId();
                } else {
                    address = SharedUtils.getsNapUpdetailsAddress(getContext()) + "&productId=" + productReservationList.get(position).getId()
                            + "&token=" + userToken;
                }

                // The page title is the product's brand name; 1 and the product id are passed to
                // SwitchUtils as they stand.
                SwitchUtils.toWebViewIncludeBarActivity(
                        getContext(),
                        productReservationList.get(position).getBrandName(),
                        address,
                        1,
                        productReservationList.get(position).getId());
            }
        });
    }
}
