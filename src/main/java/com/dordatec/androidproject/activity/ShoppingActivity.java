/*
 * Shows one product and the shops returned for it. onCreate fills the product header from the
 * ProductInfo passed as the "object" intent extra. It then attaches an adapter over an empty list
 * and calls loadData. loadData's POST response is parsed into ShopVo entries, which are appended
 * to that list. Without the extra, the header stays blank and no request is sent.
 */
package com.dordatec.androidproject.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.newadapter.ShopLVAdapter;
import com.dordatec.androidproject.bean.newbean.ProductInfo;
import com.dordatec.androidproject.bean.newbean.ShopVo;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingActivity extends BaseActivity{


    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.iv_goods_img)
    ImageView ivGoodsImg;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_color_info)
    TextView tvGoodsColorInfo;
    @BindView(R.id.lv_shopper_list)
    ListView lvShopperList;
    @BindView(R.id.view_add)
    View viewAdd;
    /**
     * Assigned only from the intent in onCreate; loadData reads its itemId, so it must be set
     * before loadData runs.
     */
    private ProductInfo productInfo;
    /**
     * Starts empty and grows only when the shop response holds a non-empty list.
     */
    private List<ShopVo> mData;
    private ShopLVAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_shopping);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);
        titleMid.setText("商家");
        productInfo = (ProductInfo) getIntent().getSerializableExtra("object");
        if (productInfo != null) {
            Picasso.with(getApplicationContext()).load(productInfo.impCodUprImgcompress).into(ivGoodsImg);
            tvGoodsName.setText(productInfo.productTitle);
            // Colour number and name are joined by one space, e.g. "12" and "Red" give "12 Red".
            tvGoodsColorInfo.setText(productInfo.colourNumber + " " + productInfo.colourNumberName);
        }

        // The adapter is attached before the request, so the list view shows an empty list while
        // loading.
        mData = new ArrayList<>();
        adapter = new ShopLVAdapter(ShoppingActivity.this, mData);
        lvShopperList.setAdapter(adapter);

        loadData();
    }

    private void loadData() {
        // With no product there is no itemId to send, so the list stays empty.
        if (productInfo == null) {
            return;
        }
        Map<String, String> parms = new HashMap<String, String>();
        parms.put("itemId", productInfo.itemId);
        DialogHttpAction timelineAction = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String result) {
                // The shop array is nested twice: the top-level "data" string is parsed again as
                // an object, and its "list" string is then parsed into ShopVo items.
                JSONObject jsStr = JSONObject.parseObject(result);
                String data = jsStr.getString("data");
                JSONObject object = JSONObject.parseObject(data);
                String str = object.getString("list");
                // An empty or missing list, or one that parses to no items, leaves mData and the
                // view unchanged.
                if(!TextUtils.isEmpty(str)){
                    List<ShopVo> shopVos = JSONArray.parseArray(str, ShopVo.class);
                    if(shopVos != null && shopVos.size() > 0){
                        // Entries are appended to mData, not swapped in, and the adapter is told
                        // to refresh afterwards; loadData is called once, from onCreate.
                        mData.addAll(shopVos);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        };
        HttpUtil.send(ShoppingActivity.this, HttpUtil.HttpMethod.POST, NewAPI.SHOPPING_LIST_DATA, parms, timelineAction);
    }


    @OnClick({R.id.title_left, R.id.rl_product_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.rl_product_view:
                break;
        }
    }
}
