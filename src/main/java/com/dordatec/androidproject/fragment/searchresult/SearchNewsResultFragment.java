/*
 * Shows news search results for one keyword in a two-column staggered grid, 20 per page, with
 * pull-down to reload and load-more to extend. ButterKnife binds the list and refresh layout in
 * initView, and onDestroyView releases them. loadData and its response callback share curPage and
 * mData: a refresh resets the page to 1 and clears the list, and only a non-empty page is appended
 * and advances the counter. Tapping a result opens one of two detail screens chosen by its
 * newsType.
 */
package com.dordatec.androidproject.fragment.searchresult;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.activity.news.NewsDetailActivity;
import com.dordatec.androidproject.activity.news.WBNewsDetailActivity;
import com.dordatec.androidproject.adapter.SolidRVBaseAdapter;
import com.dordatec.androidproject.adapter.newadapter.HotNewsRVAdapter;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.bean.newbean.HotNewsVo;
import com.dordatec.androidproject.fragment.LazyBaseFragment;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.view.SpacesItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class SearchNewsResultFragment extends LazyBaseFragment {
    @BindView(R.id.rv_news_list)
    RecyclerView rvNewsList;
    @BindView(R.id.srl_view)
    SmartRefreshLayout srlView;
    /**
     * Kept from the bind call in initView until onDestroyView, where it clears the bound view
     * fields.
     */
    Unbinder unbinder;
    private View empty;
    private List<HotNewsVo> mData;
    private int curPage = 1;
    private HotNewsRVAdapter adapter;
    /**
     * Read from the arguments in initView and sent unchanged as inputSearch with every page
     * request.
     */
    private String searchKey;

    // 系统重建页面时用空构造方法，参数从 arguments 里取回
    public SearchNewsResultFragment() {
    }

    public SearchNewsResultFragment(String searchKey) {
        Bundle args = new Bundle();
        args.putString("searchKey", searchKey);
        setArguments(args);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        searchKey = getArguments().getString("searchKey");
        View view = inflater.inflate(R.layout.fragment_search_news_result, container, false);
        // Must run before srlView and rvNewsList are used below, since until then they are unset.
        unbinder = ButterKnife.bind(this, view);
        empty = view.findViewById(R.id.rl_empty_view);
        srlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(true);
            }
        });
        srlView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadData(false);
            }
        });
        // Two columns, with items stacked vertically in each.
        rvNewsList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        //添加空白间距
        int dimension = getResources().getDimensionPixelSize(R.dimen.x5);
        // The same pixel spacing, read from a dimension resource, is applied between the grid
        // items.
        rvNewsList.addItemDecoration(new SpacesItemDecoration(dimension));
        mData = new ArrayList<>();
        adapter = new HotNewsRVAdapter(mContext, mData);
        rvNewsList.setAdapter(adapter);
        adapter.setOnItemClickListener(new SolidRVBaseAdapter.onItemClick() {
            @Override
            public void onItemClick(int position) {
                // Same newsId extra either way; newsType decides which detail screen opens.
                if (mData.get(position).newsType == 3) {
                    // 微博类
                    Intent intent = new Intent(getBaseActivity(), WBNewsDetailActivity.class);
                    intent.putExtra("id", mData.get(position).newsId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getBaseActivity(), NewsDetailActivity.class);
                    intent.putExtra("id", mData.get(position).newsId);
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    @Override
    public void initData() {
        // The first lazy load starts from page 1.
        loadData(true);
    }

    /**
     * isRefresh chooses page 1 or the next page and which indicator is finished; it is captured by
     * the callback.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            curPage = 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(curPage));
        params.put("rows", "20");
        // The token is added only when one is stored, so the search also works without a login.
        if (!TextUtils.isEmpty(UserInfoVo.getFile(mContext).userToken)) {
            params.put("token", UserInfoVo.getFile(mContext).userToken);
        }
        params.put("inputSearch", searchKey);
        params.put("searchFlag", "1");
        DialogHttpAction callback = new DialogHttpAction((BaseActivity) mContext, false) {
            @Override
            public void onStatusRight(String response) {
                JSONObject obj = JSONObject.parseObject(response);
                JSONObject data = JSONObject.parseObject(obj.getString("data"));
                List<HotNewsVo> dataTmp = JSONArray.parseArray(data.getString("list"), HotNewsVo.class);
                // curPage still equals 1 only for a refresh or the first load, so stale results
                // are dropped before appending.
                if (curPage == 1) {
                    mData.clear();
                    adapter.notifyDataSetChanged();
                }
                if (dataTmp != null && dataTmp.size() > 0) {
                    mData.addAll(dataTmp);
                    adapter.notifyDataSetChanged();
                    // Incremented only on a non-empty page, so a load-more that returns nothing
                    // will ask for the same page next time.
                    curPage++;
                } else {
                    // The end-of-list toast shows only past page 1; an empty first page shows the
                    // empty view instead.
                    if (curPage != 1) {
                        ((BaseActivity) mContext).showToast("已经到底了");
                    }
                }
                if (isRefresh) {
                    srlView.finishRefresh();
                } else {
                    srlView.finishLoadmore();
                }
                // An empty list after any response shows the empty view; any result hides it.
                if (mData.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
            }
        };
        HttpUtil.send(mContext, HttpUtil.HttpMethod.POST, NewAPI.SEARCH_NEWS_RESULT, params, callback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the view is gone; they stay unset until initView binds
        // them again.
        unbinder.unbind();
    }
}
