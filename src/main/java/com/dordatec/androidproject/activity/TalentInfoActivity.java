/*
 * Shows the profile of the user whose id arrives as the "id" intent extra: nickname, avatar,
 * follow and fan counts, and three tabs of fragments built for that id. onCreate sets up the tabs
 * and the list button, then loadInfo fetches the profile and fills the header. Taps on the follow
 * and list buttons post requests for the same id. Their callbacks update the follow button or show
 * a result message. The list button's label and the isWhiteData flag are fixed once in onCreate
 * from the locally stored user record, and the result messages read that flag.
 */
package com.dordatec.androidproject.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.newadapter.TalentFragmentViewPagerAdapter;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.fragment.mysark.CollectionProductFragment2;
import com.dordatec.androidproject.fragment.mysark.CollectionStoreFragment2;
import com.dordatec.androidproject.fragment.mysark.OwnProductFragment2;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.EmptyHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.RoundedTransformationBuilder;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.dordatec.androidproject.view.MyColorBar;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc   : 达人信息页面
 */
public class TalentInfoActivity extends BaseActivity {

    @BindView(R.id.iv_talent_header)
    ImageView ivTalentHeader;
    @BindView(R.id.tv_talent_nickname)
    TextView tvTalentNickname;
    @BindView(R.id.tv_follow_count)
    TextView tvFollowCount;
    @BindView(R.id.tv_fans_count)
    TextView tvFansCount;
    @BindView(R.id.tv_follow_btn)
    TextView tvFollow;
    @BindView(R.id.tv_blacklist_btn)
    TextView tvDoActionBlack_White;
    @BindView(R.id.sliding_tab)
    ScrollIndicatorView slidingTab;
    @BindView(R.id.vp_talent_view)
    ViewPager vpTalentView;
    private TalentFragmentViewPagerAdapter talentFragmentViewPagerAdapter;
    private List<Fragment> fragmentList;
    /**
     * Tab text sizes: unselected tabs use 17 and the selected one 17 × 1.1 = 18.7, both passed to
     * the transition listener in onCreate.
     */
    float unSelectSize = 17;
    float selectSize = unSelectSize * 1.1f;
    private IndicatorViewPager indicatorViewPager;
    private Transformation transformation;
    /**
     * The profile owner's id; every request sends it and each tab fragment receives it.
     */
    private String userID;
    private UserInfoVo userInfoVo;
    /**
     * True when the stored user's openCabinet and openShop are both "0"; it decides which success
     * or failure message doSomeAction shows.
     */
    private boolean isWhiteData;
    /**
     * Comes from the "show" extra, default false, and decides whether the list button is visible
     * at all.
     */
    private boolean show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        setContentView(R.layout.activity_talent_info);
        ButterKnife.bind(this);
        userID = getIntent().getStringExtra("id");
        show = getIntent().getBooleanExtra("show", false);
        // Read once here for the button state; the request methods call UserInfoVo.getFile again
        // to get the token at send time.
        userInfoVo = UserInfoVo.getFile(this);
        // Both values must equal "0" for the whitelist label; any other value, null included,
        // gives the blacklist label.
        if(TextUtils.equals(userInfoVo.openCabinet, "0") && TextUtils.equals(userInfoVo.openShop, "0")){
            tvDoActionBlack_White.setText("加入白名单");
            isWhiteData = true;
        }else{
            tvDoActionBlack_White.setText("加入黑名单");
            isWhiteData = false;
        }
        if(show){
            tvDoActionBlack_White.setVisibility(View.VISIBLE);
        }else{
            tvDoActionBlack_White.setVisibility(View.GONE);
        }
        // One oval transformation is shared by the avatar URL and the fallback image, so either
        // one is drawn round.
        transformation = new RoundedTransformationBuilder().oval(true).build();
        fragmentList = new ArrayList<>();
        // The order of additions is handed to the pager adapter, so it is the tab order.
        CollectionProductFragment2 collectionProductFragment = new CollectionProductFragment2(userID);
        OwnProductFragment2 ownProductFragment = new OwnProductFragment2(userID);
        CollectionStoreFragment2 collectionStoreFragment = new CollectionStoreFragment2(userID);
        fragmentList.add(collectionProductFragment);
        fragmentList.add(ownProductFragment);
        fragmentList.add(collectionStoreFragment);

