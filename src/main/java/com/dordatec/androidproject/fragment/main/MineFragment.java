/*
 * Builds the user's profile page. It shows the avatar, nickname, points and an unread-message dot,
 * plus two radio tabs that swap child fragments in mine_fragment_container while a tag view slides
 * under them. onCreateView binds the views, sizes the tag, installs the default child fragment and
 * requests the message count. onResume fetches user info, saves it and redraws the header through
 * initData. Tab switches rely on curFragment always naming the fragment currently shown. Header
 * clicks first check for a stored user id and send the user to ThirdLoginActivity when there is
 * none.
 */
package com.dordatec.androidproject.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.ThirdLoginActivity;
import com.dordatec.androidproject.activity.user.ActivityListActivity;
import com.dordatec.androidproject.activity.user.BindMobileActivity;
import com.dordatec.androidproject.activity.user.MessageListActivity;
import com.dordatec.androidproject.activity.user.MyPointActivity;
import com.dordatec.androidproject.activity.user.ResultPictureActivity;
import com.dordatec.androidproject.activity.user.SettingActivity;
import com.dordatec.androidproject.activity.user.UserInfoActivity;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.fragment.BaseFragment;
import com.dordatec.androidproject.fragment.mine.MySarkFragment;
import com.dordatec.androidproject.fragment.mine.MySocialFragment;
import com.dordatec.androidproject.net.EmptyHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.DensityUtils;
import com.dordatec.androidproject.utils.RoundedTransformationBuilder;
import com.dordatec.androidproject.view.MyDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class MineFragment extends BaseFragment {

    @BindView(R.id.iv_user_header)
    ImageView ivUserHeader;
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @BindView(R.id.rb_mdgz)
    RadioButton rbMdgz;
    @BindView(R.id.rb_mdsj)
    RadioButton rbMdsj;

    @BindView(R.id.gv_mine_menu)
    RadioGroup gvMineMenu;
    @BindView(R.id.tag_view)
    TextView tagView;

    @BindView(R.id.tv_jf_info)
    TextView tvJFPoint;
    @BindView(R.id.red_point)
    View point;

    /**
     * Half the screen width: the distance the tag slides between the left and right tab.
     * getScreenWidth yields an int here, so the division truncates first, e.g. width 1081 gives
     * 540.
     */
    private float translationX;
    private Transformation transformation;
    /**
     * The child fragment currently visible. showMenu1 and showMenu2 hide it, show the other
     * fragment, then reassign it.
     */
    private Fragment curFragment;
    /**
     * Created in setDefaultFragment and reused afterwards. mySocialFragment stays null until the
     * second tab is first checked.
     */
    private MySarkFragment mySarkFragment;
    private MySocialFragment mySocialFragment;
    @BindView(R.id.mine_fragment_container)
    FrameLayout fragmentContainer;


    /**
     * Kept from onCreateView so that onDestroyView can clear the bound view fields.
     */
    private Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine,container,false);
        unbinder = ButterKnife.bind(this,view);
        translationX = DensityUtils.getScreenWidth(getBaseActivity())/2;
        // Copies the current params into a LinearLayout type so the width and margins can be set
        // while the existing height is kept.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tagView.getLayoutParams());
        // For screen width W, the tag is W/4 wide with W/8 on its left and 5W/8 on its right,
        // which adds up to W. This centres it under the left half. For W = 1080 the values are
        // width 270, left 135 and right 675.
        params.width = DensityUtils.getScreenWidth(getBaseActivity())/4;
        params.setMargins(DensityUtils.getScreenWidth(getBaseActivity())/8,0,DensityUtils.getScreenWidth(getBaseActivity())*5/8
                ,0);
        tagView.setLayoutParams(params);
        rbMdgz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Both buttons fire on every switch, the unchecked one with b false. Only the
                // newly checked one acts, so each switch animates and swaps once.
                if(b){
                    //动画移动
                    doAnimation(false);
                    //切换页面
                    showMenu1();
                }
            }
        });
        rbMdsj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    // Slides the tag right by translationX and shows the second child fragment.
                    doAnimation(true);
                    showMenu2();
                }
            }
        });
        // One oval transformation shared by both the remote-avatar load and the fallback-logo
        // load.
        transformation = new RoundedTransformationBuilder().oval(true).build();
        // Must run before any tab listener fires, so that curFragment is non-null when
        // hide(curFragment) is first called.
        setDefaultFragment();
        // The message count is fetched once per view creation, not on every resume.
        loadMessageCount();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header is rebuilt from a fresh server response each time.
        // initData runs only from the success callback.
        loadUserInfo();
    }

    /**
     * Draws the header from the locally stored UserInfoVo rather than from the response directly.
     * Nothing is drawn when no record is stored.
     */
    private void initData(){
        final UserInfoVo userInfoVo = UserInfoVo.getFile(getBaseActivity());
        if(userInfoVo != null){
            if(!TextUtils.isEmpty(userInfoVo.userAvatar)){
                // With an avatar URL, the remote image is loaded. Otherwise the bundled temp_logo
                // drawable is shown with the same round transform.
                Picasso.with(getBaseActivity().getApplication())
                        .load(userInfoVo.userAvatar).transform(transformation).into(ivUserHeader);
            }else{
                Picasso.with(getBaseActivity()).
                        load(R.drawable.temp_logo).transform(transformation).into(ivUserHeader);
            }
            // Falls back to userName when no nickname is set.
            if(TextUtils.isEmpty(userInfoVo.userNickName)){
                tvUserNickname.setText(userInfoVo.userName);
            }else{
                tvUserNickname.setText(userInfoVo.userNickName);
            }
            // An empty or null integral value shows 0 rather than an empty suffix after the label.
            if(TextUtils.isEmpty(userInfoVo.userIntegral)){
                tvJFPoint.setText("积分数量：0");
            }else {
                tvJFPoint.setText("积分数量："+userInfoVo.userIntegral);
            }
        }
    }

    /**
     * Posts the stored token to NewAPI.USERINFO. Only the success callback is overridden here: it
     * parses the data object, stores it, and then redraws.
     */
    private void loadUserInfo(){
        UserInfoVo userInfoVo = UserInfoVo.getFile(getBaseActivity());
        Map<String,String> map = new HashMap<>();
        map.put("token",userInfoVo.userToken);
        EmptyHttpAction action = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String result) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                String data = jsonObject.getString("data");
                UserInfoVo vo = JSONObject.parseObject(data,UserInfoVo.class);
                // If data is absent, the previously stored record is left in place, and initData
                // still redraws from it.
                if(vo != null && getBaseActivity() != null){
                    //最新信息持久化
                    UserInfoVo.saveFile(getBaseActivity(),vo);
                }
                if(getView() != null){
                    initData();
                }
            }
        };
        HttpUtil.send(getBaseActivity(),HttpUtil.HttpMethod.POST, NewAPI.USERINFO,map,action);
    }

    /**
     * Posts the token to NewAPI.MESSAGE_COUNT and toggles the red dot from the returned count.
     */
    private void loadMessageCount(){
        UserInfoVo userInfoVo = UserInfoVo.getFile(getBaseActivity());
        Map<String,String> map = new HashMap<>();
        map.put("token",userInfoVo.userToken);
        EmptyHttpAction action = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String result) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                // getIntValue returns 0 for a missing or null data field, so the dot is hidden in
                // that case.
                int data = jsonObject.getIntValue("data");
                if(getView() == null){
                    return;
                }
                if(data>0){
                    point.setVisibility(View.VISIBLE);
                }else{
                    point.setVisibility(View.GONE);
                }
            }
        };
        HttpUtil.send(getBaseActivity(),HttpUtil.HttpMethod.POST, NewAPI.MESSAGE_COUNT,map,action);
    }

    /**
     * Adds a new MySarkFragment through the activity's FragmentManager, not this fragment's child
     * manager, and records it as current. It uses plain commit, which throws if the activity has
     * already saved its state.
     */
    private void setDefaultFragment(){
        FragmentTransaction transaction = getBaseActivity().getSupportFragmentManager().beginTransaction();
        if(mySarkFragment != null){
            transaction.remove(mySarkFragment);
        }
        if(mySocialFragment != null){
            transaction.remove(mySocialFragment);
            mySocialFragment = null;
        }
        mySarkFragment = new MySarkFragment();
        transaction.add(R.id.mine_fragment_container,mySarkFragment);
        transaction.commit();
        curFragment = mySarkFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field through the binding. Calling unbind a second time would
        // throw.
        unbinder.unbind();
    }

    /**
     * Animates tagView between offset 0 and translationX over 300 ms. fillAfter keeps the drawn
     * position at the end, because the view's layout position never changes. Moving left starts
     * from translationX, so it expects the tag to be shown on the right.
     */
    private void doAnimation(boolean isMoveRight){
        TranslateAnimation animation = null;
        if (isMoveRight){
            animation = new TranslateAnimation(0,translationX,0,0);
        }else{
            animation = new TranslateAnimation(translationX,0,0,0);
        }
        animation.setDuration(300);
        animation.setFillAfter(true);
        tagView.startAnimation(animation);
    }

    /**
     * On first use, one transaction adds the social fragment and hides the current one. Later
     * calls only hide and show. commitAllowingStateLoss lets the switch go through even after
     * state is saved, but such a change is not kept if the activity is recreated.
     */
    private void showMenu2(){
        if(mySocialFragment == null){
            mySocialFragment = new MySocialFragment();
            getBaseActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.mine_fragment_container,mySocialFragment)
                    .hide(curFragment)
                    .commitAllowingStateLoss();
        }else{
            getBaseActivity().getSupportFragmentManager().beginTransaction()
                    .hide(curFragment)
                    .show(mySocialFragment)
                    .commitAllowingStateLoss();
        }
        curFragment = mySocialFragment;
    }
    /**
     * Mirrors showMenu2 for mySarkFragment. The creation branch runs only if setDefaultFragment
     * never set mySarkFragment.
     */
    private void showMenu1(){
        if(mySarkFragment == null){
            mySarkFragment = new MySarkFragment();
            getBaseActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.mine_fragment_container,mySarkFragment)
                    .hide(curFragment)
                    .commitAllowingStateLoss();
        }else{
            getBaseActivity().getSupportFragmentManager().beginTransaction()
                    .hide(curFragment)
                    .show(mySarkFragment)
                    .commitAllowingStateLoss();
        }
        curFragment = mySarkFragment;
    }



    /**
     * Every listed click first needs a stored userId. Without one, the user goes to
     * ThirdLoginActivity and the view id is never dispatched. Otherwise each id opens its own
     * screen.
     */
    @OnClick({R.id.iv_message, R.id.iv_setting, R.id.iv_result_picture, R.id.iv_user_header,R.id.ll_choujiang,R.id.tv_jf_info})
    public void onViewClicked(View view) {
        if(TextUtils.isEmpty(UserInfoVo.getFile(getBaseActivity()).userId)){
            getBaseActivity().gotoActivity(ThirdLoginActivity.class);
            return;
        }
        switch (view.getId()) {
            case R.id.iv_message://消息中心
                startActivity(new Intent(getBaseActivity(), MessageListActivity.class));
                break;
            case R.id.iv_result_picture://实测结果
                startActivity(new Intent(getBaseActivity(), ResultPictureActivity.class));
                break;
            case R.id.iv_setting://设置中心
                startActivity(new Intent(getBaseActivity(), SettingActivity.class));
                break;
            case R.id.iv_user_header://个人信息
                startActivity(new Intent(getBaseActivity(), UserInfoActivity.class));
                break;
            case R.id.ll_choujiang:
                // bindPhone equal to "0" shows a dialog whose right button opens
                // BindMobileActivity and whose left button does nothing. Any other value,
                // including null, goes straight to ActivityListActivity.
                if(TextUtils.equals("0",UserInfoVo.getFile(getBaseActivity()).bindPhone)) {
                    MyDialog.showBaseDialog(getBaseActivity(), "", "绑定手机才能确保顺利收到奖品哟！", "去绑定", "取消", new MyDialog.IButtonClick() {
                        @Override
                        public void onRight() {
                            startActivity(new Intent(getBaseActivity(), BindMobileActivity.class));
                        }

                        @Override
                        public void onLeft() {

                        }
                    });
                }else{
                    startActivity(new Intent(getBaseActivity(), ActivityListActivity.class));
                }
                break;
            case R.id.tv_jf_info:
                startActivity(new Intent(getBaseActivity(), MyPointActivity.class));
                break;
        }
    }

    //通过反射清空 Fragment 的子 FragmentManager 引用
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets the support Fragment class's private mChildFragmentManager on this instance to
            // null. If no field of that name exists, or access is refused, the exception is
            // rethrown unchecked and detach fails.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
