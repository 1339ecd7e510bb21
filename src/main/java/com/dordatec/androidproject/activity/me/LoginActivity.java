/*
 * Runs the login screen in two modes chosen by the "user_type" intent extra: mode 1 binds a phone
 * number to an account, and any other value logs in by phone and SMS code or through WeChat, QQ or
 * Sina. The send-code control validates the phone, may first ask the server whether it is already
 * bound, then requests an SMS and starts a countdown. The login button and the social login result
 * both go to one server login call, keyed by a numeric type. On success the user is stored, a
 * login event is posted, push alias and analytics ids are set, and the screen closes with an exit
 * animation.
 */
package com.dordatec.androidproject.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.BindingInformation;
import com.dordatec.androidproject.model.CheckPhoneToken;
import com.dordatec.androidproject.model.EventLogin;
import com.dordatec.androidproject.model.EventUnbind;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.net.BackstageCallback;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.LoginUtils;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.CountDownView;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.GetDeviceId;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.um.share.UShareListener;
import com.dordatec.um.share.UShareOperationType;
import com.dordatec.um.share.USharePlatformType;
import com.dordatec.um.share.UShareUtils;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens for view clicks and for UShareUtils login results, which arrive through onResult.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, UShareListener {

    EditText et_phone_number, et_phone_code;
    CountDownView mCheckView;
    /**
     * Screen mode from the "user_type" extra; 1 means bind-phone mode and any other value,
     * including the default 0, means normal login.
     */
    int type = 0;
    TextView tv_title, tv_dlzh, tv_bind;
    /**
     * Binding record passed in by the caller; may be null, and then the bind path uses
     * bindUserThirdInfo.
     */
    BindingInformation mBindingInformation;
    LinearLayout ll_qita, ll_dishanfang;
    /**
     * Holds the last login or phone-change callback so onPause can dismiss its progress dialog.
     */
    DialogCallback mDialogCallback;
    private TextView agreementTxt;

    @Override
    protected String getViewName() {
        return this.getClass().getSimpleName() + "-登录";
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_new_login;
    }

    //刷新绑定状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventUnbind event) {
        // Only ms == 2 triggers a code request; the check flow passes the same 2 to
        // toUnbinPhonedActivity when the phone is already bound.
        if (event.ms == 2) {
            sendMessage(event.phone);//发送短信验证码
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration made in init and frees UShareUtils; without the
        // unregister the bus would keep this finished activity as a subscriber.
        UShareUtils.release(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Social login screens return through onActivityResult, so the result must be forwarded
        // for onResult to be called.
        UShareUtils.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registered first so unbind events can reach onMessageEvent while the screen is open;
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Enter animation here, matched by the exit animation in activityExit.
        overridePendingTransition(R.anim.activity_enter, 0);
        type = getIntent().getIntExtra("user_type", 0);
        mBindingInformation = (BindingInformation) getIntent().getSerializableExtra("binding_information");
        SystemUtils.setStatusBarTextColor(getWindow(), true);
        //关闭页面
        findViewById(R.id.tv_shut_down).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                activityExit();
            }
        });

        et_phone_number = findViewById(R.id.et_phone_number);
        et_phone_code = findViewById(R.id.et_phone_code);
        tv_title = findViewById(R.id.tv_title);
        tv_dlzh = findViewById(R.id.tv_dlzh);
        tv_bind = findViewById(R.id.tv_bind);
        ll_qita = findViewById(R.id.ll_qita);
        ll_dishanfang = findViewById(R.id.ll_dishanfang);

        agreementTxt = findViewById(R.id.tv_agreement);
        agreementTxt.setOnClickListener(this);
        findViewById(R.id.tv_privacy_statement).setOnClickListener(this);
        mCheckView = findViewById(R.id.check);
        mCheckView.setOnClickListener(this);
        findViewById(R.id.rl_login).setOnClickListener(this);

        findViewById(R.id.iv_wx).setOnClickListener(this);
        findViewById(R.id.iv_qq).setOnClickListener(this);
        findViewById(R.id.iv_sina).setOnClickListener(this);


    }

    @Override
    protected void load(boolean isRefresh) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mode 1 shows the bind title and button and hides the login heading and the other login
        // options; every other mode does the reverse.
        if (type == 1) {
            tv_title.setVisibility(View.VISIBLE);
            tv_dlzh.setVisibility(View.GONE);
            tv_bind.setVisibility(View.VISIBLE);
            ll_qita.setVisibility(View.GONE);
            ll_dishanfang.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.GONE);
            tv_dlzh.setVisibility(View.VISIBLE);
            tv_bind.setVisibility(View.GONE);
            ll_qita.setVisibility(View.VISIBLE);
            ll_dishanfang.setVisibility(View.VISIBLE);
        }

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Both fields are read and trimmed on every click, even for controls that do not use them.
        String phone = et_phone_number.getText().toString().trim();
        String code = et_phone_code.getText().toString().trim();
        switch (view.getId()) {
            case R.id.check:
                // A valid phone is exactly 11 characters and starts with "1"; a 10-digit entry or
                // one starting with "2" stops here with a toast.
                if (TextUtils.isEmpty(phone) || phone.length() != 11 || !phone.startsWith("1")) {
                    Toast toast = Toasty.success(this, "请输入正确的手机号", Toast.LENGTH_SHORT, false);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                // In bind mode the server is asked first; an already bound number goes to the
                // unbind screen instead of getting a code.
                if (type == 1) {//绑定
                    AppLogUtils.e("请求数据");
                    mApiUtils.checkThirdInfoPhone(phone, new BackstageCallback<CheckPhoneToken>(this) {
                        @Override
                        public void onResponse(CheckPhoneToken data) {
                            if (data.exist) {
                                AppLogUtils.e("已经绑定");
                                // The response lacks the number, so it is copied in before being
                                // handed to the unbind screen.
                                data.phone = phone;
                                SwitchUtils.toUnbinPhonedActivity(LoginActivity.this, 2, data);//已经绑定
                            } else {
                                AppLogUtils.e("未绑定");
                                sendMessage(phone);//发送验证码
                            }
                        }
                    });
                } else {
                    // Login mode sends the code without the bound-phone check.
                    sendMessage(phone);
                }
                break;
            //点击了用户协议
            case R.id.tv_agreement:
                SwitchUtils.toWebViewIncludeBarActivity(this, "用户协议", SharedUtils.getUserAgreement(this));
                break;

            case R.id.tv_privacy_statement:
                SwitchUtils.toWebViewIncludeBarActivity(this, "隐私声明", SharedUtils.getUserPrivacyStatement(this));
                break;
            case R.id.iv_wx:
                UShareUtils.login(this, USharePlatformType.WX, this);
                break;
            case R.id.iv_qq:
                UShareUtils.login(this, USharePlatformType.QQ, this);
                break;
            case R.id.iv_sina:
                UShareUtils.login(this, USharePlatformType.SINA, this);
                break;
            case R.id.rl_login:

                // Same phone rule as the send-code control, then the code must be non-empty.
                if (TextUtils.isEmpty(phone) || phone.length() != 11 || !phone.startsWith("1")) {
                    Toast toast = Toasty.success(this, "请输入正确的手机号", Toast.LENGTH_SHORT, false);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    Toast toast = Toasty.success(this, "请输入验证码", Toast.LENGTH_SHORT, false);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }


                // Bind mode with an identity 1 binding changes the phone of the stored user;
                // otherwise it calls bindUserThirdInfo with type 1 and the code and phone.
                if (type == 1) {
                    if (mBindingInformation != null && mBindingInformation.identity == 1) {
                        userThirdInfoChangePhone(SharedUtils.getUser(this).userId, mBindingInformation.id, phone, code);
                    } else {
                        bindUserThirdInfo(1, code, phone, "");
                    }
                } else {
                    // Phone login is type 1, with the phone as user name and the SMS code as
                    // password.
                    login(1, phone, code, "");
                }

                break;
        }
    }

    @Override
    public void onResult(USharePlatformType platformType, UShareOperationType operationType, String accessToken, String openId, String userName) {
        // Maps the platform to a login type, WeChat 2, Sina 3 and QQ 4, with openId as user name,
        // accessToken as password and the platform user name as token; other platforms do nothing.
        switch (platformType) {
            case WX:
                login(2, openId, accessToken, userName);
                break;
            case SINA:
                login(3, openId, accessToken, userName);
                break;
            case QQ:
                login(4, openId, accessToken, userName);
                break;
        }
    }


    //发送短信验证码
    private void sendMessage(String phone) {
        mApiUtils.sendMessage(phone, new DialogCallback<Object>(this, true, false) {
            @Override
            public void onResponse(Object data) {
                // The countdown starts only after the server accepts the request, so a failed send
                // leaves the button usable.
                mCheckView.start();
            }
        });
    }


    //登录
    private void login(final int type, String userName, String userPass, String token) {

        int systemVersion = SystemUtils.getDeviceBuildVersion();
        String phoneName = SystemUtils.getDeviceBrand() + SystemUtils.getDeviceName();
        mDialogCallback = new DialogCallback<User>(this, true, false) {
            @Override
            public void onResponse(User data) {
                // type here is the method parameter, not the field, so the login type is saved
                // only for phone login when signinPop is the string "true".
                if (data.signinPop != null && data.signinPop.equals("true") && type == 1) {
                    SharedUtils.saveLoginType(LoginActivity.this, type);
                }
                SharedUtils.saveUser(mContext, data);
                EventBus.getDefault().post(new EventLogin(true));
                LoginUtils.newInstance().onResult();

                // Push alias is the user id without its first three characters; user id 12345678
                // gives alias "45678".
                String aliasTag = String.valueOf(data.userId).substring(3);
                JPushInterface.setAlias(LoginActivity.this, 1, aliasTag);
                //Growing
                GrowingIO.getInstance().setUserId(String.valueOf(data.userId));
                GrowingIO.getInstance().setPeopleVariable("user_name", data.userNickname);

                // Closes only on success; on failure the screen stays open for another try.
                activityExit();
            }
        };
        mApiUtils.login(type, userName, userPass, token, String.valueOf(systemVersion), phoneName, GetDeviceId.getDeviceId(this), mDialogCallback);
    }

    //绑定第三方登陆账号和手机号
    private void userThirdInfoChangePhone(long userId, int bindingId, final String phone, String code) {
        mDialogCallback = new DialogCallback<Object>(LoginActivity.this, true, false) {
            @Override
            public void onResponse(Object data) {
                User user = SharedUtils.getUser(LoginActivity.this);
                user.userPhone = phone;
                SharedUtils.saveUser(mContext, user);
                Toast toast = Toasty.success(LoginActivity.this, "绑定成功", Toast.LENGTH_SHORT, false);
                toast.show();
                VdsAgent.showToast(toast);
                activityExit();
            }
        };
        mApiUtils.userThirdInfoChangePhone(userId, bindingId, phone, code, mDialogCallback);
    }


    //绑定第三方账号
    private void bindUserThirdInfo(final int type, String userName, String userPass, String token) {
        int systemVersion = SystemUtils.getDeviceBuildVersion();
        String phoneName = SystemUtils.getDeviceBrand() + SystemUtils.getDeviceName();
        DialogCallback callback = new DialogCallback<User>(this, true, false) {
            @Override
            public void onResponse(User data) {
                // A null body still shows the success toast and closes; only the user save, login
                // event, push alias and analytics are skipped.
                if (data != null) {
                    SharedUtils.saveUser(mContext, data);
                    EventBus.getDefault().post(new EventLogin(true));
                    String aliasTag = String.valueOf(data.userId).substring(3);
                    JPushInterface.setAlias(LoginActivity.this, 1, aliasTag);
                    //Growing
                    GrowingIO.getInstance().setUserId(String.valueOf(data.userId));
                    GrowingIO.getInstance().setPeopleVariable("user_name", data.userNickname);
                }
                Toast toast = Toasty.success(LoginActivity.this, "绑定成功", Toast.LENGTH_SHORT, false);
                toast.show();
                VdsAgent.showToast(toast);
                activityExit();
            }
        };
        mApiUtils.bindUserThirdInfo(type, userName, userPass, token, String.valueOf(systemVersion), phoneName, GetDeviceId.getDeviceId(this), callback);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Null until a login or phone change has started.
        if (null != mDialogCallback) {
            mDialogCallback.dismissDialog();
        }
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // Toolbar home leaves the same way as the back key; the VdsAgent calls report whether the
        // click was handled.
        if (item.getItemId() == android.R.id.home) {
            activityExit();
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the exit animation is played instead of the default transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activityExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void activityExit() {
        // The transition override must come after finish to apply to this closing.
        finish();
        overridePendingTransition(0, R.anim.activity_exit);
    }

}
