/*
 * Shows one lottery activity. On creation it posts the activity id and the user token to the
 * detail endpoint, then binds the reply to the cover, texts, prize list and status. The status
 * decides the countdown: before the start it counts to startTime, while running it counts to
 * endTime, and otherwise the countdown row is hidden. Joining posts to the join endpoint and, on
 * success, reloads the detail, which re-binds everything and restarts the countdown. The single
 * CountDownTimer field is cancelled before each restart and in onDestroy, so only one timer
 * updates the views at a time.
 */
package com.dordatec.androidproject.activity.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.adapter.newadapter.ActGiftLVAdapter;
import com.dordatec.androidproject.bean.ActivityDetailVo;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.dordatec.androidproject.utils.TimeUtil;
import com.dordatec.androidproject.view.MyListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 抽奖活动详情（活动列表打开，activityID 为 lotteryQualifyId）
 */
public class ActDetailActivity extends BaseActivity {

    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.lv_goods_list)
    MyListView lvGoodsList;
    @BindView(R.id.view_add)
    View viewAdd;
    @BindView(R.id.iv_activity_cover)
    ImageView ivCover;
    @BindView(R.id.tv_act_detail)
    TextView tvDetail;
    @BindView(R.id.tv_act_request)
    TextView tvRequest;
    @BindView(R.id.tv_consume)
    TextView tvConsume;
    @BindView(R.id.tv_publish_reward_time)
    TextView tvPublishRewardTime;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.tv_time3)
    TextView tvTime3;
    @BindView(R.id.tv_act_status)
    TextView tvActStatus;
    @BindView(R.id.ll_djs_view)
    LinearLayout llDjsView;
    @BindView(R.id.tv_goto_join)
    TextView tvGotoJoin;
    @BindView(R.id.ll_ybm_status)
    LinearLayout llYbmStatus;

    private String activityID;
    /**
     * Backing list shared with the adapter. bindData refills it in place, so the adapter keeps the
     * same reference.
     */
    private List<ActivityDetailVo.ActProduct> mProducts = new ArrayList<>();
    private ActGiftLVAdapter adapter;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //StatusBar黑色字体，完全透明
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_act_detail);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);
        titleMid.setText("活动详情");
        // Sent unchanged as lotteryQualifyId to both the detail and the join requests.
        activityID = getIntent().getStringExtra("activityID");
        adapter = new ActGiftLVAdapter(this, mProducts);
        lvGoodsList.setFocusable(false);
        lvGoodsList.setAdapter(adapter);
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks once the screen is gone, so no callback touches destroyed views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("lotteryQualifyId", activityID);
        params.put("token", UserInfoVo.getFile(this).userToken);
        DialogHttpAction detailAction = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String strData) {
                String data = JSONObject.parseObject(strData).getString("data");
                // A null parse result, for example when data is missing, leaves the screen as it
                // was.
                ActivityDetailVo detailVo = JSONObject.parseObject(data, ActivityDetailVo.class);
                if (detailVo != null) {
                    bindData(detailVo);
                }
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.ACTIVITY_DETAIL_DATA, params, detailAction);
    }

    private void bindData(ActivityDetailVo detailVo) {
        if (!TextUtils.isEmpty(detailVo.activityPicture)) {
            // The cover load is skipped when the picture URL is empty; otherwise Picasso loads it
            // with the application context.
            Picasso.with(getApplicationContext()).load(detailVo.activityPicture).into(ivCover);
        }
        tvDetail.setText(detailVo.activityDesc);
        tvRequest.setText(detailVo.limitFactorDesc);
        tvConsume.setText(detailVo.deductIntegralDesc);
        tvPublishRewardTime.setText("开奖时间：" + TimeUtil.longTodate(detailVo.endTime, "yyyy-MM-dd HH:mm"));
        // Clear-then-add makes a reload replace the prizes instead of appending to them.
        mProducts.clear();
        if (detailVo.relatedActivityProductsList != null) {
            mProducts.addAll(detailVo.relatedActivityProductsList);
        }
        adapter.notifyDataSetChanged();

        // 活动标记 0未开始 1已开始 2已结束：未开始倒计时到开始，进行中倒计时到结束
        switch (detailVo.activityFlag) {
            case 0:
                tvActStatus.setText("活动未开始");
                startCountDown(detailVo.startTime);
                break;
            case 1:
                tvActStatus.setText("活动进行中");
                startCountDown(detailVo.endTime);
                break;
            default:
                tvActStatus.setText("活动已结束");
                llDjsView.setVisibility(View.GONE);
                break;
        }
        // 参与标记 0可参与 1已参与
        llYbmStatus.setVisibility(detailVo.joinFlag == 1 ? View.VISIBLE : View.GONE);
        // The join button shows only when the user has not joined and the activity is running. For
        // example, joinFlag 0 with activityFlag 0 keeps it hidden until a later reload reports the
        // activity as started.
        tvGotoJoin.setVisibility(detailVo.joinFlag == 0 && detailVo.activityFlag == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 倒计时（时、分、秒），time 为秒
     */
    private void startCountDown(long time) {
        // Cancels the timer from an earlier bind so that two timers never write the same views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        llDjsView.setVisibility(View.VISIBLE);
        // The target is in seconds, so it is scaled to milliseconds before subtracting the current
        // time. For example, a target 120 s away gives 120000 ms, ticking once per second. A
        // moment already passed clamps to 0, and CountDownTimer then goes straight to onFinish,
        // showing zero.
        countDownTimer = new CountDownTimer(Math.max(0, time * 1000 - System.currentTimeMillis()), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the sub-second remainder.
                showTime(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                showTime(0);
            }
        }.start();
    }

    private void showTime(long seconds) {
        // Hours are not wrapped at 24, so a two-day wait shows 48. For example, 3725 s shows 1, 2
        // and 5.
        tvTime1.setText(TimeUtil.unitFormat((int) (seconds / 3600)));
        tvTime2.setText(TimeUtil.unitFormat((int) (seconds / 60 % 60)));
        tvTime3.setText(TimeUtil.unitFormat((int) (seconds % 60)));
    }

    private void joinActivity() {
        Map<String, String> params = new HashMap<>();
        params.put("lotteryQualifyId", activityID);
        params.put("token", UserInfoVo.getFile(this).userToken);
        DialogHttpAction joinAction = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String strData) {
                showToast("报名成功！");
                // Reloading refreshes the join flag, so the joined marker appears and the join
                // button hides.
                loadData();
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.JOIN_ACTIVITY, params, joinAction);
    }

    @OnClick({R.id.title_left, R.id.tv_goto_join, R.id.tv_edit_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_goto_join:
                joinActivity();
                break;
            case R.id.tv_edit_address:
                gotoActivity(MyAddressActivity.class);
                break;
        }
    }
}
