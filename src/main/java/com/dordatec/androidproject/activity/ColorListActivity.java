/*
 * Shows the standard color table. onCreate wires an empty list into ColorLVAdapter, then loadData
 * fetches the colors with a GET request. The response's "data" field is parsed as a JSON array of
 * ColorVo and appended to the same list the adapter holds, after which the adapter is told to
 * redraw. The left title button closes the screen.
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
import com.dordatec.androidproject.adapter.ColorLVAdapter;
import com.dordatec.androidproject.bean.newbean.ColorVo;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 颜色列表activity
 */
public class ColorListActivity extends BaseActivity {

    /**
     * Shared with the adapter, so it must be changed in place, not replaced, for
     * notifyDataSetChanged to show new rows.
     */
    private List<ColorVo> mData;
    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.lv_color_list)
    ListView lvColorList;
    private ColorLVAdapter colorLVAdapter;
    @BindView(R.id.view_add)
    View viewAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_color_list);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);
        titleMid.setText("颜色标准表");
        mData = new ArrayList<>();
        colorLVAdapter = new ColorLVAdapter(this, mData);
        lvColorList.setAdapter(colorLVAdapter);
        loadData();
    }

    private void loadData() {
        DialogHttpAction action = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String str) {
                // A missing or empty "data" value, or an empty array, leaves the list unchanged;
                // rows are appended, so a second loadData call would add the same colors again.
                String colorStr = JSONObject.parseObject(str).getString("data");
                if (!TextUtils.isEmpty(colorStr)) {
                    List<ColorVo> colorList = JSONArray.parseArray(colorStr, ColorVo.class);
                    if (colorList != null && colorList.size() > 0) {
                        mData.addAll(colorList);
                        colorLVAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        // Sent with no parameters; the URL constant carries the whole request.
        HttpUtil.send(this, HttpUtil.HttpMethod.GET, NewAPI.COLOR_LIST_DATA, null, action);
    }


    @OnClick(R.id.title_left)
    public void onViewClicked() {
        this.finish();
    }
}
