/*
 * Lets the user link a phone number to the stored user. One button requests an SMS code for the
 * typed number, and a second sends the number, the code and the stored user token to the server.
 * Both buttons validate input first: an empty number, then the number format, then, when binding,
 * an empty code. A countdown on the send button starts only inside the code request's
 * onStatusRight callback and is cancelled in onDestroy. The bind result goes back to the caller as
 * a boolean bindOk extra.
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
import com.dordatec.androidproject.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class BindMobileActivity extends BaseActivity {
  @BindView(R.id.title_mid)
  TextView titleMid;
  @BindView(R.id.view_add)
  View viewAdd;
  @BindView(R.id.et_input_mobile)
  EditText etInputMobile;
  @BindView(R.id.tv_send_msg)
  Button tvSendMsg;
  @BindView(R.id.et_input_msg)
  EditText etInputMsg;
  @BindView(R.id.tv_bind)
  TextView tvBind;

  /**
   * Counts 5 * 60 * 1000 = 300000 ms in 1000 ms steps, so 300 ticks, and drives the send button.
   */
  private MyCountDownTimer myCountDownTimer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //StatusBar黑色字体，完全透明
    StatusBarUtil.transparencyBar2Black(this);
    setContentView(R.layout.activity_bind_mobile);
    ButterKnife.bind(this);
    AddViewUtil.doAdd(viewAdd, this);
    myCountDownTimer = new MyCountDownTimer(5 * 60 * 1000, 1000, tvSendMsg);

    titleMid.setText("绑定手机");
  }

  @Override
  protected void onDestroy() {
    // Cancelling before super.onDestroy stops further ticks from touching the button of a finished
    // screen.
    if (myCountDownTimer != null) {
      myCountDownTimer.cancel();
    }
    super.onDestroy();
  }

  @OnClick({R.id.title_left, R.id.tv_bind, R.id.tv_send_msg})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.title_left:
        finish();
        break;
      case R.id.tv_bind:
        // The checks run in order and stop at the first failure, so each tap shows at most one
        // toast.
        String mobile = etInputMobile.getText().toString();
        String msg = etInputMsg.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
          showToast("手机号不能为空");
        } else if (!StringUtil.isMobileNO(mobile)) {
          showToast("手机号格式有误");
        } else if (TextUtils.isEmpty(msg)) {
          showToast("验证码不能为空");
        } else {
          bindMobile(mobile, msg);
        }
        break;
      case R.id.tv_send_msg:
        String m = etInputMobile.getText().toString();
        if (TextUtils.isEmpty(m)) {
          showToast("手机号不能为空");
        } else if (!StringUtil.isMobileNO(m)) {
          showToast("手机号格式有误");
        } else {
          getSMSCode(m);
        }
        break;
    }
  }

  private void getSMSCode(String phone) {
    Map<String, String> params = new HashMap<>();
    params.put("userPhone", phone);
    DialogHttpAction smsAction = new DialogHttpAction(this, false) {
      @Override
      public void onStatusRight(String strData) {
        showToast("短信验证码已发送，请注意查收！");
        // The timer starts only here, in the code request's callback, not when the button is
        // pressed.
        myCountDownTimer.start();
      }
    };
    HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.SMSCODE, params, smsAction);
  }

  private void bindMobile(String mobile, String msg) {
    Map<String, String> params = new HashMap<>();
    // Sends the token from the stored user info together with the number and the code.
    params.put("token", UserInfoVo.getFile(this).userToken);
    params.put("userPhone", mobile);
    params.put("captcha", msg);
    DialogHttpAction bindAction = new DialogHttpAction(this, false) {
      @Override
      public void onStatusRight(String strData) {
        JSONObject jsonObject = JSONObject.parseObject(strData);
        String data = jsonObject.getString("data");
        // Only a data value of exactly "1" counts as bound. A null, "0" or any other text takes
        // the failure path.
        if (TextUtils.equals(data, "1")) {
          showToast("绑定成功！");
          Intent intent = new Intent();
          intent.putExtra("bindOk", true);
          // Both outcomes return RESULT_OK, so the caller must read the bindOk extra to learn the
          // result.
          setResult(RESULT_OK, intent);
          finish();
        } else {
          showToast("绑定失败！");
          Intent intent = new Intent();
          intent.putExtra("bindOk", false);
          setResult(RESULT_OK, intent);
          finish();
        }
      }
    };
    HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.BIND2UNBIND_MOBILE, params, bindAction);
  }
}
