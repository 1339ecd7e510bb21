/*
 * Lists another user's reservable products in a two-column grid, on top of
 * BaseWithPagingLazyFragment. That base class supplies mApiUtils, mPage, mRequestView,
 * mRefreshView and the dialog callback whose results reach onResponseX and onFailureX. The user
 * comes from the "user" parcelable argument; init builds the views and calls lazyLoad, which sends
 * the first request once the fragment is visible. The ll_request panel is this fragment's own
 * tap-to-reload area, shown in place of mRequestView when there is no data or a request fails.
 * Tapping a product goes through the login interception and opens the product page in a web view.
 */
package com.dordatec.androidproject.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.MakeupProductAdapter;
import com.dordatec.androidproject.base.BaseWithPagingLazyFragment;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.model.ProductReservation;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.util.LoginUtils;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.util.AppLogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约产品
 */
public class OtherMakeupProductFragment extends BaseWithPagingLazyFragment<PagingParent<ProductReservation>> implements View.OnClickListener, MakeupProductAdapter.OnItemClick {

    private RecyclerView mRecyclerView;
    private MakeupProductAdapter mMakeupProductAdapter;
    private List<ProductReservation> productReservationList = new ArrayList<>();
    /**
     * Tapping this panel reloads the current mPage; it is shown on an empty first page or on any
     * failure.
     */
    private LinearLayout ll_request;
    /**
     * Set in init from the arguments; load reads its userId for every request.
     */
    private User mOtherUser = null;
    private boolean isViewLoaded;
    private boolean isDataLoaded;

    /**
     * Stores the user as a parcelable under "user", which init reads back.
     */
    public static OtherMakeupProductFragment newInstance(User otherUser) {
        OtherMakeupProductFragment fragment = new OtherMakeupProductFragment();
        Bundle args = new Bundle();
        args.putParcelable("user", otherUser);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_other_makeup_product;
    }

    @Override
    protected String getViewName() {
        return "彩妆";
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        if (null != getArguments()) {
            mOtherUser = getArguments().getParcelable("user");
            AppLogUtils.e("null != getArguments()");
        }
        ll_request = view.findViewById(R.id.ll_request);
        ll_request.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                load(true);
            }
        });
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mMakeupProductAdapter = new MakeupProductAdapter(productReservationList, this);
        mRecyclerView.setAdapter(mMakeupProductAdapter);
        // Must be set before lazyLoad, whose gate returns early while it is false.
        isViewLoaded = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Same one-shot gate as in other lazy fragments: view ready, fragment visible, and no
        // request sent yet.
        if (!isViewLoaded || !isVisible || isDataLoaded) {
            return;
        }
        load(true);
    }

    @Override
    protected void load(boolean isShowDialog) {
        isDataLoaded = true;
        mApiUtils.otherMerchantGoodsList(mOtherUser.userId, 1, mPage, getDialogCallback(false));
    }

    @Override
    protected void onResponseX(PagingParent<ProductReservation> response) {
        // On page 1, an empty or null list calls showNoData and then hides mRequestView, so only
        // ll_request is left visible.
        if (mPage == 1) {
            if (response.list != null && response.list.size() > 0) {
                bindData(true, response.list);
                String showTime = response.list.get(0).getShowTime();
                boolean isEmpty = TextUtils.isEmpty(showTime);
                ll_request.setVisibility(View.GONE);
            } else {
                showNoData();
                mRequestView.setVisibility(View.GONE);
                ll_request.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != response && null != response.list && response.list.size() > 0) {
                bindData(false, response.list);
            } else {
                // An empty later page undoes the page increment, so the next load-more asks for
                // the same page again.
                mPage--;
            }
        }
    }

    @Override
    protected void onFailureX() {
        super.onFailureX();
        if (null != productReservationList) {
            productReservationList.clear();
            mMakeupProductAdapter.notifyDataSetChanged();
        }
        mRequestView.setVisibility(View.GONE);
        ll_request.setVisibility(View.VISIBLE);
    }

    /**
     * The parameter shadows the field, so this.productReservationList is the adapter's list and
     * the parameter holds the new items.
     */
    private void bindData(boolean isRefresh, List<ProductReservation> productReservationList) {
        if (isRefresh) {
            mRefreshView.setVisibility(View.VISIBLE);
            this.productReservationList.clear();
        }
        this.productReservationList.addAll(productReservationList);
        mMakeupProductAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onItemClick(final int position) {
        SwitchUtils.toLoginWithIntercept(getContext(), new LoginUtils.OnLoginListener() {
            @Override
            public void onResult() {
                String token = SharedUtils.getUser(getContext()).userToken;
                String productDetailsUrl;
                productDetailsUrl = TextUtils.isEmpty(token) ? SharedUtils.getsNapUpdetailsAddress(getContext()) + "&productId=" + productReservationList.get(position).getId() : SharedUtils.getsNapUpdetailsAddress(getContext()) + "&productId=" + productReservationList.get(position).getId() + "&token=" + token;
                SwitchUtils.toWebViewIncludeBarActivity(getContext(), productReservationList.get(position).getBrandName(), productDetailsUrl, 1, productReservationList.get(position).getId());
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

}
