/*
 * Removes the phone number bound to the current user after SMS verification. The number arrives in
 * the "mobile" extra; tapping tv_send_msg requests a code for it and, once the server accepts,
 * starts a countdown on that button. Tapping tv_unbind sends the token, number and typed code, and
 * either reply closes the screen with RESULT_OK and a "bindOk" flag telling the caller whether the
 * number is still bound. onDestroy cancels the countdown.
 */
package com.dordatec.androidproject.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.MyCountDownTimer;
import com.dordatec.androidproject.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

public class UnBindMobileActivity extends BaseActivity {

    @BindView(R.id.view_add)
    View viewAdd;
    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.tv_mobile_info)
    TextView tvMobileInfo;
    @BindView(R.id.et_input_msg)
    EditText etInputMsg;
    @BindView(R.id.tv_send_msg)
    Button tvSendMsg;
    private String mobile;//手机号码
    /**
     * Runs 60 000 ms in 1 000 ms ticks against tvSendMsg; created once in onCreate and reused for
     * every send.
     */
    private MyCountDownTimer myCountDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_un_bind_mobile);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);
        mobile = getIntent().getStringExtra("mobile");
        titleMid.setText("解绑手机");
        // A missing extra leaves mobile null, which string concatenation prints as "null".
        tvMobileInfo.setText("您要解绑的手机是" + mobile);
        myCountDownTimer = new MyCountDownTimer(1000 * 60, 1000, tvSendMsg);
    }

    @Override
    protected void onDestroy() {
        if (myCountDownTimer != null) {
            // Stops pending ticks so the timer does not keep updating a destroyed screen's button.
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }


    @OnClick({R.id.title_left, R.id.tv_send_msg, R.id.tv_unbind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_send_msg://发送验证码
                getSMSCode(mobile);
                break;
            case R.id.tv_unbind://解绑操作接口
                String captcha = etInputMsg.getText().toString();
                // A code made only of spaces is rejected, but a non-blank code is sent untrimmed.
                if (TextUtils.isEmpty(captcha.trim())) {
                    showToast("请输入短信验证码");
                    return;
                }
                unBindMobile(captcha);
                break;
        }
    }


    private void getSMSCode(String mobile) {
        Map<String, String> map = new HashMap<>();
        map.put("userPhone", mobile);
        DialogHttpAction action = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String result) {
                showToast("短信验证码已发送，请注意查收！");
                // The countdown starts only after the server accepts the request, not on the tap
                // itself.
                myCountDownTimer.start();
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.SMSCODE, map, action);
    }


    private void unBindMobile(String captcha) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserInfoVo.getFile(this).userToken);
        map.put("userPhone", mobile);
        map.put("captcha", captcha);
        DialogHttpAction action = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String result) {
                // A "data" of "0" means success and reports bindOk false, since the number is no
                // longer bound; any other value, including a missing one, reports bindOk true,
                // because TextUtils.equals treats null as unequal to "0".
                String data = JSONObject.parseObject(result).getString("data");
                if (TextUtils.equals(data, "0")) {
                    showToast("解绑成功！");
                    Intent intent = new Intent();
                    intent.putExtra("bindOk", false);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showToast("解绑失败！");
                    Intent intent = new Intent();
                    intent.putExtra("bindOk", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }


        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.BIND2UNBIND_MOBILE, map, action);
    }


}
