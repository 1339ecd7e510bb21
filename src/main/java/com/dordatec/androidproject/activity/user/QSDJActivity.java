/*
 * Shows a list of entries fetched from the server and lets the user open DJActivity to add one.
 * onCreate binds an adapter to the shared mData list before calling load, which posts the token
 * with page 1 and 20 rows and, on success, replaces mData's contents and refreshes the adapter.
 * When DJActivity returns RESULT_OK for request code 25, load runs again so the new entry appears.
 */
package com.dordatec.androidproject.activity.user;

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
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.adapter.QsdjLVAdapter;
import com.dordatec.androidproject.bean.QsdjVo;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QSDJActivity extends BaseActivity {

    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.lv_qsdj_list)
    ListView lvQsdjList;
    @BindView(R.id.view_add)
    View viewAdd;
    private QsdjLVAdapter adapter;
    /**
     * The same list instance the adapter was built with; it is changed in place and never
     * reassigned, so notifyDataSetChanged sees the changes.
     */
    private List<QsdjVo> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_qsdj);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);
        titleMid.setText("缺色登记");

        mData = new ArrayList<>();
        adapter = new QsdjLVAdapter(this,mData);
        lvQsdjList.setAdapter(adapter);
        load();
    }


    private void load(){
        Map<String,String> params = new HashMap<>();
        params.put("token", UserInfoVo.getFile(this).userToken);
        // Only the first page of at most 20 rows is requested here.
        params.put("page","1");
        params.put("rows","20");
        DialogHttpAction action = new DialogHttpAction(this,false) {
            @Override
            public void onStatusRight(String result) {
                // The entries sit under data.list in the response body.
                JSONObject jsonObject = JSONObject.parseObject(result);
                String data = jsonObject.getString("data");
                String s = JSONObject.parseObject(data).getString("list");
                if(!TextUtils.isEmpty(s)){
                    List<QsdjVo> list = JSONArray.parseArray(s,QsdjVo.class);
                    // An empty or missing list leaves the previous rows on screen, since mData is
                    // cleared only when new rows arrived.
                    if(list != null && list.size() > 0 ){
                        // 每次都重新加载第一页，先清掉旧数据
                        mData.clear();
                        mData.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.GET_QSDJ_DATA,params, action);


    }

    @OnClick({R.id.title_left, R.id.tv_goto_add_qs_goods})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_goto_add_qs_goods:
                // Request code 25 pairs with the check in onActivityResult.
                startActivityForResult(new Intent(this, DJActivity.class),25);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from that screen reloads; a cancelled one leaves the list as it
        // is.
        if(resultCode == RESULT_OK && requestCode == 25){
            load();
        }
    }
}
