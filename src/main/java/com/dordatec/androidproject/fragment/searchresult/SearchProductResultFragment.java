/*
 * Shows product search results for a key passed in the fragment arguments, in a GridView with
 * pull-to-refresh and load-more. initView reads the key, binds the views and wires the refresh,
 * load-more and item-click listeners, and initData sends the first request. loadData builds a
 * paged search request from curPage, a page size of 20, the optional user token and the key. A
 * tapped cell opens the product detail screen using the item stored at that position in mData.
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
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.activity.ProductDetailActivity;
import com.dordatec.androidproject.adapter.newadapter.SearchResultGVAdapter;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.bean.newbean.SearchResultVo;
import com.dordatec.androidproject.fragment.LazyBaseFragment;
import com.dordatec.androidproject.net.DialogHttpAction;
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

@SuppressLint("ValidFragment")
public class SearchProductResultFragment extends LazyBaseFragment {

    @BindView(R.id.rv_search_pruduct_result)
    GridView rvSearchPruductResult;
    @BindView(R.id.srl_view)
    SmartRefreshLayout srlView;
    Unbinder unbinder;
    private String searchKey;
    /**
     * Page number sent with each request, set back to 1 on every refresh.
     */
    private int curPage = 1;
    /**
     * Backing list shared by the adapter and the cell click handler, which reads the item at the
     * tapped position.
     */
    private List<SearchResultVo> mData;
    private SearchResultGVAdapter adapter;

    // 系统重建页面时用空构造方法，参数从 arguments 里取回
    public SearchProductResultFragment() {
    }

    public SearchProductResultFragment(String searchKey) {
        Bundle args = new Bundle();
        args.putString("searchKey", searchKey);
        setArguments(args);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires arguments to have been set through the one-argument constructor; otherwise
        // getArguments() is null.
        searchKey = getArguments().getString("searchKey");
        View view = inflater.inflate(R.layout.fragment_search_product_result, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Created before the adapter so the adapter and the click handler work on the same list
        // instance.
        mData = new ArrayList<>();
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
        adapter = new SearchResultGVAdapter(mContext, mData);
        rvSearchPruductResult.setAdapter(adapter);
        rvSearchPruductResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen receives the item's itemId as "id" and its designation as
                // "name".
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.putExtra("id",mData.get(position).itemId);
                intent.putExtra("name",mData.get(position).designation);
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
     * A refresh resets curPage to 1 before the request is built. The token is added only when it
     * is non-empty.
     */
    private void loadData(final boolean refresh) {
        if (refresh) {
            curPage = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(curPage));
        map.put("rows", "20");
        if (!TextUtils.isEmpty(UserInfoVo.getFile(mContext).userToken))
            map.put("token", UserInfoVo.getFile(mContext).userToken);
        map.put("inputSearch", searchKey);
        map.put("searchFlag", "2");
        DialogHttpAction callback = new DialogHttpAction((BaseActivity) mContext,false) {
            @Override
            public void onStatusRight(String json) {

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
