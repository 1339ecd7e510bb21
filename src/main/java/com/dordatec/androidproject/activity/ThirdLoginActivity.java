/*
 * Lets the user log in either with a phone number and password or through a third-party account
 * via UMShareAPI, and returns a "login" boolean to the calling activity. Third-party login runs in
 * two steps: umAuthListener receives the authorization result and asks for the profile, then
 * umAuthListener2 reads uid, name and iconurl and posts them together with the platform code
 * chosen at click time. Both login paths send the same device-info parameters through HttpUtil.
 * When the response has a non-empty "data" field, they save the user, broadcast a "login" intent
 * and finish with login=true. The back key and title_right finish with login=false.
 */
package com.dordatec.androidproject.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.AppUtils;
import com.dordatec.androidproject.utils.L;
import com.dordatec.androidproject.utils.MD5Util;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.dordatec.androidproject.utils.StringUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方登录登录页
 */
public class ThirdLoginActivity extends BaseActivity {

  @BindView(R.id.view_add)
  View viewAdd;
  @BindView(R.id.rb_eye)
  CheckBox rbEye;
  @BindView(R.id.et_input_mobile)
  EditText etInputMobile;
  @BindView(R.id.et_input_pwd)
  EditText etInputPwd;
  /**
   * Set in onViewClicked just before doOauthVerify and read later in umAuthListener2.onComplete,
   * so it always holds the last platform button that passed the install check.
   */
  private int type;//2--微信 3--微博 4--QQ

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtil.transparencyBar2Black(this);
    setContentView(R.layout.activity_third_login);
    ButterKnife.bind(this);

