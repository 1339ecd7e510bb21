/*
 * Shows a two-column grid of goods fetched page by page from the shop API, plus a scrolling ticker
 * of draw records, and lets the user spend points on an item. init wires the views and calls
 * lazyLoad, which proceeds only when the view is built, the fragment is visible and no load has
 * run yet. load requests one goods page and the ticker text together. Each onResume refreshes
 * whether the user has an address, and redeemPoints checks that flag and the points set through
 * setUserIntegral before confirming a draw in a countdown dialog. Results are shown through
 * shwoDialog, and the host is asked to refresh points through ICallBack.
 */
package com.dordatec.androidproject.fragment.integral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.ExchangeAdapter;
import com.dordatec.androidproject.adapter.RecyclerViewGridAdapter;
import com.dordatec.androidproject.base.BaseWithPagingLazyFragment;
import com.dordatec.androidproject.model.Address;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.model.ShopGood;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.AutoScrollTextView;
import com.dordatec.androidproject.view.CountdownDialogView;
import com.dordatec.androidproject.view.IntegralDialogView;

import java.util.ArrayList;
import java.util.List;

public class LotteryFragment extends BaseWithPagingLazyFragment<PagingParent<ShopGood>> implements ExchangeAdapter.OnItemClick {
    private RecyclerView mRecyclerView;
    LinearLayout ll_request;
    RelativeLayout rl_scrolltv;

    /**
     * Set at the end of init; lazyLoad does nothing before then.
     */
    private boolean isViewLoaded;
    /**
     * Set by load and never cleared in this class, so lazyLoad starts at most one load per
     * fragment instance.
     */
    private boolean isDataLoaded;
    private RecyclerViewGridAdapter recyclerViewGridAdapter;
    private List<ShopGood> mShopGoodList;
    /**
     * Stays false until the first address response arrives, so a redeem before that opens the
     * address prompt.
     */
    private boolean hasAddress = false;//是否填写了收货地址
    /**
     * Stays 0 until the host calls setUserIntegral; redeemPoints compares it with the item's
     * integral.
     */
    private int mUserIntegral = 0;
    private boolean isWinning = true;
    private AutoScrollTextView tv_lottery_message;
    private CountdownDialogView countdownDialogView;
    private IntegralDialogView mIntegralDialogView;
    /**
     * setCallBack must run before a redeem attempt that passes the address check, since every such
     * outcome calls getIntegral on it.
     */
    private ICallBack mICallBack;

    public static LotteryFragment newInstance() {
        return new LotteryFragment();
    }

    public void setCallBack(ICallBack iCallBack) {
        mICallBack = iCallBack;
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
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        ll_request = (LinearLayout) view.findViewById(R.id.ll_request);
        rl_scrolltv = (RelativeLayout) view.findViewById(R.id.rl_scrolltv);
        // The retry panel calls load directly, skipping lazyLoad's checks.
        ll_request.setOnClickListener(v -> {
            load(true);
        });
        mShopGoodList = new ArrayList<>();
        tv_lottery_message = view.findViewById(R.id.tv_lottery_message);
        // The ticker needs the window manager before startScroll runs.
        tv_lottery_message.init(getActivity().getWindowManager());
        tv_lottery_message.startScroll();
        GridLayoutManager recyclerViewManager = new GridLayoutManager(getContext(), 2);
        recyclerViewManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(recyclerViewManager);
        // The adapter holds this same list instance, so code changes the list in place and then
        // notifies; reassigning mShopGoodList would leave the grid showing the old list.
        recyclerViewGridAdapter = new RecyclerViewGridAdapter(mShopGoodList, this, 2);
        mRecyclerView.setAdapter(recyclerViewGridAdapter);
        mRefreshView.setEnableRefresh(false);
        // The flag is set before lazyLoad so a fragment that is already visible loads on first
        // creation.
        isViewLoaded = true;
        lazyLoad();
        receiver();
    }

    @Override
    protected String getViewName() {
        return "抽奖";
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_lottery;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the time-tick receiver that receiver() registered in init.
        getContext().unregisterReceiver(receiver);
    }

    public void setUserIntegral(int userIntegral) {
        mUserIntegral = userIntegral;
    }

    @Override
    protected void load(boolean showDialog) {
        // Marked before the request, so a failed first load is not retried by lazyLoad; only the
        // retry panel reloads it.
        isDataLoaded = true;
        mApiUtils.getShopGoods(2, mPage, getDialogCallback(showDialog));
        getDrawRecord();
    }

    @Override
    public void onResume() {
        super.onResume();
        mApiUtils.getAddressList(new DialogCallback<List<Address>>(getContext(), false) {
            @Override
            public void onResponse(List<Address> addresses) {
                // Any non-empty list counts as having an address and an empty or null list clears
                // the flag; a failure leaves the previous value.
                if (null != addresses && addresses.size() > 0) {
                    hasAddress = true;
                } else {
                    hasAddress = false;
                }
            }

            @Override
            public void onFailure(boolean isConnectedNetwork) {
                super.onFailure(isConnectedNetwork);
            }
        });
        Log.e("LotteryFragment", "onResume");
    }

    @Override
    protected void onResponseX(PagingParent<ShopGood> pagingParent) {
        // Page 1 replaces the grid, and an empty first page shows the no-data state with the retry
        // panel. Later pages append. An empty later page steps mPage back, for example from 3 to
        // 2, so the counter again points at the last page that had data.
        if (mPage == 1) {
            if (pagingParent.list.size() > 0) {
                bindData(true, pagingParent.list);
                ll_request.setVisibility(View.GONE);
            } else {
                showNoData();
                mRequestView.setVisibility(View.GONE);
                ll_request.setVisibility(View.VISIBLE);
            }
        } else {
            if (pagingParent.list.size() > 0) {
                bindData(false, pagingParent.list);
            } else {
                mPage--;
            }
        }
    }