        talentFragmentViewPagerAdapter = new TalentFragmentViewPagerAdapter(this, getSupportFragmentManager(), fragmentList);
        slidingTab.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().getColor(R.color.mainColor), getResources().getColor(R.color
                .newsfragment_unselect_color)).setSize(selectSize, unSelectSize));
        slidingTab.setScrollBar(new MyColorBar(this, R.drawable.shape_main_cursor_bg, 6, 220));
        indicatorViewPager = new IndicatorViewPager(slidingTab, vpTalentView);
        // The adapter goes on the IndicatorViewPager, which joins the tab strip and the ViewPager,
        // rather than on the ViewPager directly.
        indicatorViewPager.setAdapter(talentFragmentViewPagerAdapter);
        loadInfo();
    }

    @OnClick({R.id.title_left, R.id.tv_follow_btn, R.id.tv_blacklist_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_follow_btn://关注
                followTalent(userID);
                break;
            case R.id.tv_blacklist_btn://黑白名单
                doSomeAction(userID);
                break;
        }
    }

    private void followTalent(String userId) {
        Map<String, String> parms = new HashMap<String, String>();
        // The token is sent even when empty, whereas loadInfo leaves it out in that case.
        parms.put("token", UserInfoVo.getFile(TalentInfoActivity.this).userToken);
        parms.put("newsMasterId", userId);
        EmptyHttpAction followAction = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String result) {
                JSONObject jsStr = JSONObject.parseObject(result);
                int data = jsStr.getInteger("data");
                // Only a data value of 1 counts as success. The button then takes the same
                // disabled, restyled look that loadInfo gives an already-followed user, and it is
                // no longer clickable.
                if (data == 1) {
                    showToast("订阅成功");
                    tvFollow.setText("已订阅");
                    tvFollow.setClickable(false);
                    tvFollow.setTextColor(getResources().getColor(R.color.textColor));
                    tvFollow.setBackgroundResource(R.drawable.shape_button_follow_normal_bg);
                }
            }
        };
        HttpUtil.send(TalentInfoActivity.this, HttpUtil.HttpMethod.POST, NewAPI.FOLLOW_TALENT, parms, followAction);
    }

    /**
     * http请求数据
     */
    private void loadInfo() {
        Map<String, String> parms = new HashMap<String, String>();
        parms.put("unloggedUserId", userID);
        // The token is added only when non-empty, so the profile request is still sent without
        // one.
        if(!TextUtils.isEmpty(UserInfoVo.getFile(this).userToken)){
            parms.put("token", UserInfoVo.getFile(this).userToken);
        }
        DialogHttpAction timelineAction = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String result) {
                JSONObject jsStr = JSONObject.parseObject(result);
                // "data" comes back as a string and is parsed a second time to reach the fields.
                String data = jsStr.getString("data");
                JSONObject jsonData = JSONObject.parseObject(data);
                // getIntValue gives 0 for a missing count, and the newline puts the number above
                // its label, e.g. 25 shows "25" on one line and the label below.
                tvFollowCount.setText(jsonData.getIntValue("myFollowerNumber") + "\n关注");
                tvFansCount.setText(jsonData.getIntValue("myFansNumber") + "\n粉丝");
                String user = jsonData.getString("user");
                JSONObject jsonUser = JSONObject.parseObject(user);
                if (jsonUser != null) {
                    tvTalentNickname.setText(jsonUser.getString("userNickName"));
                    // An empty or missing avatar URL falls back to the bundled temp_logo image.
                    if(!TextUtils.isEmpty(jsonUser.getString("userAvatar"))){
                        Picasso.with(TalentInfoActivity.this).load(jsonUser.getString("userAvatar")).transform(transformation).into(ivTalentHeader);
                    }else {
                        Picasso.with(TalentInfoActivity.this).load(R.drawable.temp_logo).transform(transformation).into(ivTalentHeader);
                    }
                }
                // A concernFlag of 1 puts the button in the followed state, with the same look and
                // unclickable setting as after a successful follow.
                if (jsonUser != null && jsonUser.getIntValue("concernFlag") == 1) {
                    tvFollow.setText("已关注");
                    tvFollow.setTextColor(getResources().getColor(R.color.textColor));
                    tvFollow.setBackgroundResource(R.drawable.shape_button_follow_normal_bg);
                    tvFollow.setClickable(false);
                }
            }
        };
        HttpUtil.send(TalentInfoActivity.this, HttpUtil.HttpMethod.POST, NewAPI.GET_TALENT_INFO, parms, timelineAction);
    }

    /**
     * 黑白名单
     */
    private void doSomeAction(String userId) {
        Map<String, String> parms = new HashMap<String, String>();
        parms.put("blacklistUserId", userId);
        parms.put("token", UserInfoVo.getFile(this).userToken);
        EmptyHttpAction blackWhiteAction = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String result) {
                JSONObject jsStr = JSONObject.parseObject(result);
                // getIntValue is used here, so a missing data field reads as 0 and is reported as
                // a failure.
                int data = jsStr.getIntValue("data");
                if (data == 1) {
                    // The message depends only on isWhiteData, which this callback never changes,
                    // so repeated taps keep naming the same list.
                    if(isWhiteData){
                        showToast("加入白名单成功！");
                    }else{
                        showToast("加入黑名单成功！");
                    }
                } else {
                    if(isWhiteData){
                        showToast("加入白名单失败！");
                    }else{
                        showToast("加入黑名单失败！");
                    }
                }
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.DO_ACTION_BLACK_WHITE, parms, blackWhiteAction);
    }
}
