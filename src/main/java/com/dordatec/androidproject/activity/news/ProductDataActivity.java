/*
 * Lets the user pick products brand by brand and returns the picks to the calling activity. On
 * start it fetches the brand list, selects the first brand and fetches that brand's products into
 * a grid. Tapping a brand in the list fetches the grid again. Tapping a grid item appends it to
 * two parallel selection lists shown in a horizontal strip, and tapping a strip item asks before
 * removing it from both. The title's right button returns the HotProductVo selection as a result.
 */
package com.dordatec.androidproject.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.adapter.SolidRVBaseAdapter;
import com.dordatec.androidproject.adapter.newadapter.BrandLVAdapter;
import com.dordatec.androidproject.adapter.newadapter.HotProductGVAdapter;
import com.dordatec.androidproject.adapter.newadapter.ShiseSelectRVAdapter;
import com.dordatec.androidproject.bean.newbean.BrandProdcuVo;
import com.dordatec.androidproject.bean.newbean.BrandVo;
import com.dordatec.androidproject.bean.newbean.HotProductVo;
import com.dordatec.androidproject.bean.newbean.ProductInfo;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.EmptyHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.dordatec.androidproject.view.MyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDataActivity extends BaseActivity{


    @BindView(R.id.view_add)
    View viewAdd;
    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.lv_brand_list)
    ListView lvBrandList;
    @BindView(R.id.rv_select_goods_list)
    RecyclerView recyclerView;
    @BindView(R.id.gv_product_list)
    GridView gridView;


    /**
     * Backs lvBrandList; brand item clicks index into it directly by list position.
     */
    private List<BrandVo> brandVoList;
    private BrandLVAdapter brandLVAdapter;

    //选择的品牌名
    private String brandName;

    /**
     * selectData and selectData2 are kept in step: same length and order, with entry i of each
     * coming from the same grid tap. This lets one strip position remove the matching entry from
     * both.
     */
    private List<ProductInfo> selectData;
    private ShiseSelectRVAdapter shiseSelectRVAdapter;

    /**
     * Products of the current brand shown in the grid; cleared and refilled on each product fetch.
     */
    private List<HotProductVo> mData;
    private HotProductGVAdapter adapter;

    private List<HotProductVo> selectData2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_product_data);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd,this);
        load();
    }

    /**
     * Sets the titles, wires the three adapters and their click handlers, and starts the brand
     * fetch last, so the lists and adapters its callback writes to already exist.
     */
    private void load(){
        titleMid.setText("产品库");
        titleRight.setText("完成");

        //加载品牌数据
        brandVoList = new ArrayList<>();
        brandLVAdapter = new BrandLVAdapter(this,brandVoList);
        lvBrandList.setAdapter(brandLVAdapter);
        lvBrandList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Switching brands only changes brandName and refetches; the current selection is
                // kept across brands.
                brandName = brandVoList.get(i).brand;
                loadProductData();
            }
        });

        selectData = new ArrayList<>();
        selectData2 = new ArrayList<>();

        shiseSelectRVAdapter = new ShiseSelectRVAdapter(this,selectData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(shiseSelectRVAdapter);


        mData = new ArrayList<HotProductVo>();
        adapter = new HotProductGVAdapter(this,mData);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                HotProductVo hotProductVo = mData.get(i);

                // The same product can be added more than once, since nothing checks for
                // duplicates. Only four fields are copied into the ProductInfo shown in the strip.
                selectData2.add(hotProductVo);
                //选中的全部信息
                ProductInfo info = new ProductInfo();
                info.itemId = hotProductVo.itemId;
                info.impCodUprImgcompress = hotProductVo.impCodUprImgcompress;
                info.colourNumber = hotProductVo.colourNumber;
                info.colourNumberName = hotProductVo.colourNumberName;

                selectData.add(info);
                shiseSelectRVAdapter.notifyDataSetChanged();
            }
        });

        // Removal uses the position captured at tap time. onLeft does nothing, and onRight removes
        // that index from both lists.
        shiseSelectRVAdapter.setOnItemClickListener(new SolidRVBaseAdapter.onItemClick() {
            @Override
            public void onItemClick(final int position) {
                MyDialog.showBaseDialog(ProductDataActivity.this, "", "移除该产品", "YES", "NO", new MyDialog.IButtonClick() {
                    @Override
                    public void onLeft() {
                    }

                    @Override
                    public void onRight() {

                        selectData.remove(position);
                        selectData2.remove(position);
                        shiseSelectRVAdapter.notifyDataSetChanged();
                    }
                });

            }
        });

        loadBrandData();
    }
//加载产品数据
    private void loadProductData(){
        // Posts the current brandName and replaces the grid with the first result's colorList. The
        // grid is cleared before the check, so an empty or null result leaves it empty. Any
        // further entries in the result list are ignored.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("newsBrand",this.brandName);
        DialogHttpAction action = new DialogHttpAction(this,false){
            @Override
            public void onStatusRight(String response) {
                JSONObject Jo = JSONObject.parseObject(response);
                String data = Jo.getString("data");

                List<BrandProdcuVo> list = JSONArray.parseArray(data,BrandProdcuVo.class);
                mData.clear();
                if(list != null && list.size()>0){
                   BrandProdcuVo vo = list.get(0);
                   List<HotProductVo> tmpList = vo.colorList;

                    if(tmpList != null && tmpList.size() > 0){
                        mData.addAll(tmpList);
                    }
                }
                adapter.notifyDataSetChanged();


            }
        };
        HttpUtil.send(this,HttpUtil.HttpMethod.POST,
                "http:/203.0.113.10:8080/zcosmetics/newspage/news/find/related/products",paramMap,action);
    }

    /**
     * An empty data field returns without touching the list. Otherwise the brands are appended and
     * the first one is selected and its products loaded, which gives the grid its initial content.
     */
    private void loadBrandData(){
        EmptyHttpAction action = new EmptyHttpAction(){
            @Override
            public void onStatusRight(String response) {
                JSONObject Jo = JSONObject.parseObject(response);
                String data = Jo.getString("data");
                if(TextUtils.isEmpty(data))
                    return ;
                List<BrandVo> list = JSONArray.parseArray(data,BrandVo.class);

                if(list !=null && list.size()>0){
                    brandVoList.addAll(list);
                    brandLVAdapter.notifyDataSetChanged();
                    brandName = brandVoList.get(0).brand;
                    loadProductData();
                }
            }
        };
        //加载品牌相关数据
        HttpUtil.send(this,HttpUtil.HttpMethod.GET,
                "http:/203.0.113.10:8080/zcosmetics/newspage/news/find/related/product/brands",null,action);
    }

    /**
     * Back finishes without setting a result. The right button returns selectData2 under the key
     * selectData with RESULT_OK; the cast relies on selectData2 being an ArrayList, which is
     * Serializable.
     */
    @OnClick({R.id.title_left, R.id.title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                Intent intent = new Intent();
                intent.putExtra("selectData", (Serializable) selectData2);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
