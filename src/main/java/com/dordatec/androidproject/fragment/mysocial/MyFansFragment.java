/*
 * Lists the logged-in user's fans as a paged list with pull-to-refresh and load-more, fetched from
 * MY_SOCIAL with socialityFlag 1. initView wires the refresh layout and item clicks, and initData,
 * load-more and re-showing the fragment all go through loadData. loadData resets curPage on
 * refresh, appends or replaces mData in its callback, advances the page only on non-empty results,
 * and toggles the empty view. Tapping a fan opens that user's profile.
 */
package com.dordatec.androidproject.fragment.mysocial;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.activity.TalentInfoActivity;
import com.dordatec.androidproject.adapter.MyFollowLVAdapter;
import com.dordatec.androidproject.bean.MyFollowVo;
import com.dordatec.androidproject.bean.UserInfoVo;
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

public class MyFansFragment extends LazyBaseFragment {
    private ListView listView;
    /**
     * The adapter holds this same list, so loadData's in-place clear and addAll are what the
     * ListView shows.
     */
    private List<MyFollowVo> mData;
    private MyFollowLVAdapter adapter;
    private View empty;

    /**
     * Next page to request; it starts at 1, is reset by refresh and advances only after a
     * non-empty page.
     */
    private int curPage = 1;
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_fans, container, false);
        smartRefreshLayout = view.findViewById(R.id.srl_view);
        listView = view.findViewById(R.id.lv_myfans_list);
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
        adapter = new MyFollowLVAdapter(mContext, mData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens TalentInfoActivity for the tapped fan, passing userId as "id" and a "show"
                // flag set to true.
                Intent intent = new Intent(mContext, TalentInfoActivity.class);
                intent.putExtra("id", mData.get(position).userId);
                intent.putExtra("show", true);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void initData() {
        loadData(true);
    }

    /**
     * With refresh=true it restarts at page 1 and replaces the list; with false it appends
     * curPage. Example: two successful loads of 20 each leave curPage at 3 and mData at 40 rows.
     */
    private void loadData(boolean refresh) {
        if (refresh) {
            curPage = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(curPage));
        map.put("rows", "" + 20);
        map.put("token", UserInfoVo.getFile(mContext).userToken);
        map.put("socialityFlag", "1");//1：我的粉丝，2：我的关注
        EmptyHttpAction httpAction = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String returnData) {
                JSONObject jsonObject = JSONObject.parseObject(returnData);
                // The "data" field is re-parsed from its string form, and its "list" array is
                // mapped to MyFollowVo.
                JSONObject data = JSONObject.parseObject(jsonObject.getString("data"));
                List<MyFollowVo> products = JSONArray.parseArray(data.getString("list"), MyFollowVo.class);
                // Clearing on refresh makes the new page 1 replace the old rows instead of adding
                // to them.
                if (refresh) {
                    mData.clear();
                    adapter.notifyDataSetChanged();
                }
                if (products != null && products.size() > 0) {
                    mData.addAll(products);
                    adapter.notifyDataSetChanged();
                    // An empty page does not advance curPage, so a later load-more asks for the
                    // same page again.
                    curPage++;
                } else {
                    // An empty refresh is not reported; only load-more shows the end-of-list
                    // toast.
                    if (!refresh) {
                        ((BaseActivity) mContext).showToast("已经到底了");
                    }
                }
                if (refresh) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadmore();
                }
                // The empty view depends on the whole list, not on this page alone.
                if (mData.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
            }
        };
        // This is the same endpoint MyFollowFragment uses; only socialityFlag tells the two lists
        // apart.
        HttpUtil.send(mContext, HttpUtil.HttpMethod.POST, NewAPI.MY_SOCIAL, map, httpAction);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment becomes visible again, the list reloads from page 1.
        super.onHiddenChanged(hidden);
        if (!hidden){
            loadData(true);
        }
    }
}
