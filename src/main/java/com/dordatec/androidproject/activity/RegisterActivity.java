/*
 * Runs the sign-up screen, where the user enters a phone number, an SMS code and a password.
 * Clicks arrive in onViewClicked through the generated binding. The send-code branch checks the
 * phone number, posts it to the SMS endpoint and starts a countdown on the send button only when
 * the request succeeds. The register branch checks all three inputs, hashes the password, builds a
 * signed parameter map and posts it to the register endpoint, closing the screen on success. The
 * timer created in onCreate is shared by getSMSCode, which starts it, and onDestroy, which cancels
 * it.
 */
package com.dordatec.androidproject.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.MD5Util;
import com.dordatec.androidproject.utils.MyCountDownTimer;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.dordatec.androidproject.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.et_input_mobile)
    EditText etInputMobile;
    @BindView(R.id.tv_send_msg)
    Button tvSendMsg;
    @BindView(R.id.et_input_msg)
    EditText etInputMsg;
    @BindView(R.id.et_input_pwd)
    EditText etInputPw;
    @BindView(R.id.rb_eye)
    CheckBox rbEye;
    @BindView(R.id.view_add)
    View viewAdd;

    /**
     * Built with 60000, 1000 and the send button in onCreate; started only from a successful SMS
     * request and cancelled in onDestroy.
     */
    private MyCountDownTimer myCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_register);
        // Binding has to follow setContentView, because the binder looks ids up in the window's
        // decor view and throws if one is absent.
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd,this);

        titleRight.setText("关闭");

        myCountDownTimer = new MyCountDownTimer(60000, 1000, tvSendMsg);

        // Toggling the eye checkbox swaps the password field between visible-password and masked
        // input types without clearing its text.
        rbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //设置EditText文本为可见的
                    etInputPw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                } else {
                    //设置EditText文本为隐藏的
                    etInputPw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // 光标移动到最后
                etInputPw.setSelection(etInputPw.getText().toString().length());

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelled before teardown so that a running countdown stops touching the send button of
        // a finished activity.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.title_left, R.id.title_right, R.id.tv_register, R.id.tv_send_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
            // Both title buttons just close the screen with no confirmation.
            case R.id.title_right:
                finish();
                break;
            case R.id.tv_register:
                String phone2 = etInputMobile.getText().toString();
                String msg = etInputMsg.getText().toString();
                String pw = etInputPw.getText().toString();
                // Checks run in order and stop at the first failure: empty phone, phone format,
                // empty code, empty password. Only one toast is shown per tap, and nothing is sent
                // unless all four pass.
                if (TextUtils.isEmpty(phone2)) {
                    showToast("手机号不能为空");
                } else if (!StringUtil.isMobileNO(phone2)) {
                    showToast("手机号格式有误");
                } else if (TextUtils.isEmpty(msg)) {
                    showToast("验证码不能为空");
                } else if (TextUtils.isEmpty(pw)) {
                    showToast("密码不能为空");
                } else {
                    // The raw password goes no further than this line; doRegister and the request
                    // signature only ever get the output of MD5Util.encryptPW.
                    doRegister(phone2, msg, MD5Util.encryptPW(pw));
                }
                break;
            case R.id.tv_send_msg:
                // Only the phone number is checked here, so a code can be requested before the
                // other fields are filled in.
                String phone = etInputMobile.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号不能为空");
                } else if (!StringUtil.isMobileNO(phone)) {
                    showToast("手机号格式有误");
                } else {
                    getSMSCode(phone);
                }
                break;
        }
    }




    /**
     * Here pw is already the hashed password. The sign covers phone, pw and code joined with "&"
     * plus a fixed salt literal. For example, phone 13800000000, hash H and code 1234 give the MD5
     * of "13800000000&H&1234&YOUR_SIGN_SALT". The order must match whatever the register endpoint
     * checks.
     */
    private void doRegister(String phone, String code, String pw) {
        Map<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("userPhone", phone);
        reqParams.put("userPassword", pw);
        reqParams.put("captcha", code);
        String sign = MD5Util.getMd5(phone + "&" + pw + "&" + code + "&" + "YOUR_SIGN_SALT");
        reqParams.put("sign", sign);
        DialogHttpAction callback = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String data) {
                // The response is parsed as a JSON object, but the screen's result is the fixed
                // toast and finish() below, whatever the "msg" field holds.
                JSONObject dataJson = JSONObject.parseObject(data);
                dataJson.getString("msg");
                RegisterActivity.this.showToast("注册成功，去登陆吧！");
                RegisterActivity.this.finish();
            }

        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.REGISTER, reqParams, callback);
    }

    private void getSMSCode(String phone) {
        Map<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("userPhone", phone);
        DialogHttpAction callback = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String data) {
                RegisterActivity.this.showToast("短信验证码已发送，请注意查收！");

                // The countdown starts only in the success callback, so a failed request leaves
                // the send button available for an immediate retry.
                myCountDownTimer.start();
            }

        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.SMSCODE, reqParams, callback);
    }
}