    AddViewUtil.doAdd(viewAdd, this);
    // Must be assigned before any click is handled, because onViewClicked and umAuthListener both
    // call through it.
    mShareAPI = UMShareAPI.get(this);
    rbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches keep TYPE_CLASS_TEXT and change only the password variation, which
        // switches between visible and masked text.
        if (isChecked) {
          etInputPwd.setInputType(
              InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
          etInputPwd.setInputType(
              InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Puts the cursor after the last character, for example at 6 for a six-character password,
        // so it stays at the end after the input type changes.
        etInputPwd.setSelection(etInputPwd.getText().toString().length());
      }
    });
  }

  @OnClick({R.id.tv_goto_register, R.id.tv_forget_psd, R.id.tv_login, R.id.title_right,
      R.id.iv_weibo_login, R.id.iv_weixin_login, R.id.iv_qq_login})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_weibo_login://微博
        // Each platform button checks isInstall first; if it returns false, only a toast is shown
        // and type keeps its previous value.
        if (mShareAPI.isInstall(this, SHARE_MEDIA.SINA)) {
          type = 3;
          mShareAPI.doOauthVerify(this, SHARE_MEDIA.SINA, umAuthListener);
        } else {
          showToast("设备未安装微博客户端");
        }
        break;
      case R.id.iv_weixin_login://微信
        if (mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
          type = 2;
          mShareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener);
        } else {
          showToast("设备未安装微信客户端");
        }
        break;
      case R.id.iv_qq_login://QQ
        if (mShareAPI.isInstall(this, SHARE_MEDIA.QQ)) {
          type = 4;
          mShareAPI.doOauthVerify(this, SHARE_MEDIA.QQ, umAuthListener);
        } else {
          showToast("设备未安装QQ客户端");
        }
        break;
      case R.id.tv_goto_register://注册
        gotoActivity(RegisterActivity.class);
        break;
      case R.id.tv_forget_psd://忘记密码
        gotoActivity(FindPWActivity.class);
        break;
      case R.id.tv_login://登录
        String mobile = etInputMobile.getText().toString();
        String password = etInputPwd.getText().toString();
        // Checks run in order: empty number, then StringUtil.isMobileNO, then empty password; the
        // first one that fails shows a toast and returns without sending a request.
        if (TextUtils.isEmpty(mobile)) {
          showToast("手机号不能为空");
          return;
        }
        if (!StringUtil.isMobileNO(mobile)) {
          showToast("手机号格式有误");
          return;
        }
        if (TextUtils.isEmpty(password)) {
          showToast("密码不能为空");
          return;
        }
        doLogin(mobile, password);
        break;
      // Closes without logging in and returns the same result as the back key in onKeyDown.
      case R.id.title_right:
        Intent intent = new Intent();
        intent.putExtra("login", false);
        setResult(Activity.RESULT_OK, intent);
        finish();
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The result is forwarded to UMShareAPI so that the flow started by doOauthVerify can finish
    // and reach its listener.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

  private UMShareAPI mShareAPI;
  /**
   * Second step of third-party login: it receives the profile map requested by
   * umAuthListener.onComplete.
   */
  private UMAuthListener umAuthListener2 = new UMAuthListener() {
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
      // A null map ends the flow quietly, with no toast and no request.
      if (data == null) return;
      L.d("获取用户资料", data.keySet().toString());
      String uid = data.get("uid");
      String name = data.get("name");//用户昵称
      String iconurl = data.get("iconurl");//用户头像
      // type + "" turns the code into text, for example 3 becomes "3" for userIdentity.
      doThirdLogin(name, uid, type + "", iconurl);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
      showToast(t.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
      showToast("取消登陆");
    }
  };
  /**
   * First step: on success it ignores the returned map and requests the profile for the same
   * platform, handing the result to umAuthListener2.
   */
  private UMAuthListener umAuthListener = new UMAuthListener() {
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
      mShareAPI.getPlatformInfo(ThirdLoginActivity.this, platform, umAuthListener2);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
      showToast(t.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
      showToast("取消登陆");
    }
  };

  /**
   * <dl>
   * <dd>描述：第三方登录接口【结合用户标识数据】</dd>
   * <dl>
   *
   * @param userNickName 昵称
   * @param thirdPartyId 用户标示
   * @param userIdentity 2--微信 3--微博 4--QQ
   * @param userAvatar 用户头像
   */
  private void doThirdLogin(String userNickName, String thirdPartyId, String userIdentity,
      String userAvatar) {
    Map<String, String> params = new HashMap<>();
    params.put("userNickName", userNickName);
    // The platform id goes through MD5Util.encryptPW, the same call that doLogin applies to the
    // password.
    params.put("thirdPartyId", MD5Util.encryptPW(thirdPartyId));
    params.put("userIdentity", userIdentity);
    params.put("userAvatar", userAvatar);
    //--系统Api版本信息
    params.put("phoneSystemInfor", "API" + AppUtils.getBuildLevel());
    params.put("phoneVersionInfor", AppUtils.getBuildVersion());
    //--手机型号
    params.put("phoneDeviceInfor", AppUtils.getPhoneBrand() + ":" + AppUtils.getPhoneModel());
    //--app version ：当前App版本号
    params.put("appVersionInfor", AppUtils.getVersionName(this));
    DialogHttpAction callback = new DialogHttpAction(this, false) {
      @Override
      public void onStatusRight(String result) {
        // Reads the "data" field of the response; a missing or empty value is treated as a failed
        // login and nothing is saved.
        String data = JSONObject.parseObject(result).getString("data");
        if (TextUtils.isEmpty(data)) {
          showToast("登陆失败！");
          return;
        }
        // The user is saved before the "login" broadcast is sent, so receivers of the broadcast
        // can read the stored data.
        UserInfoVo vo = JSONObject.parseObject(data, UserInfoVo.class);
        UserInfoVo.saveFile(ThirdLoginActivity.this, vo);
        Intent reciver = new Intent("login");
        sendBroadcast(reciver);//发送刷新广播
        showToast("登陆成功！");
        Intent intent = new Intent();
        intent.putExtra("login", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
      }
    };
    HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.THIRD_LOGIN, params, callback);
  }

  private void doLogin(String mobile, String password) {
    Map<String, String> params = new HashMap<>();
    params.put("userPhone", mobile);
    // doLogin always sends "1", which is different from the 2, 3 and 4 that doThirdLogin receives
    // from type.
    params.put("userIdentity", "1");
    params.put("userPassword", MD5Util.encryptPW(password));
    //--系统Api版本信息
    params.put("phoneSystemInfor", "API" + AppUtils.getBuildLevel());
    params.put("phoneVersionInfor", AppUtils.getBuildVersion());
    //--手机型号
    params.put("phoneDeviceInfor", AppUtils.getPhoneBrand() + ":" + AppUtils.getPhoneModel());
    //--app version ：当前App版本号
    params.put("appVersionInfor", AppUtils.getVersionName(this));
    DialogHttpAction callback = new DialogHttpAction(this, false) {
      @Override
      public void onStatusRight(String result) {
        String data = JSONObject.parseObject(result).getString("data");
        if (TextUtils.isEmpty(data)) {
          showToast("登陆失败！");
          return;
        }
        UserInfoVo vo = JSONObject.parseObject(data, UserInfoVo.class);
        UserInfoVo.saveFile(ThirdLoginActivity.this, vo);
        Intent reciver = new Intent("login");
        sendBroadcast(reciver);//发送刷新广播
        showToast("登陆成功！");
        Intent intent = new Intent();
        intent.putExtra("login", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
      }
    };
    HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.LOGIN, params, callback);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key is consumed by returning true, and the caller gets RESULT_OK with login=false
    // instead of a cancelled result.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      Intent intent = new Intent();
      intent.putExtra("login", false);
      setResult(Activity.RESULT_OK, intent);
      finish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
