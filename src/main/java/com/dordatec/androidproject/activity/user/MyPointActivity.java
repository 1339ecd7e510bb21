/*
 * Shows the user's point total and a paged list of point records with pull-to-refresh and
 * load-more. loadData(true) restarts from page 1 and replaces the list. loadData(false) asks for
 * the next page and appends to it. Both paths share curPage and mData, which feeds
 * MyPointLVAdapter. The title-right button opens a web page about the points rules.
 */
package com.dordatec.androidproject.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.activity.CommonWebActivity;
import com.dordatec.androidproject.adapter.newadapter.MyPointLVAdapter;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.bean.newbean.PointVo;
import com.dordatec.androidproject.net.EmptyHttpAction;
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

public class MyPointActivity extends BaseActivity {

    @BindView(R.id.view_add)
    View viewAdd;
    @BindView(R.id.tv_all_point)
    TextView tvCount;
    @BindView(R.id.title_right)
    TextView tvRight;
    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.lv_point_list)
    ListView lvPointList;

    private List<PointVo> mData;
    private MyPointLVAdapter adapter;
    @BindView(R.id.srl_view)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Number of the next page to request: it is set to 1 on refresh and goes up by one only after
     * a non-empty page arrives.
     */
    private int curPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_my_point);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);
        titleMid.setText("我的积分");
        tvRight.setText("积分规则");
        // The total comes from locally stored user info, not from the list request, so a refresh
        // does not update it.
        tvCount.setText(UserInfoVo.getFile(this).userIntegral);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts paging at page 1.
                loadData(true);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more asks for the page after the last non-empty one.
                loadData(false);
            }
        });
        mData = new ArrayList<>();
        adapter = new MyPointLVAdapter(this, mData);
        lvPointList.setAdapter(adapter);
        lvPointList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

        // The first load is a refresh, so curPage starts at 1 even though the field defaults to 0.
        loadData(true);
    }

    @OnClick({R.id.title_left, R.id.title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:

                finish();
                break;
            case R.id.title_right:
                // Only a "title" extra is passed; what CommonWebActivity loads is decided there.
                Intent intent = new Intent(this, CommonWebActivity.class);
                intent.putExtra("title", "积分规则");
                startActivity(intent);
                break;
        }
    }

    private void loadData(final boolean refresh) {
        if (refresh) {
            curPage = 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(curPage));
        // Fixed page size of 20 records per request.
        params.put("rows", "20");
        params.put("token", UserInfoVo.getFile(this).userToken);
        EmptyHttpAction httpAction = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String result) {
                // The records sit two levels down, in the "list" field inside the "data" object.
                String data = JSONObject.parseObject(result).getString("data");
                String po = JSONObject.parseObject(data).getString("list");
                List<PointVo> dataList = JSONArray.parseArray(po, PointVo.class);
                // Clearing waits for the response, so the old rows stay on screen while a refresh
                // is in flight.
                if (refresh) {
                    mData.clear();
                    adapter.notifyDataSetChanged();
                }
                // Example: refresh returns 20 rows (curPage 1 to 2), load-more returns 5 (curPage
                // 2 to 3), and a later empty load-more leaves curPage at 3 and shows the end
                // toast.
                if (dataList != null && dataList.size() > 0) {
                    mData.addAll(dataList);
                    adapter.notifyDataSetChanged();
                    curPage++;
                } else {
                    //没有更多了
                    if (!refresh) {
                        // An empty result on refresh just leaves an empty list without a toast.
                        showToast("已经到底了");
                    }
                }
                // The finish call must match the gesture that started the request, or that
                // layout's loading indicator keeps running.
                if (refresh) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadmore();
                }
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.JF_LIST_DATA, params, httpAction);
    }

}
