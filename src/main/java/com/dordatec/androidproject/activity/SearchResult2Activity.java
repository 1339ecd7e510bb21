/*
 * Shows a multi-select list of products matching the key passed in the "searchKey" extra. onCreate
 * sets up an adapter over the mData list and sends one search request; the response is appended to
 * mData and the list is refreshed. The right title button collects every item whose isSelect flag
 * is set, publishes them through MyApplication's productInfoList2, and closes the screen. The left
 * button closes the screen without changing productInfoList2.
 */
package com.dordatec.androidproject.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.newadapter.SearchResult2LVAdapter;
import com.dordatec.androidproject.application.MyApplication;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.bean.newbean.ProductInfo;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择产品
 * <p>
 * 多选
 */
public class SearchResult2Activity extends BaseActivity {
    @BindView(R.id.view_add)
    View viewAdd;
    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.lv_goods_list)
    ListView lvGoodsList;

    /**
     * May be null or empty; doSearch then sends no "search" parameter.
     */
    private String key;
    /**
     * Shared with the adapter, so results are added to this list in place and are not replaced
     * with a new list.
     */
    private List<ProductInfo> mData;
    private SearchResult2LVAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_search_result2);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);

        key = getIntent().getStringExtra("searchKey");
        titleMid.setText("选择产品");
        titleRight.setText("完成");

        mData = new ArrayList<>();
        adapter = new SearchResult2LVAdapter(this, mData);
        lvGoodsList.setAdapter(adapter);

        // Only one request is made, for the first page.
        doSearch(key);

    }

    @OnClick({R.id.title_left, R.id.title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                // 点击完成，返回产品列表
                List<ProductInfo> selectInfoList = new ArrayList<>();
                // Reads each item's isSelect flag.
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).isSelect) {
                        selectInfoList.add(mData.get(i));
                    }
                }
                // The screen that reads productInfoList2 gets only the selected items, or an empty
                // list if none were chosen.
                MyApplication.getApplication().productInfoList2 = selectInfoList;
                finish();
                break;
        }
    }

    private void doSearch(String key) {
        HashMap<String, String> params = new HashMap<>();
        // Page 1 with 20 rows, so at most 20 products are shown.
        params.put("page", "1");
        params.put("rows", "20");
        // The token is sent only when the stored user has a non-empty one.
        if (!TextUtils.isEmpty(UserInfoVo.getFile(this).userToken)) {
            params.put("token", UserInfoVo.getFile(this).userToken);
        }

        if (!TextUtils.isEmpty(key)) {
            params.put("search", key);
        }

        DialogHttpAction haCommit = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String data) {

                JSONObject jsonObject = JSONObject.parseObject(data);
                String dataJson = jsonObject.getString("data");

                // Expects data to be an object whose "list" field holds an array of products.
                JSONObject jsonObject1 = JSONObject.parseObject(dataJson);
                String listData = jsonObject1.getString("list");

                List<ProductInfo> list = JSONArray.parseArray(listData, ProductInfo.class);

                if (list != null && list.size() > 0) {

                    // Appends results; an empty or missing list leaves the screen unchanged.
                    mData.addAll(list);
                    adapter.notifyDataSetChanged();
                }

            }
        };

        // Sent as a POST with the parameters built above.
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.SEARCH_RESULT_DATA, params, haCommit);
    }
}
