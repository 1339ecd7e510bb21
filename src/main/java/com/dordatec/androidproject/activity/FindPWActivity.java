/*
 * Resets a forgotten password by phone in two steps: request an SMS code, then submit the phone,
 * the code and a new password. The send-code button checks the phone number, posts it, and starts
 * a 60-second countdown on itself only when the server accepts. The submit button checks all
 * fields in a fixed order, posts them with an MD5 sign, and closes the screen on success. The
 * countdown is cancelled in onDestroy. A checkbox switches the password field between masked and
 * visible text.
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

public class FindPWActivity extends BaseActivity {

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
     * Built in onCreate around tvSendMsg and started only after a successful SMS request.
     */
    private MyCountDownTimer myCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_find_pw);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);

        titleRight.setText("关闭");

        // Runs 60 × 1000 = 60000 ms in total and ticks every 1000 ms, so 60 ticks.
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000, tvSendMsg);
        rbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches keep TYPE_CLASS_TEXT. Only the variation changes, from
                // visible-password to masked password.
                if (isChecked) {
                    //选中
                    etInputPw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    //未选中
                    etInputPw.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                // Puts the cursor back at the end of the text after the input type changes.
                etInputPw.setSelection(etInputPw.getText().toString().length());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps the timer from ticking against the button after the activity is gone.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.title_right, R.id.title_left, R.id.tv_send_msg, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The left and right title buttons both just close the screen.
            case R.id.title_left:
            case R.id.title_right:
                this.finish();
                break;
            case R.id.tv_send_msg:
                String mobile_sc = etInputMobile.getText().toString();
                // Emptiness is checked before format, so each failure gets its own message and no
                // request goes out.
                if (TextUtils.isEmpty(mobile_sc)) {
                    showToast("手机号不能为空");
                    return;
                }
                if (!StringUtil.isMobileNO(mobile_sc)) {
                    showToast("手机号格式有误");
                    return;
                }
                getSMSCode(mobile_sc);
                break;
            case R.id.tv_register:
                // Checks run in order: phone empty, phone format, code empty, password empty. The
                // first failure shows a toast and returns. The password is only checked for being
                // non-empty.
                String mobile = etInputMobile.getText().toString();
                String sms = etInputMsg.getText().toString();
                String pwd = etInputPw.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    showToast("账号不能为空");
                    return;
                }
                if (!StringUtil.isMobileNO(mobile)) {
                    showToast("手机号格式有误");
                    return;
                }
                if (TextUtils.isEmpty(sms)) {
                    showToast("验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    showToast("密码不能为空");
                    return;
                }
                doFindPW(mobile, sms, pwd);
                break;
        }
    }

    /**
     * 重置密码
     */
    private void doFindPW(String mobile, String sms, String pwd) {
        Map<String, String> params = new HashMap<>();
        params.put("userPhone", mobile);
        params.put("userPassword", pwd);
        params.put("captcha", sms);
        // The signed text joins phone, password and code with "&" in that order, then adds "&" and
        // a fixed suffix. For phone P, password W and code C it is "P&W&C&" plus that suffix.
        // Changing the order or the separator changes the hash.
        params.put("sign", MD5Util.getMd5(mobile + "&" + pwd + "&" + sms + "&HXMD5Salt"));
        DialogHttpAction dialogHttpAction = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String response) {
                showToast("设置密码成功，去登陆吧！");
                // Finishing on success returns the user to the previous screen to log in.
                FindPWActivity.this.finish();
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.FIND_PASSWORD, params, dialogHttpAction);
    }

    private void getSMSCode(String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("userPhone", mobile);
        DialogHttpAction dialogHttpAction = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String response) {
                showToast("短信验证码已发送，请注意查收！");
                // The countdown starts only once the server reports success.
                myCountDownTimer.start();
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.SMSCODE, params, dialogHttpAction);
    }
}
