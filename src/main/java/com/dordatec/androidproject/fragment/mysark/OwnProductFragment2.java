/*
 * Shows the self-run products of the user whose id is passed in, as a paged list with
 * pull-to-refresh and load-more, fetched from GET_TALENT_SARK_DATA. The one-argument constructor
 * stores userId in the fragment arguments, and initView reads it back before any load can run.
 * initView also wires refresh and load-more and registers a "cancel_collect" receiver, and
 * initData loads page 1. loadData resets or advances curPage, replaces or appends mData, and
 * toggles the empty view. The receiver is registered in initView and unregistered in
 * onDestroyView.
 */
package com.dordatec.androidproject.fragment.mysark;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.adapter.newadapter.MyOwnProductLVAdapter;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.bean.newbean.HotProductVo;
import com.dordatec.androidproject.fragment.LazyBaseFragment;
import com.dordatec.androidproject.net.EmptyHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自营产品(红人)
 */

@SuppressLint("ValidFragment")
public class OwnProductFragment2 extends LazyBaseFragment {
    private ListView listView;
    /**
     * Shared by reference with the adapter, so loadData's clear and addAll on this list are what
     * the ListView displays.
     */
    private List<HotProductVo> mData;
    private MyOwnProductLVAdapter adapter;
    private View empty;
    /**
     * Page to fetch next; reset to 1 on refresh and incremented only when a page returns items.
     */
    private int curPage = 1;
    private SmartRefreshLayout smartRefreshLayout;
    private IntentFilter filter;
    private BroadcastReceiver receiver;

    /**
     * The user whose products are listed; it is read from the arguments in initView and sent as
     * unloggedUserId on every request.
     */
    private String userId;

    // 系统重建页面时用空构造方法，参数从 arguments 里取回
    public OwnProductFragment2() {
    }

    /**
     * Keeping the id in the arguments bundle rather than in a field lets it survive recreation
     * through the empty constructor.
     */
    public OwnProductFragment2(String userId) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        setArguments(args);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before initData's first loadData, since every request sends userId.
        userId = getArguments().getString("userId");
        View view = inflater.inflate(R.layout.fragment_own, container, false);
        smartRefreshLayout = view.findViewById(R.id.srl_view);
        listView = view.findViewById(R.id.lv_product_list);
        empty = view.findViewById(R.id.rl_empty_view);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        mData = new ArrayList<>();
        adapter = new MyOwnProductLVAdapter(mContext, mData);
        listView.setAdapter(adapter);
        initReceiver();
        // Registered on mContext; onDestroyView must unregister this same receiver instance.
        mContext.registerReceiver(receiver, filter);
        return view;
    }

    private void initReceiver() {
        filter = new IntentFilter();
        filter.addAction("cancel_collect");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "cancel_collect":
                        // Any "cancel_collect" broadcast reloads from page 1, discarding the rows
                        // loaded so far.
                        loadData(true);
                        break;
                }
            }
        };
    }

    @Override
    public void initData() {
        loadData(true);
    }

    /**
     * Posts page, rows=20, unloggedUserId, collectFlag and, if present, the token. Example: a
     * refresh returning 20 items leaves curPage at 2, and an empty load-more after that keeps it
     * at 2.
     */
    private void loadData(boolean refresh) {
        if (refresh) {
            curPage = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(curPage));
        map.put("rows", "" + 20);
        map.put("unloggedUserId", userId);
        // The token is added only when non-empty, so a visitor with no login still fetches the
        // list by unloggedUserId alone.
        if (!TextUtils.isEmpty(UserInfoVo.getFile(mContext).userToken)) {
            map.put("token", UserInfoVo.getFile(mContext).userToken);
        }
        map.put("collectFlag", "2");//2：我的商品(自营)
        EmptyHttpAction httpAction = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String returnData) {
                JSONObject jsonObject = JSONObject.parseObject(returnData);
                // The "data" value is read as a string and re-parsed before its "list" array is
                // mapped to HotProductVo.
                JSONObject data = JSONObject.parseObject(jsonObject.getString("data"));
                List<HotProductVo> products = JSONArray.parseArray(data.getString("list"), HotProductVo.class);
                // Clear first so a refresh replaces the list rather than prepending page 1 again.
                if (refresh) {
                    mData.clear();
                    adapter.notifyDataSetChanged();
                }
                if (products != null && products.size() > 0) {
                    mData.addAll(products);
                    adapter.notifyDataSetChanged();
                    curPage++;
                } else {
                    // The toast appears only for load-more; an empty refresh simply shows the
                    // empty view below.
                    if (!refresh) {
                        ((BaseActivity) mContext).showToast("已经到底了");
                    }
                }
                if (refresh) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadmore();
                }
                // Checked against the full accumulated list, so the empty view appears only when
                // nothing at all is loaded.
                if (mData.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
            }
        };
        HttpUtil.send(mContext, HttpUtil.HttpMethod.POST, NewAPI.GET_TALENT_SARK_DATA, map, httpAction);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registerReceiver call in initView; it runs on every view teardown.
        mContext.unregisterReceiver(receiver);
    }
}
