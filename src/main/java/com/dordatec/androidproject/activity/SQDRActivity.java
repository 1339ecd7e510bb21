/*
 * Runs the screen where the user submits an application that is gated on a bound Weibo account, a
 * bound phone, a bound Alipay account and the agreement checkbox. Each onResume pulls the user
 * profile from the server, caches it, and recomputes the three binding flags and their labels.
 * onViewClicked checks those flags in a fixed order and either shows the first missing requirement
 * or calls requestDR. Binding Weibo chains two UMShareAPI callbacks, authorization and then
 * profile fetch, before posting to the server. The application response is written into the cached
 * user info as settledFlag, and the screen then closes.
 */
package com.dordatec.androidproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.news.BindAlipayActivity;
import com.dordatec.androidproject.activity.user.BindMobileActivity;
import com.dordatec.androidproject.activity.user.UnBindMobileActivity;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.EmptyHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.L;
import com.dordatec.androidproject.utils.MD5Util;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class SQDRActivity extends BaseActivity {
    @BindView(R.id.view_add)
    View viewAdd;
    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.tv_bdsj)
    TextView tvBdsj;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_sqdr_btn)
    TextView tvSqdrBtn;
    @BindView(R.id.tv_show_weibo_name)
    TextView tvShowWeiboName;
    @BindView(R.id.tv_bdwb)
    TextView tvBdwb;
    @BindView(R.id.tv_bdalipay)
    TextView tvBdAlipay;
    @BindView(R.id.tv_show_mobile)
    TextView tvShowMobile;
    //是否阅读协议
    private boolean agreeText = true;
    /**
     * Cached profile read from file in onCreate and replaced on each refresh; its userToken is
     * sent with every request this screen makes.
     */
    private UserInfoVo userInfoVo;
    /**
     * The three flags are reset and recomputed on every profile refresh, and bindWB is also set by
     * the bind response; together they gate the submit button.
     */
    private boolean bindWB;//是否绑定微博
    private boolean bindMobile;//是否绑定手机
    private boolean bindAliPay;//是否绑定支付宝
    /**
     * Obtained in onCreate, so it exists before any click or auth callback uses it.
     */
    private UMShareAPI mShareAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_sqdr);
        // Must follow setContentView because it looks the views up in the inflated layout; every
        // @BindView field is null until this runs.
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);
        mShareAPI = UMShareAPI.get(this);
        titleMid.setText("申请达人");
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreeText = isChecked;
            }
        });
        // Loaded here so the token is available when onResume, which runs after onCreate, calls
        // loadUserInfo.
        userInfoVo = UserInfoVo.getFile(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume lets the labels reflect changes made in the bind and unbind
        // screens opened from here.
        loadUserInfo();
    }


    /**
     * First stage of Weibo binding: when authorization succeeds, it ignores the auth map and asks
     * for the platform profile, which is delivered to umAuthListener2.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            mShareAPI.getPlatformInfo(SQDRActivity.this, share_media, umAuthListener2);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            showToast(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            showToast("取消绑定");
        }
    };

    /**
     * Second stage: takes the Weibo profile and hands its id, name and avatar to bindWB.
     */
    private UMAuthListener umAuthListener2 = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // A null profile ends the flow without a toast or a server call.
            if(map==null)
                return;
            L.d("获取用户资料",map.keySet().toString());
            // A key that is absent from the map yields null, and that null is passed on to bindWB
            // unchanged.
            String wbThirdPartyId = map.get("uid");
            String wbNickName = map.get("name");
            String wbAvatar = map.get("iconurl");
            bindWB(wbThirdPartyId, wbNickName, wbAvatar);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            showToast(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            showToast("取消绑定");
        }
    };

    /**
     * Posts the token to USERINFO, parses the "data" field of the response as a UserInfoVo, saves
     * it if non-null, and then updates the labels and flags.
     */
    private void loadUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("token", userInfoVo.userToken);
        EmptyHttpAction httpAction = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String responseBody) {
                String data = JSONObject.parseObject(responseBody).getString("data");
                userInfoVo = JSONObject.parseObject(data, UserInfoVo.class);
                if (userInfoVo != null) {
                    UserInfoVo.saveFile(SQDRActivity.this, userInfoVo);
                }
                // Rereading from the file means that if the response parsed to null, the last
                // saved copy drives the UI instead.
                userInfoVo = UserInfoVo.getFile(SQDRActivity.this);
                // Reset first so that a binding removed on the server clears its flag.
                bindWB = bindMobile = bindAliPay = false;
                // "1" means bound. The Weibo and Alipay labels are only set when bound, while the
                // phone label is switched both ways.
                if (TextUtils.equals(userInfoVo.bindWbFlag,"1")) {
                    tvBdwb.setText("已绑定");
                    tvShowWeiboName.setText(userInfoVo.userNickName);
                    bindWB = true;
                }
                // This flag also decides whether the phone row opens the unbind or the bind
                // screen.
                if (TextUtils.equals(userInfoVo.bindPhone,"1")) {
                    tvBdsj.setText("去解绑");
                    tvShowMobile.setText(userInfoVo.userPhone);
                    bindMobile = true;
                } else {
                    tvBdsj.setText("去绑定");
                    tvShowMobile.setText("");
                }
                if (TextUtils.equals(userInfoVo.bindPayFalg,"1")) {
                    tvBdAlipay.setText("已绑定");
                    bindAliPay = true;
                }
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.USERINFO, params, httpAction);
    }

    @OnClick({R.id.title_left, R.id.tv_show_agreement, R.id.rl_goto_edit_weibo, R.id.rl_goto_edit_mobile, R.id.tv_sqdr_btn, R.id.rl_goto_edit_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_show_agreement:
                Intent intent = new Intent(this, CommonWebActivity.class);
                intent.putExtra("title", "达人协议");
                startActivity(intent);
                break;
            case R.id.tv_sqdr_btn:
                // Checks run in order and report only the first gap. For example, with Weibo bound
                // but both phone and Alipay unbound, only the phone prompt appears.
                if (!bindWB) {
                    showToast("请绑定微博");
                } else if (!bindMobile) {
                    showToast("请绑定手机");
                }else if (!bindAliPay) {
                    showToast("请绑定支付宝");
                } else if (!agreeText) {
                    showToast("请阅读并同意达人协议");
                } else {
                    requestDR();
                }
                break;
            // Opens the Alipay bind screen whatever bindAliPay holds.
            case R.id.rl_goto_edit_alipay:
                gotoActivity(BindAlipayActivity.class);
                break;
            case R.id.rl_goto_edit_weibo:
                if (bindWB) {
                    showToast("已绑定");
                } else {
                    // Authorization is attempted only when the Weibo client is installed;
                    // otherwise a toast is shown and nothing else happens.
                    if (mShareAPI.isInstall(SQDRActivity.this, SHARE_MEDIA.SINA)) {
                        mShareAPI.doOauthVerify(this, SHARE_MEDIA.SINA, umAuthListener);
                    } else {
                        showToast("设备未安装微博客户端");
                    }
                }
                break;
            case R.id.rl_goto_edit_mobile:
                if (bindMobile) {
                    // The current number is passed as the "mobile" extra to the unbind screen.
                    Intent intent1 = new Intent(this, UnBindMobileActivity.class);
                    intent1.putExtra("mobile", userInfoVo.userPhone);
                    startActivity(intent1);
                } else {
                    gotoActivity(BindMobileActivity.class);
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to UMShareAPI, through which the Weibo client's authorization
        // result reaches umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the Weibo id after passing it through MD5Util.encryptPW, with nickname and avatar as
     * received, to the bind endpoint.
     */
    private void bindWB(String wbThirdPartyId, String wbNickName, String wbAvatar) {
        Map<String, String> params = new HashMap<>();
        params.put("wbThirdPartyId", MD5Util.encryptPW(wbThirdPartyId));
        params.put("wbNickName", wbNickName);
        params.put("wbAvatar", wbAvatar);
        params.put("token", userInfoVo.userToken);
        DialogHttpAction httpAction = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String responseBody) {
                // fastjson's getIntValue gives 0 when "data" is missing, so a missing value counts
                // as failure. Values other than 0 and 1 leave the flag and label unchanged.
                int state = JSONObject.parseObject(responseBody).getIntValue("data");
                if (state == 0) {
                    showToast("绑定失败");
                    bindWB = false;
                } else if (state == 1) {
                    // Only the status label changes here; the Weibo name row is filled by the next
                    // loadUserInfo.
                    tvBdwb.setText("已绑定");
                    showToast("绑定成功！");
                    bindWB = true;
                }
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.BIND2UNBIND_WEIBO, params, httpAction);
    }

    /**
     * Submits the application with just the token; the dialog action wraps the request.
     */
    private void requestDR() {
        Map<String, String> params = new HashMap<>();
        params.put("token", userInfoVo.userToken);
        DialogHttpAction httpAction = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String responseBody) {
                JSONObject jsonObject = JSONObject.parseObject(responseBody);
                String datas = jsonObject.getString("data");
                JSONObject data = JSONObject.parseObject(datas);
                // Read from the object nested in the "data" string; a missing key gives 0.
                int state = data.getIntValue("settledFlag");
                // Only state 1 shows a success toast, but every parsed state is stored.
                if(state==1){
                    showToast("申请成功！");
                }
                // This local shadows the field: it rereads the cached copy, sets settledFlag and
                // saves it, which is the value SQDRResultActivity reads.
                UserInfoVo userInfoVo = UserInfoVo.getFile(SQDRActivity.this);
                userInfoVo.settledFlag = state + "";
                UserInfoVo.saveFile(SQDRActivity.this, userInfoVo);
                // The screen closes after any response that parses, whatever the state.
                finish();
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.DO_SQDR, params, httpAction);
    }

}
