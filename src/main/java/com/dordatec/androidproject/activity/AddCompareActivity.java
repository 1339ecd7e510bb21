/*
 * Lets the user build a list of up to eight products to compare, starting from the product passed
 * in as "first_product". Two grids are filled by separate POST requests: one with compare
 * candidates and one with collected items. Tapping a grid cell toggles its isSelect flag and adds
 * it to or removes it from selectData, which the horizontal RecyclerView at the top displays.
 * Products picked on the search page are merged in onResume from the application-wide
 * productInfoList2 and trimmed to eight. The list goes back to the caller as "listData" when the
 * title's right button is pressed.
 */
package com.dordatec.androidproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.newadapter.AddCompareProductGVAdapter;
import com.dordatec.androidproject.adapter.newadapter.ShiseSelectRVAdapter;
import com.dordatec.androidproject.application.MyApplication;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.bean.newbean.ProductInfo;
import com.dordatec.androidproject.net.EmptyHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.dordatec.androidproject.view.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 找色页面-比较-待选列表
 */

public class AddCompareActivity extends BaseActivity {

    @BindView(R.id.view_add)
    View viewAdd;
    @BindView(R.id.rv_select_goods_list)
    RecyclerView rvSelectGoodsList;//待选列表
    @BindView(R.id.gv_compare_goods_list)
    MyGridView gvCompareGoodsList;
    @BindView(R.id.gv_collection_goods_list)
    MyGridView gvCollectionGoodsList;
    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.title_right)
    TextView titleRight;

    private ShiseSelectRVAdapter shiseSelectRVAdapter;//正在选择的图片adapter
    /**
     * Shared by reference with shiseSelectRVAdapter, so every add or remove here must be followed
     * by notifyDataSetChanged on that adapter. Its size is held at 8 or fewer by the click
     * handlers and by onResume.
     */
    private List<ProductInfo> selectData;//待选列表 默认有一条初始数据

    private List<ProductInfo> compareData; //对比数据
    private AddCompareProductGVAdapter compareProductGVAdapter1;//对比适配器
    private List<ProductInfo> collectData; //收藏数据
    private AddCompareProductGVAdapter compareProductGVAdapter2;//收藏适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_add_compare);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);
        selectData = new ArrayList<>();
        //有一条初始数据
        ProductInfo firstProduct = (ProductInfo) getIntent().getSerializableExtra("first_product");
        selectData.add(firstProduct);
        titleMid.setText("添加试色");
        titleRight.setText("完成");

        //添加试色
        compareData = new ArrayList<>();
        compareProductGVAdapter1 = new AddCompareProductGVAdapter(this, compareData);
        gvCompareGoodsList.setAdapter(compareProductGVAdapter1);
        gvCompareGoodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When eight items are already chosen, only deselection is allowed. Tapping an
                // unselected cell at size 8 shows the toast and returns, while tapping a selected
                // one falls through and removes it, leaving 7.
                if (selectData.size() == 8 && !compareData.get(position).isSelect) {
                    showToast("最多可以选8个");
                    return;
                }
                ProductInfo productInfo = compareData.get(position);
                // The flag is read before it is flipped below, so true here means the item is
                // currently chosen and must be removed. List.remove drops the first element equal
                // to it.
                if (compareData.get(position).isSelect) {
                    selectData.remove(productInfo);
                } else {
                    selectData.add(productInfo);
                }
                // shiseSelectRVAdapter is only created at the end of onCreate, but clicks arrive
                // only after onCreate returns, so it is set by the time this runs.
                shiseSelectRVAdapter.notifyDataSetChanged();
                compareData.get(position).isSelect = !compareData.get(position).isSelect;
                compareProductGVAdapter1.notifyDataSetChanged();
            }
        });
        // The request is sent before the adapter for selectData exists. Its callback only touches
        // compareData and compareProductGVAdapter1, which are both already assigned.
        loadCompareData();
        //加载收藏数据
        collectData = new ArrayList<>();
        compareProductGVAdapter2 = new AddCompareProductGVAdapter(this, collectData);
        gvCollectionGoodsList.setAdapter(compareProductGVAdapter2);
        gvCollectionGoodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same eight-item rule and toggle as the compare grid, applied to collected items.
                // Both grids feed the same selectData list, so the limit counts picks from either
                // grid together.
                if (selectData.size() == 8 && !collectData.get(position).isSelect) {
                    showToast("最多可以选8个");
                    return;
                }
                ProductInfo productInfo = collectData.get(position);
                if (collectData.get(position).isSelect) {
                    selectData.remove(productInfo);
                } else {
                    selectData.add(productInfo);
                }
                shiseSelectRVAdapter.notifyDataSetChanged();
                collectData.get(position).isSelect = !collectData.get(position).isSelect;
                compareProductGVAdapter2.notifyDataSetChanged();
            }
        });
        loadCollectData();

        shiseSelectRVAdapter = new ShiseSelectRVAdapter(this, selectData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSelectGoodsList.setLayoutManager(linearLayoutManager);
        rvSelectGoodsList.setAdapter(shiseSelectRVAdapter);

    }

    /**
     * 加载对比数据
     */
    private void loadCompareData() {
        // The compare endpoint returns the product array directly under "data". New items are
        // appended, so anything already in the grid stays.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoVo.getFile(this).userToken);
        EmptyHttpAction listener = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String result) {

                JSONObject jsonObject = JSONObject.parseObject(result);
                //唇膏列表
                List<ProductInfo> listData = JSONArray.parseArray(jsonObject.getString("data"), ProductInfo.class);
                // A null or empty array leaves the grid unchanged.
                if (listData != null && listData.size() > 0) {
                    compareData.addAll(listData);
                    compareProductGVAdapter1.notifyDataSetChanged();
                }
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.COMPARE_LIPSTICK_DATA, params, listener);
    }

    /**
     * 加载收藏数据
     */
    private void loadCollectData() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoVo.getFile(this).userToken);
        // Unlike the compare request, this one sends collectFlag "1" and expects "data" to be an
        // object whose "list" field holds the products.
        params.put("collectFlag", "1");
        EmptyHttpAction listener = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String result) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                //获取唇膏列表
                JSONObject object = JSONObject.parseObject(jsonObject.getString("data"));
                List<ProductInfo> listData = JSONArray.parseArray(object.getString("list"), ProductInfo.class);
                if (listData != null && listData.size() > 0) {
                    collectData.addAll(listData);
                    compareProductGVAdapter2.notifyDataSetChanged();
                }
            }

        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.MY_SARK, params, listener);
    }

    @OnClick({R.id.title_right, R.id.title_left, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right: {
                Intent intent = new Intent();
                // selectData is an ArrayList, which is Serializable, so the cast holds. The caller
                // receives the current picks, including the initial product, under "listData".
                intent.putExtra("listData", (Serializable) selectData);
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
            case R.id.tv_more: {
                //添加更多
                if (selectData.size() == 8) {
                    showToast("最多可以选8个");
                    return;
                }
                Intent intent1 = new Intent(AddCompareActivity.this, SearchActivity.class);
                intent1.putExtra("selectProduct", true);
                // No result is requested here. Instead, onResume reads productInfoList2 when this
                // page is shown again.
                this.startActivity(intent1);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Merges products left in productInfoList2. For example, 6 current picks plus 5 new ones
        // give 11, and subList(8, 11).clear() cuts the list back to the first 8, dropping the
        // newest three.
        if (MyApplication.getApplication().productInfoList2 != null && MyApplication.getApplication().productInfoList2.size() > 0) {
            selectData.addAll(MyApplication.getApplication().productInfoList2);
            if (selectData.size() > 8) {
                //只取前8条
                selectData.subList(8, selectData.size()).clear();
            }
            shiseSelectRVAdapter.notifyDataSetChanged();
            //数据用完了，清空
            MyApplication.getApplication().productInfoList2.clear();
        }
    }
}
