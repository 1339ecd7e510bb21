/*
 * Shows the list of lottery activities fetched from the server and opens the detail screen for a
 * tapped entry. onCreate binds the views, hooks the adapter to mData and then calls loadData. The
 * loadData callback appends the parsed items to that same list and toggles the empty-state view.
 */
package com.dordatec.androidproject.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.adapter.ActivityLVAdapter;
import com.dordatec.androidproject.bean.ActivityVo;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityListActivity extends BaseActivity {

  @BindView(R.id.title_mid)
  TextView titleMid;
  @BindView(R.id.view_add)
  View viewAdd;
  @BindView(R.id.lv_activity_list)
  ListView listView;
  @BindView(R.id.rl_empty_view)
  RelativeLayout empty;

  /**
   * This is the same list instance the adapter reads, so appending to it and calling
   * notifyDataSetChanged refreshes the rows.
   */
  private List<ActivityVo> mData;
  private ActivityLVAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //StatusBar黑色字体，完全透明
    StatusBarUtil.transparencyBar2Black(this);
    // The content must be set before ButterKnife.bind, which looks up the annotated views in it.
    setContentView(R.layout.activity_list);
    ButterKnife.bind(this);
    AddViewUtil.doAdd(viewAdd,this);
    titleMid.setText("抽奖活动");

    mData = new ArrayList<>();
    adapter = new ActivityLVAdapter(this,mData);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
          Intent intent = new Intent(ActivityListActivity.this,ActDetailActivity.class);
          // The position indexes mData directly, and the row's lotteryQualifyId is passed on under
          // the activityID key.
          intent.putExtra("activityID",mData.get(position).lotteryQualifyId);
          startActivity(intent);
      }
    });

    loadData();
  }

  private void loadData(){
    DialogHttpAction listAction = new DialogHttpAction(this,false) {
      @Override
      public void onStatusRight(String strData) {
        // The response is a JSON object whose data field holds an array of activities. If data is
        // missing or empty, nothing changes, including the empty view.
        JSONObject jsonObject = JSONObject.parseObject(strData);
        String data = jsonObject.getString("data");
        if(!TextUtils.isEmpty(data)){
            List<ActivityVo> list = JSONArray.parseArray(data,ActivityVo.class);
            if(list != null && list.size() > 0){
                mData.addAll(list);
                adapter.notifyDataSetChanged();
            }
            // Example: data "[]" parses to an empty list, so mData stays at size 0 and the empty
            // view is shown.
            if(mData.size() == 0){
              empty.setVisibility(View.VISIBLE);
            }else{
              empty.setVisibility(View.GONE);
            }
        }
      }
    };
    HttpUtil.send(this, HttpUtil.HttpMethod.GET, NewAPI.ACTIVITY_LIST_DATA,null,listAction);
  }

  @OnClick(R.id.title_left)
  public void onViewClicked() {
    finish();
  }
}
