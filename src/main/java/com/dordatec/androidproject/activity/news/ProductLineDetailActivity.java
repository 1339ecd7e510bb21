/*
 * Shows one product line's products in a paged grid with pull-to-refresh and load-more, and opens
 * a product's detail page on tap. The line arrives in the intent as a ProductLineVo under object;
 * its name titles the screen and its designationId filters the requests. loadData keeps one page
 * counter that refresh resets and each non-empty page advances. The response handler uses that
 * counter to decide whether to clear the grid.
 */
package com.dordatec.androidproject.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.activity.ProductDetailActivity;
import com.dordatec.androidproject.adapter.newadapter.ProductLineDetailGVAdapter;
import com.dordatec.androidproject.bean.ProductLineVo;
import com.dordatec.androidproject.bean.newbean.ProductVo;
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

public class ProductLineDetailActivity extends BaseActivity {

    @BindView(R.id.view_add)
    View viewAdd;
    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.gv_product_list)
    GridView gvProductList;
    @BindView(R.id.srl_view)
    SmartRefreshLayout srlView;


    /**
     * Read once in load. loadData uses its designationId, so load must run before any fetch.
     */
    private ProductLineVo productLineVo;

    private List<ProductVo> mData;
    private ProductLineDetailGVAdapter adapter;

    /**
     * Next page to request, starting at 1; it advances only when a page returns items.
     */
    private int curPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_product_line_detail);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);
        load();
    }

    private void load() {
        // The caller must put a ProductLineVo under object; its designation becomes the title.
        productLineVo = (ProductLineVo) getIntent().getSerializableExtra("object");
        titleMid.setText(productLineVo.designation);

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
        adapter = new ProductLineDetailGVAdapter(this, mData);
        gvProductList.setAdapter(adapter);
        gvProductList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //跳转到产品详情页面
                Intent intent = new Intent(ProductLineDetailActivity.this, ProductDetailActivity.class);
                // Opens the product detail page, passing the tapped product's itemId as id.
                intent.putExtra("id", mData.get(i).itemId);
                startActivity(intent);
            }
        });
        loadData(true);
    }

    /**
     * @param flag 是否是下拉刷新
     */
    private void loadData(final boolean flag) {
        // A refresh restarts from page 1 but keeps the old items until the response arrives, where
        // curPage == 1 triggers the clear.
        if (flag) {
            curPage = 1;
        }

        Map<String, String> param = new HashMap<>();
        param.put("page", String.valueOf(curPage));
        // Fixed page size of 20 rows.
        param.put("rows", "20");
        param.put("designationId", productLineVo.designationId);

        DialogHttpAction action = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String response) {
                JSONObject o = JSONObject.parseObject(response);
                String data = o.getString("data");
                JSONObject o1 = JSONObject.parseObject(data);
                String data1 = o1.getString("list");
                List<ProductVo> list = JSONArray.parseArray(data1, ProductVo.class);
                // Example: refresh gets 20 items, so curPage becomes 2. Load-more asks for page 2,
                // gets 5 and moves to 3. The next load-more gets none, keeps curPage at 3 and
                // shows the end-of-list toast. If page 1 itself is empty, curPage stays 1, the
                // grid is cleared and no toast appears.
                if (curPage == 1)
                    mData.clear();
                if (list != null && list.size() > 0) {
                    mData.addAll(list);
                    adapter.notifyDataSetChanged();
                    curPage++;
                } else {
                    adapter.notifyDataSetChanged();
                    if (curPage != 1) {
                        showToast("已经到底了");
                    }
                }

                // flag tells which indicator started the request, so the matching one is stopped.
                if (flag) {
                    srlView.finishRefresh();
                } else {
                    srlView.finishLoadmore();
                }

            }
        };

        HttpUtil.send(this, HttpUtil.HttpMethod.GET, NewAPI.PRODUCTLINE_DETAIL_DATA, param, action);
    }

    @OnClick(R.id.title_left)
    public void onViewClicked() {
        finish();
    }
}
