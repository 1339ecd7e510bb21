/*
 * Shows the collected stores of another user, identified by the userId passed at construction, in
 * a paged list with pull-to-refresh and a search entry. initView restores userId from the
 * arguments and wires the gestures to loadData. loadData posts page, rows, unloggedUserId, an
 * optional token and collect flag 3 to the GET_TALENT_SARK_DATA endpoint, and its callback merges
 * ShopVo rows into mData, the adapter's list. Whether to clear is decided by curPage == 1, and a
 * page advances only when non-empty. It loads once from initData and does not reload when shown
 * again.
 */
package com.dordatec.androidproject.fragment.mysark;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.news.SearchStoreActivity;
import com.dordatec.androidproject.adapter.newadapter.MyCollectStoreLVAdapter;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.bean.newbean.ShopVo;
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
 * 收藏的店铺,达人详情的
 **/
@SuppressLint("ValidFragment")
public class CollectionStoreFragment2 extends LazyBaseFragment {
    private TextView tvSearch;
    private ListView listView;
    private MyCollectStoreLVAdapter adapter;
    private View empty;
    private List<ShopVo> mData;
    private SmartRefreshLayout smartRefreshLayout;
    private int curPage = 1;
    /**
     * Whose stores are listed; read from the "userId" argument in initView.
     */
    private String userId;

    // 系统重建页面时用空构造方法，参数从 arguments 里取回
    public CollectionStoreFragment2() {
    }

    /**
     * userId travels in the arguments bundle, so initView finds it whichever constructor created
     * the fragment.
     */
    public CollectionStoreFragment2(String userId) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        setArguments(args);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() has to be non-null, so the fragment must be created with the userId
        // constructor or be given arguments some other way.
        userId = getArguments().getString("userId");
        View view = inflater.inflate(R.layout.fragment_collection_store, container, false);
        tvSearch = (TextView) view.findViewById(R.id.tv_search);
        empty = view.findViewById(R.id.rl_empty_view);
        // The search text opens the store search screen through the base activity's helper.
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBaseActivity().gotoActivity(SearchStoreActivity.class);
            }
        });
        listView = (ListView) view.findViewById(R.id.lv_store_list);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srl_view);
        // Pull-down reloads from page 1; pull-up asks for the page in curPage.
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
        // The list and adapter must exist before a reply arrives, because the callback fills and
        // notifies them.
        mData = new ArrayList<>();
        adapter = new MyCollectStoreLVAdapter(mContext, mData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("https://item.taobao.com/item.htm?spm=a1z10.1-c-s.w4004-14453592333.21.5f4845e8zd5LkH&id=534940896376");
                intent.setData(content_url);
                // The explicit component sends the view intent to that one activity, with no
                // chooser.
                intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void initData() {//在设置了展示之后在加载数据
        loadData(true);
    }


    /**
     * Requests one page of this user's stores; refresh true resets curPage to 1. The reply is
     * handled asynchronously in onStatusRight.
     */
    private void loadData(final boolean refresh) {
        if (refresh) {
            curPage = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(curPage));
        map.put("rows", "20");
        // The token is sent only when non-empty, so the request also works for a viewer who is not
        // signed in.
        map.put("unloggedUserId", userId);
        if (!TextUtils.isEmpty(UserInfoVo.getFile(mContext).userToken)) {
            map.put("token", UserInfoVo.getFile(mContext).userToken);
        }//告诉服务器当前请求不是自己的界面,而是达人的界面
        // Flag 3 selects stores, where the product list sends 1.
        map.put("collectFlag", "3");
        EmptyHttpAction action = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String json) {
                JSONObject jsonObj = JSONObject.parseObject(json);
                JSONObject dataObj = JSONObject.parseObject(jsonObj.getString("data"));
                List<ShopVo> list = JSONArray.parseArray(dataObj.getString("list"), ShopVo.class);
                // Clearing keys off curPage, not refresh; a refresh has already set it to 1, and a
                // load-more still on page 1 only clears an already empty list.
                if (curPage == 1) {
                    mData.clear();
                }
                if (list != null && list.size() > 0) {
                    mData.addAll(list);
                    // Only a non-empty page moves curPage on; e.g. 20 rows on page 1 leave it at 2
                    // for the next pull-up.
                    curPage++;
                } else {
                    // The toast appears only past the first page; an empty first page just shows
                    // the empty view.
                    if (curPage != 1) {
                        getBaseActivity().showToast("已经到底了");
                    }
                }
                // The adapter is notified once, after both the clear and the append.
                adapter.notifyDataSetChanged();
                // Only the indicator of the gesture that started this request is stopped.
                if (refresh) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadmore();
                }
                // The empty view tracks the final size of mData.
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
