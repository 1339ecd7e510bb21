/*
 * Shows the collected products of another user, given by the userId passed at construction, in a
 * paged grid with pull-to-refresh. initView reads userId from the arguments and wires the gestures
 * to loadData. loadData posts page, rows, unloggedUserId, an optional token and collect flag 1 to
 * the GET_TALENT_SARK_DATA endpoint, then merges the reply into mData, the adapter's list. A
 * refresh resets curPage and clears mData, and only non-empty pages advance it. It loads once from
 * initData, with no item click handler and no reload when shown again.
 */
package com.dordatec.androidproject.fragment.mysark;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.adapter.newadapter.MyCollectProductGVAdapter;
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
 * 达人的商品收藏
 */
@SuppressLint("ValidFragment")
public class CollectionProductFragment2 extends LazyBaseFragment {

    private GridView gridView;
    private SmartRefreshLayout smartRefreshLayout;
    private View empty;
    private List<HotProductVo> mData;
    private int curPage = 1;
    /**
     * Whose collection is listed; filled from the "userId" argument in initView.
     */
    private String userId;
    private MyCollectProductGVAdapter adapter;

    // 系统重建页面时用空构造方法，参数从 arguments 里取回
    public CollectionProductFragment2() {
    }

    /**
     * Sending userId through setArguments means initView reads the same value whichever
     * constructor built the fragment.
     */
    public CollectionProductFragment2(String userId) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        setArguments(args);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must not be null here, so the fragment has to be created with the userId
        // constructor or given arguments some other way.
        userId = getArguments().getString("userId");
        View view = inflater.inflate(R.layout.fragment_zcd, container, false);
        gridView = (GridView) view.findViewById(R.id.gv_mycollection_product);
        empty = view.findViewById(R.id.rl_empty_view);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srl_view);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(true);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadData(false);
            }
        });
        mData = new ArrayList<>();
        adapter = new MyCollectProductGVAdapter(mContext, mData);
        // Sets the adapter's public hide flag before the adapter is attached, so the first layout
        // already uses it.
        adapter.hide = true;
        gridView.setAdapter(adapter);
        return view;
    }

    @Override
    public void initData() {//在设置了展示之后在加载数据
        loadData(true);
    }

    /**
     * Same paging contract as the user's own list: refresh true resets to page 1, and the reply is
     * handled asynchronously in onStatusRight.
     */
    private void loadData(final boolean refresh) {
        if (refresh) {
            curPage = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(curPage));
        map.put("rows", "20");
        // The target user's id goes out as unloggedUserId; the token is added only when non-empty,
        // so a viewer who is not signed in can still request the list.
        map.put("unloggedUserId", userId);
        if (!TextUtils.isEmpty(UserInfoVo.getFile(mContext).userToken)) {
            map.put("token", UserInfoVo.getFile(mContext).userToken);
        }
        map.put("collectFlag", "1");
        EmptyHttpAction action = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String json) {
                JSONObject jsonObj = JSONObject.parseObject(json);
                JSONObject dataObj = JSONObject.parseObject(jsonObj.getString("data"));
                // The product array is read from the "list" field of the nested "data" object.
                List<HotProductVo> list = JSONArray.parseArray(dataObj.getString("list"), HotProductVo.class);
                if (refresh) {
                    mData.clear();
                    adapter.notifyDataSetChanged();
                }
                // curPage moves on only when items arrive; after a full first page it becomes 2,
                // and an empty second page leaves it at 2.
                if (list != null && list.size() > 0) {
                    mData.addAll(list);
                    adapter.notifyDataSetChanged();
                    curPage++;
                } else {
                    // The toast appears only on load-more, never for an empty refresh.
                    if (!refresh) {
                        ((BaseActivity) mContext).showToast("已经到底了");
                    }
                }
                if (refresh) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadmore();
                }
                // The empty view is driven by the final size of mData, after any clear and append.
                if (mData.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
            }
        };
        HttpUtil.send(mContext, HttpUtil.HttpMethod.POST, NewAPI.GET_TALENT_SARK_DATA, map, action);
    }

}
