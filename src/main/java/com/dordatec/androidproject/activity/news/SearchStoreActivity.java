/*
 * Searches shops by keyword and shows the results in a paged ListView inside a SmartRefreshLayout.
 * The search button stores the raw text and loads page 1. Pull-to-refresh reloads page 1, and
 * load-more requests the page held in curPage. The response callback clears mData on page 1 and
 * appends the new items. It advances curPage only when a page returned items, then ends whichever
 * refresh or load-more was running.
 */
package com.dordatec.androidproject.activity.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.adapter.newadapter.ShopLVAdapter;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.bean.newbean.ShopVo;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchStoreActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lv_search_result)
    ListView lvSearchResult;
    @BindView(R.id.srl_view)
    SmartRefreshLayout srlView;
    @BindView(R.id.view_add)
    View viewAdd;

    /**
     * Shared with the adapter; it is changed in place and followed by notifyDataSetChanged, never
     * replaced.
     */
    private List<ShopVo> mData;
    private ShopLVAdapter adapter;
    /**
     * The next page to request: it starts at 1 and goes up only after a non-empty page.
     */
    private int curPage = 1;
    /**
     * Set only by the search button; refresh and load-more reuse the last searched text, not what
     * is now in the edit box, and it stays null before the first search.
     */
    private String searchKey;
    /**
     * Counts page-1 loads; a response whose load started before the latest page-1 load is ignored.
     */
    private int loadGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_search_store);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd,this);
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
        mData = new ArrayList<>();
        adapter = new ShopLVAdapter(this, mData);
        lvSearchResult.setAdapter(adapter);
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_search) {
            // Not trimmed, so only a completely empty field is rejected.
            searchKey = etSearch.getText().toString();
            if(TextUtils.isEmpty(searchKey)){
                showToast("请输入搜索内容");
                return;
            }
            loadData(true);
        }
    }

    /**
     * Example: after two full loads curPage is 3, and load-more requests page 3. If that page is
     * empty, a toast is shown and curPage stays 3, so the next load-more asks for page 3 again.
     */
    private void loadData(final boolean refresh) {
        if (refresh) {
            curPage = 1;
            loadGeneration++;
        }
        final int generation = loadGeneration;
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(curPage));
        // Fixed page size of 20 rows.
        map.put("rows", "20");
        // The token is sent only when the stored user has a non-empty userToken.
        if (!TextUtils.isEmpty(UserInfoVo.getFile(this).userToken)) {
            map.put("token", UserInfoVo.getFile(this).userToken);
        }
        map.put("inputSearch", searchKey);
        DialogHttpAction httpAction = new DialogHttpAction(this,false) {
            @Override
            public void onStatusRight(String data) {
                if (generation != loadGeneration) {
                    if (!refresh) {
                        srlView.finishLoadmore();
                    }
                    return;
                }
                // Expects the body to be data.list, a JSON array of shops.
                JSONObject jsonObject = JSONObject.parseObject(data);
                String dataJson = jsonObject.getString("data");
                JSONObject dataObj = JSONObject.parseObject(dataJson);
                String listS = dataObj.getString("list");
                List<ShopVo> listVoList = JSONArray.parseArray(listS, ShopVo.class);
                // Tests curPage rather than refresh, so a load-more sent while still on page 1
                // (the first page came back empty) also replaces the list.
                if (curPage == 1) {
                    mData.clear();
                }
                if (listVoList != null && listVoList.size() > 0) {
                    mData.addAll(listVoList);
                    curPage++;
                } else {
                    // An empty first page just shows an empty list, without the end-of-list toast.
                    if (curPage != 1)
                        showToast("已经到底了");
                }
                adapter.notifyDataSetChanged();
                // A search started by the button also passes refresh=true, so finishRefresh is
                // called even when no pull happened.
                if (refresh) {
                    srlView.finishRefresh();
                } else {
                    srlView.finishLoadmore();
                }
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.SEARCH_SHOPPING_LIST_DATA, map, httpAction);
    }
}