    @Override
    protected void onFailureX() {
        super.onFailureX();
        // Any failure empties the grid, including a failed later page, and the retry panel takes
        // its place.
        if (null != mShopGoodList) {
            mShopGoodList.clear();
            recyclerViewGridAdapter.notifyDataSetChanged();
        }
        mRequestView.setVisibility(View.GONE);
        ll_request.setVisibility(View.VISIBLE);
    }

    public int getDataSize() {
        return mShopGoodList.size();
    }

    private void bindData(boolean isRefresh, List<ShopGood> shopGoodList) {
        // A refresh clears old items first and reveals the refresh view, which may be hidden after
        // an empty first page.
        if (isRefresh) {
            mRefreshView.setVisibility(View.VISIBLE);
            mShopGoodList.clear();
        }
        mShopGoodList.addAll(shopGoodList);
        recyclerViewGridAdapter.notifyDataSetChanged();
    }

    //跳转商品规格
    @Override
    public void onItemClick(int position) {
        // The position indexes mShopGoodList directly, since the adapter shows that same list.
        ShopGood shopGood = mShopGoodList.get(position);
        SwitchUtils.toIntroductionActivity(getContext(), shopGood, 2);
    }
    //获取滚动文字数据
    private void getDrawRecord() {
        mApiUtils.drawRecord(new DialogCallback<Object>(getContext(), false) {
            @Override
            public void onResponse(Object data) {
                // The data is cast to a list of strings and joined with eight spaces between
                // entries and none after the last, so ["a","b"] becomes "a        b".
                ArrayList<String> list = (ArrayList<String>) data;
                if (list != null && list.size() > 0) {
                    String str = "";
                    for (int i=0;i<list.size();i++) {
                        if (i==list.size()-1) {
                            str+=list.get(i);
                        }else {
                            str+=list.get(i)+"        ";
                        }
                    }
                    // The text is posted to the UI thread, and this step is skipped once the
                    // fragment is detached.
                    if (getActivity() != null) {
                        final String text = str;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_lottery_message.setTextStr(text);
                            }
                        });
                    }
                    rl_scrolltv.setVisibility(View.VISIBLE);
                } else {
                    rl_scrolltv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(boolean isConnectedNetwork) {
                super.onFailure(isConnectedNetwork);
                // A failed record request hides the ticker.
                rl_scrolltv.setVisibility(View.GONE);
            }
        });
    }

    //兑换积分
    @Override
    public void redeemPoints(int position) {
        // The address check comes first, then the points check. With 100 points and an item
        // costing 120, the last branch runs and opens a failure dialog without a draw.
        if (!hasAddress) {
            shwoDialog(3, 2);
        } else if (mUserIntegral >= mShopGoodList.get(position).getIntegral()) {
            // Nothing is drawn until the countdown dialog fires concat; the item id and cost are
            // read from the list at that moment by the captured position.
            countdownDialogView = new CountdownDialogView(getContext(), new CountdownDialogView.OnItemClickListener() {
                @Override
                public void concat() {
                    mApiUtils.drawGoods(mShopGoodList.get(position).getProductId(), mShopGoodList.get(position).getIntegral(), new DialogCallback<Object>(getContext(), false) {
                        @Override
                        public void onResponse(Object data) {
                            // Both outcomes close and drop the countdown dialog, then ask the host
                            // to refresh points before showing the result.
                            countdownDialogView.dismiss();
                            countdownDialogView = null;
                            mICallBack.getIntegral();
                            shwoDialog(2, 2);//兑换成功
                            // After a successful draw the ticker is reloaded so it can include the
                            // new record.
                            getDrawRecord();
                        }

                        @Override
                        public void onFailure(boolean isConnectedNetwork) {
                            super.onFailure(isConnectedNetwork);
                            countdownDialogView.dismiss();
                            countdownDialogView = null;
                            mICallBack.getIntegral();
                            shwoDialog(1, 2);//兑换失败
                        }
                    });
                }
            });
            countdownDialogView.show();
        } else {
            mICallBack.getIntegral();
            shwoDialog(1, 3);//兑换失败
        }
    }

    private void receiver() {
        IntentFilter intentfilter = new IntentFilter();
        // ACTION_TIME_TICK arrives once a minute and can only be received by a receiver registered
        // in code, as here.
        intentfilter.addAction(Intent.ACTION_TIME_TICK);
        getContext().registerReceiver(receiver, intentfilter);
    }

    /**
     * Created with the fragment, so it already exists when init registers it and when onDestroy
     * removes it.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_TIME_TICK)) {
                Log.e("BroadcastReceiver", "ACTION_TIME_TICK");
            }
        }
    };

    /**
     * Each call builds a new dialog and overwrites mIntegralDialogView; concat and address dismiss
     * it and clear the reference.
     */
    private void shwoDialog(int type, int source) {
        mIntegralDialogView = new IntegralDialogView(getContext(), new IntegralDialogView.OnItemClickListener() {
            @Override
            public void concat() {
                mIntegralDialogView.dismiss();
                mIntegralDialogView = null;
            }

            @Override
            public void onItemClick(Long starId) {

            }

            @Override
            public void address() {
                // This opens the address screen; when the user comes back, onResume reloads
                // hasAddress.
                SwitchUtils.toAddress(getContext());
                mIntegralDialogView.dismiss();
                mIntegralDialogView = null;
            }
        }, type, source);
        mIntegralDialogView.show();
    }
}
