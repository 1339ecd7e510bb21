/*
 * Shows people found for a search key in a ListView, with pull-to-refresh and load-more, and lets
 * each row toggle a follow. initView reads the key from the fragment arguments, binds the views
 * and wires the listeners, and initData loads the first page. loadData posts one page request and
 * appends the returned TalentVo items to mData, the list behind the adapter. doFollow posts a
 * follow toggle and then reloads from page 1. curPage and mData are shared by every request
 * callback, and row positions index straight into mData.
 */
package com.dordatec.androidproject.fragment.searchresult;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.activity.TalentInfoActivity;
import com.dordatec.androidproject.adapter.newadapter.FollowTalentLVAdapter;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.bean.newbean.TalentVo;
import com.dordatec.androidproject.fragment.LazyBaseFragment;
import com.dordatec.androidproject.net.DialogHttpAction;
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
 * The lint suppression covers the one-argument constructor below, which stores the key in the
 * arguments Bundle rather than in a field.
 */
@SuppressLint("ValidFragment")
public class SearchPersonResultFragment extends LazyBaseFragment {

    @BindView(R.id.lv_talent_list)
    ListView lvTalentList;
    @BindView(R.id.srl_view)
    SmartRefreshLayout srlView;
    Unbinder unbinder;
    private String searchKey;
    /**
     * Next page to request, starting at 1; a refresh resets it to 1 and it only advances after a
     * page that returned at least one item.
     */
    private int curPage = 1;
    /**
     * The same list instance is shared by the adapter, the row click handler and doFollow, so it
     * is updated in place and never replaced.
     */
    private List<TalentVo> mData;
    private FollowTalentLVAdapter adapter;
    /**
     * Placeholder shown whenever a response leaves mData empty.
     */
    private View empty;

    // 系统重建页面时用空构造方法，参数从 arguments 里取回
    public SearchPersonResultFragment() {
    }

    /**
     * Putting the key into arguments lets initView read it the same way on first creation and when
     * the fragment is re-created.
     */
    public SearchPersonResultFragment(String searchKey) {
        Bundle args = new Bundle();
        args.putString("searchKey", searchKey);
        setArguments(args);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is null if no arguments were ever set, so this line requires the fragment
        // to have been created through the one-argument constructor.
        searchKey = getArguments().getString("searchKey");
        View view = inflater.inflate(R.layout.fragment_search_person_result, container, false);
        unbinder = ButterKnife.bind(this, view);
        empty = view.findViewById(R.id.rl_empty_view);
        // Created before the adapter so both point at the same list; it is rebuilt each time the
        // view is created.
        mData = new ArrayList<>();
        // A refresh asks for page 1 and replaces the rows, while load-more asks for curPage and
        // appends.
        srlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        srlView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        adapter = new FollowTalentLVAdapter(mContext, mData);
        lvTalentList.setAdapter(adapter);
        lvTalentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getBaseActivity(), TalentInfoActivity.class);
                // The talent screen receives the row's newsMasterId under the "id" extra.
                intent.putExtra("id", mData.get(position).newsMasterId);
                startActivity(intent);
            }
        });
        // The adapter reports a tap on a row's follow control through cancle, which toggles the
        // follow for that row.
        adapter.setLvAdapterListener(new FollowTalentLVAdapter.OnFollowTalentLVAdapterListener() {
            @Override
            public void cancle(int position) {
                doFollow(position);
            }
        });
        return view;
    }

    /**
     * Sends the user token and the row's newsMasterId to FOLLOW_TALENT, shows a toast based on the
     * returned data value, then refreshes the list.
     */
    private void doFollow(final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserInfoVo.getFile(mContext).userToken);
        map.put("newsMasterId", mData.get(position).newsMasterId);
        EmptyHttpAction callback = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String json) {
                JSONObject jsonObject = JSONObject.parseObject(json);
                // A data value of 1 shows "订阅成功"; any other value shows "取消订阅".
                if (jsonObject.getInteger("data") == 1) {
                    ((BaseActivity) mContext).showToast("订阅成功");
                } else {
                    ((BaseActivity) mContext).showToast("取消订阅");
                }
                // Reloading from page 1 puts the changed follow state on screen, but it also drops
                // any pages loaded past the first.
                loadData(true);
            }
        };
        HttpUtil.send(mContext, HttpUtil.HttpMethod.POST, NewAPI.FOLLOW_TALENT, map, callback);
    }

    @Override
    public void initData() {
        loadData(true);
    }

    /**
     * Requests one page of 20 and merges it into mData. For example, a refresh that returns 20
     * items moves curPage from 1 to 2, and the next load-more asks for page 2. If page 2 comes
     * back empty, "已经到底了" is shown and curPage stays at 2.
     */
    private void loadData(final boolean refresh) {
        if (refresh) {
            curPage = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(curPage));
        map.put("rows", "20");
        // The token is sent only when it is non-empty.
        if (!TextUtils.isEmpty(UserInfoVo.getFile(mContext).userToken))
            map.put("token", UserInfoVo.getFile(mContext).userToken);
        map.put("inputSearch", searchKey);
        map.put("searchFlag", "2");
        DialogHttpAction callback = new DialogHttpAction((BaseActivity) mContext,false) {
            @Override
            public void onStatusRight(String json) {
                JSONObject data = JSONObject.parseObject(json);
                // The response's data field holds an object whose list field is the JSON array of
                // results.
                String list = JSONObject.parseObject(data.getString("data")).getString("list");
                // Clearing before parsing means a refresh that finds nothing still removes the old
                // rows.
                if (refresh) {
                    mData.clear();
                    adapter.notifyDataSetChanged();
                }
                // Every branch ends with exactly one of finishRefresh or finishLoadmore, matching
                // the kind of load, so the spinner always stops after a successful response.
                if (!TextUtils.isEmpty(list)){
                    List<TalentVo> temps = JSONArray.parseArray(list, TalentVo.class);
                    if (temps!=null&&temps.size() > 0) {
                        mData.addAll(temps);
                        adapter.notifyDataSetChanged();
                        curPage++;
                        if (refresh) {
                            srlView.finishRefresh();
                        } else {
                            srlView.finishLoadmore();
                        }
                    } else {
                        if (!refresh) {
                            ((BaseActivity) mContext).showToast("已经到底了");
                            srlView.finishLoadmore();
                        } else {
                            srlView.finishRefresh();
                        }
                    }
                } else if (refresh) {
                    srlView.finishRefresh();
                } else {
                    srlView.finishLoadmore();
                }
                // The empty view is updated after every response, so it reflects the merged list
                // rather than only the last page.
                if (mData.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
            }
        };
        HttpUtil.send(mContext, HttpUtil.HttpMethod.POST, NewAPI.SEARCH_NEWS_RESULT, map, callback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the base class has torn down its view.
        unbinder.unbind();
    }

}
