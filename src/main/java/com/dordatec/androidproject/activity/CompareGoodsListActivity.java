/*
 * Shows the user's comparison list, fetched from the server, in a ListView and lets the user open
 * a side-by-side comparison of the entries they select. onCreate hands one empty list to
 * CompareProductLVAdapter and then starts the list request. That request's callback appends to the
 * same list, so the activity and the adapter share mData. The compare button gathers the item ids
 * whose isSelect flag is set and posts them. The detail response is stored in
 * MyApplication.productInfoList, and CompareLipstickActivity is started with no extras.
 */
package com.dordatec.androidproject.activity;

import android.content.Intent;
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
import com.dordatec.androidproject.adapter.newadapter.CompareProductLVAdapter;
import com.dordatec.androidproject.application.MyApplication;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.bean.newbean.HotProductVo;
import com.dordatec.androidproject.bean.newbean.ProductVo;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.EmptyHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompareGoodsListActivity extends BaseActivity {

    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.lv_goods_list)
    ListView lvGoodsList;
    @BindView(R.id.view_add)
    View viewAdd;

    /**
     * Same instance the adapter renders, so it must be changed in place and not reassigned, or
     * notifyDataSetChanged would show a stale list.
     */
    private List<HotProductVo> mData;
    private CompareProductLVAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_compare_goods_list);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);

        titleMid.setText("对比库");

        mData = new ArrayList<>();
        adapter = new CompareProductLVAdapter(CompareGoodsListActivity.this, mData);
        lvGoodsList.setAdapter(adapter);

        // Called only after the adapter is attached, so the callback's addAll and
        // notifyDataSetChanged act on the list already on screen.
        loadCompareData();
    }

    /**
     * 请求对比数据
     */
    private void loadCompareData() {
        Map<String, String> params = new HashMap<>();
        // The session token comes from the stored user info and is the only parameter of the list
        // request.
        params.put("token", UserInfoVo.getFile(CompareGoodsListActivity.this).userToken);
        EmptyHttpAction opINewswithPage = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                List<HotProductVo> hotProductVos = JSONArray.parseArray(jsonObject.getString("data"), HotProductVo.class);
                // A null or empty "data" array leaves the list as it is and shows nothing.
                // Non-empty results are appended, not swapped in.
                if (hotProductVos != null && hotProductVos.size() > 0) {
                    mData.addAll(hotProductVos);
                    adapter.notifyDataSetChanged();
                }
            }
        };
        HttpUtil.send(CompareGoodsListActivity.this, HttpUtil.HttpMethod.POST,
                NewAPI.COMPARE_LIPSTICK_DATA, params,
                opINewswithPage);
    }

    @OnClick({R.id.title_left, R.id.tv_goto_compare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                this.finish();
                break;
            case R.id.tv_goto_compare:
                // Builds a comma-joined id string in list order. For example, if the selected
                // items have ids 12 and 40, the loop gives "12,40," and the substring below trims
                // it to "12,40".
                String itemIds = "";
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).isSelect) {
                        itemIds += mData.get(i).itemId + ",";
                    }
                }
                // With nothing selected the string stays empty, so no request is sent and the
                // click does nothing.
                if (!TextUtils.isEmpty(itemIds)) {
                    itemIds = itemIds.substring(0, itemIds.length() - 1);
                    // Calls the String overload below, not the no-argument list loader.
                    loadCompareData(itemIds);
                }
                break;
        }
    }

    /**
     * 获取对比数据，结果存放在application中
     *
     * @param itemIds 拼好的ids
     */
    private void loadCompareData(String itemIds) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoVo.getFile(CompareGoodsListActivity.this).userToken);
        params.put("contrastItemId", itemIds);
        DialogHttpAction opINewswithPage = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                // Parsed as ProductVo, unlike the HotProductVo entries of the list request.
                List<ProductVo> hotProductVos = JSONArray.parseArray(jsonObject.getString("data"), ProductVo.class);
                // An empty or missing result stores nothing and does not navigate.
                if (hotProductVos != null && hotProductVos.size() > 0) {
                    // The results travel through this application-wide field, because the Intent
                    // below carries no data.
                    MyApplication.getApplication().productInfoList = hotProductVos;
                    //success
                    Intent intent = new Intent(CompareGoodsListActivity.this, CompareLipstickActivity.class);
                    startActivity(intent);
                }
            }
        };
        HttpUtil.send(CompareGoodsListActivity.this, HttpUtil.HttpMethod.POST,
                NewAPI.COMPARE_LIPSTICK_DETAIL, params,
                opINewswithPage);
    }

}
