/*
 * Drives one-tap phone-number login through the PhoneNumberAuthHelper SDK, held in a lazily
 * created shared instance. init has to run first: it builds the token listener, gets the SDK
 * helper, checks device support and then applies the page settings filled in by setAuthUIConfig.
 * getLoginToken then stores the caller's listener and context, shows a spinner and requests a
 * token. The SDK answers through the listener, which either posts an EventOneLoginResult on
 * EventBus or falls back to SwitchUtils.toLogin. The type passed to init (1 for login, 2 for phone
 * binding) is captured by every callback.
 */
package com.dordatec.androidproject.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.google.gson.Gson;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.EventOneLoginResult;
import com.dordatec.androidproject.model.OneClickLoginFailed;
import com.dordatec.core.util.AppLogUtils;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.InitResult;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

/**
 * Describe: 阿里一键登录接口
 */
public class OneClickLoginUtils {
    private static OneClickLoginUtils mOneClickLoginUtils;

    private OneClickLoginUtils() {

    }
    public static OneClickLoginUtils newInstance() {
        if (mOneClickLoginUtils == null) {
            synchronized (OneClickLoginUtils.class) {
                if (mOneClickLoginUtils == null) {
                    mOneClickLoginUtils = new OneClickLoginUtils();
                }
            }
        }
        return mOneClickLoginUtils;
    }

    /**
     * Created anew by each init call and handed to the SDK helper. Its callbacks read mListener
     * and mLoginContext, which only getLoginToken sets.
     */
    private TokenResultListener mTokenListener;
    //入口类
    private PhoneNumberAuthHelper mAlicomAuthHelper;
    //环境检查结果，包括终端是否支持认证，是否开启蜂窝网络
    private InitResult mAutCheckResult;

    private ProgressDialog mProgressDialog;

    /**
     * Must run before getLoginToken, which depends on mAutCheckResult and mAlicomAuthHelper set
     * here. Calling it again replaces the listener, the helper reference and the check result, and
     * re-applies the page for the new type.
     */
    public void init(int type,Context context) {
        //创建授权页
        mTokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                // A token is forwarded only when it is non-null and longer than 666 characters;
                // anything else is ignored and no event is posted.
                if (s!= null){
                    if(s.length()>666){
                        AppLogUtils.e("onTokenSuccess");
                        //成功获取登录token，通知后续逻辑
                        EventBus.getDefault().post(new EventOneLoginResult(true,s,type));
                    }
                }
            }

            @Override
            public void onTokenFailed(String s) {
                // The context comes from the weak reference set by getLoginToken. It is null if no
                // request was made or the context has been collected; navigation is then skipped,
                // but the failure event is still posted.
                Context context = mLoginContext.get();
                try{
                    AppLogUtils.e("ret:"+ s+"  type:" + type +" mListener:" + mListener);
                    hideLoadingDialog();
                    // If parsing the failure payload or reading its code throws, the catch block
                    // runs the same fallback navigation as an ordinary failure.
                    OneClickLoginFailed flowerBean = new Gson().fromJson(s, OneClickLoginFailed.class);
                    // For these three codes the method returns before the EventBus post, so no
                    // failure event is sent and no navigation happens.
                    if("-72932".equals(flowerBean.getCode())|| "-72931".equals(flowerBean.getCode())|| "200020".equals(flowerBean.getCode())){
                        //这些错误码不跳转也不通知失败
                        return;
                    }else {
                        AppLogUtils.e("没有拉起");
                        AppLogUtils.e("ret:"+ s);
                        if (mListener != null && context != null) {
                            // Type 1 hands the registered listener to SwitchUtils.toLogin, type 2
                            // calls the overload that takes the int 1, and any other type does
                            // nothing here.
                            if (type == 1) {
                                SwitchUtils.toLogin(context,mListener);
                            } else if (type == 2) {
                                SwitchUtils.toLogin(context, 1);
                            }
                        }
                    }
                }catch (Exception e){
                    if (mListener != null && context != null) {
                        if (type == 1) {
                            SwitchUtils.toLogin(context,mListener);
                        } else if (type == 2) {
                            SwitchUtils.toLogin(context, 1);
                        }
                    }
                }
                // Reached for every failure except the three codes above, including after the
                // catch block. Subscribers receive an EventOneLoginResult marked unsuccessful,
                // carrying the raw payload and the type.
                EventBus.getDefault().post(new EventOneLoginResult(false,s,type));
            }
        };
        //入口类获取Sdk对象
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(context.getApplicationContext(), mTokenListener);
        //打开日志
        mAlicomAuthHelper.setDebugMode(true);
        //获取环境检查结果，包括终端是否支持认证，是否开启蜂窝网络
        mAutCheckResult = mAlicomAuthHelper.checkAuthEnvEnable();
        // A null check result does not stop configuration here, but getLoginToken still returns
        // false for it. A result reporting no support returns at this point and leaves the page
        // unconfigured.
        if (mAutCheckResult != null) {
            if (!mAutCheckResult.isCan4GAuth()) {
                //不支持认证时不设置授权页
                return;
            }
        }
        // Fills the settings fields for this type, which must happen before the builder below
        // reads them; otherwise the page would use the previous call's values or the field
        // defaults.
        setAuthUIConfig(type,context);
        //设置授权页属性
        mAlicomAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setNavColor(navColor)                                          //导航栏背景色，仅当导航栏不透明时生效
                .setNavText(navText)                                            //导航栏标题
                .setNavTextSize(navTextSize)                                    //导航栏标题文字大小
                .setNavTextColor(navTextColor)                                  //导航栏标题文字颜色
                .setNavReturnImgPath(navRetumImgPath)                           //导航返回键图标，包括大小
                .setLogoWidth(logoWidth)                                        //logo宽度
                .setLogoHeight(logoHeight)                                      //logo高度
                .setLogoImgPath(logoImgPath)                                    //logo图片路径
                .setLogoOffsetY(logoOffsetY)                                    //logo到导航栏上边缘y偏移
                .setSloganText(sloganText)                                      //slogan文字
                .setNumberColor(numberColor)                                    //手机号码文字颜色
                .setNumberSize(numberSize)                                      //手机号码文字大小
                .setNumFieldOffsetY(numberOffsetY)                              //手机号码到导航栏上边缘y偏移
                .setLogBtnText(logoBtnText)                                     //登录按钮文字
                .setLogBtnTextSize(logoBtnTextSize)                             //登录按钮文字大小
                .setLogBtnTextColor(logoBtnTextColor)                           //登录按钮文字颜色
                .setLogBtnOffsetY(setLogBtnOffsetY)                             //按钮到导航栏上边缘y偏移量
                .setLogBtnBackgroundPath(logoBtnBackgroundPath)                 //登录按钮背景
                .setSwitchAccHidden(switchAccHidden)                            //是否隐藏其他登录方式
                .setSwitchAccText(switchAccText)                                //其他登录方式文字
                .setSwitchAccTextColor(switchAccColor)                          //其他登录方式文字颜色
                .setSwitchAccTextSize(switchAccSize)                            //其他登录方式文字大小
                .setSwitchOffsetY(switchAccOffsetY)
                .setSloganHidden(true)
                .setAppPrivacyColor(ContextCompat.getColor(context, R.color.product_min_gary),ContextCompat.getColor(context, R.color.protocol_blue))
                .setPrivacyOffsetY_B(58)
                //协议展示页面自定义头部标题文字
                .setAppPrivacyOne("用户协议",SharedUtils.getUserAgreement(context))
                //协议展示页面自定义头部标题文字
                .setAppPrivacyTwo("隐私声明",SharedUtils.getUserPrivacyStatement(context))
                .setSwitchClicker(new View.OnClickListener() {
                    // Switch button: for type 1 it closes the authorization page and opens the
                    // ordinary login through SwitchUtils when a listener and a live context exist.
                    // For type 2 it only dismisses the loading dialog.
                    @Override
                    public void onClick(View v) {
                        Context context = mLoginContext.get();
                        hideLoadingDialog();
                        if (type == 1) {
                            mAlicomAuthHelper.quitAuthActivity();
                            if (mListener != null && context != null) {
                                SwitchUtils.toLogin(context,mListener);
                            }
                        }

                    }
                })//切换按钮回调
                .setPrivacyState(true)
                .create());
    }
    /**
     * These fields carry page settings from setAuthUIConfig to the builder in init. They are
     * shared instance state and are overwritten on each init.
     */
    private int navColor; //导航栏背景色，仅当导航栏不透明时生效
    private String navText; //导航栏标题
    private int navTextColor; //导航栏标题文字颜色
    private int navTextSize; //导航栏标题文字大小
    private String navRetumImgPath;//导航返回键图标，包括大小
    private int logoWidth; //logo宽度
    private int logoHeight; //logo高度
    private String logoImgPath; //logo图片路径
    private int logoOffsetY;//logo到导航栏上边缘y偏移
    private String sloganText; //slogan文字
    private int numberColor;//手机号码文字颜色
    private int numberSize;//手机号码文字大小
    private int numberOffsetY; //手机号码到导航栏上边缘y偏移
    private String logoBtnText; //登录按钮文字
    private int logoBtnTextColor; //登录按钮文字颜色
    private int logoBtnTextSize; //登录按钮文字大小
    private String logoBtnBackgroundPath;//登录按钮背景
    private int setLogBtnOffsetY;//按钮到导航栏上边缘y偏移量
    private String switchAccText;//其他登录方式文字
    private boolean switchAccHidden;//是否隐藏其他登录方式
    private int switchAccColor;//其他登录方式文字颜色
    private int switchAccSize;//其他登录方式文字大小
    private int switchAccOffsetY;

    private void setAuthUIConfig(int type,Context context) {
        // Types other than 1 and 2 assign nothing, so the fields keep the values from an earlier
        // init or their Java defaults. Type 2 does not set sloganText either, but the builder
        // hides the slogan anyway.
        switch (type) {
            case 1://一键登录
                {
                navColor = ContextCompat.getColor(context,R.color.white);
                navText = "手机验证登录";
                navTextColor = ContextCompat.getColor(context,R.color.product_gary);
                navTextSize = 18;
                // Image settings are passed as resource-name strings from getResourceName rather
                // than as numeric resource IDs.
                navRetumImgPath = context.getResources().getResourceName(R.mipmap.ic_pro_back);
                logoWidth = 99;
                logoHeight = 99;
                logoImgPath = context.getResources().getResourceName(R.mipmap.ic_launcher512);
                logoOffsetY = 111;
                sloganText = "";
                numberColor = ContextCompat.getColor(context,R.color.product_gary);
                numberSize = 19;
                numberOffsetY = 232;
                logoBtnText = "本机号码一键登录";
                logoBtnTextColor = ContextCompat.getColor(context,R.color.white);
                logoBtnTextSize = 15;
                logoBtnBackgroundPath = "";
                setLogBtnOffsetY = 296;
                logoBtnBackgroundPath = context.getResources().getResourceName(R.mipmap.ic_bg_login_btn);
                switchAccText = "选择其他登录方式";
                switchAccHidden = false;
                switchAccColor = ContextCompat.getColor(context, R.color.product_min_gary);;
                switchAccSize = 13;
                switchAccOffsetY = 365;
                    break;
            }
            case 2://绑定手机
            {
                navColor = ContextCompat.getColor(context,R.color.white);
                navText = "绑定手机";
                navTextColor = ContextCompat.getColor(context,R.color.product_gary);
                navTextSize = 18;
                navRetumImgPath = context.getResources().getResourceName(R.mipmap.ic_pro_back);
                logoWidth = 84;
                logoHeight = 84;
                logoImgPath = context.getResources().getResourceName(R.mipmap.ic_launcher512);
                logoOffsetY = 185;
                numberColor = ContextCompat.getColor(context,R.color.product_gary);
                numberSize = 19;
                numberOffsetY = 267;
                logoBtnText = "本机号码一键登录";
                logoBtnTextColor = ContextCompat.getColor(context,R.color.white);
                logoBtnTextSize = 15;
                logoBtnBackgroundPath = "";
                setLogBtnOffsetY = 326;
                logoBtnBackgroundPath = context.getResources().getResourceName(R.mipmap.ic_bg_login_btn);
                switchAccText = "首次绑定手机可以获得10积分哦～";
                switchAccHidden = false;
                switchAccColor = ContextCompat.getColor(context, R.color.product_gary);;
                switchAccSize = 15;
                switchAccOffsetY = 82;
                break;
            }
        }
    }

    private LoginUtils.OnLoginListener mListener;
    /**
     * Starts as a reference to null, so callbacks that fire before getLoginToken see no context
     * and skip navigation. Because it is weak, it does not keep the caller's context alive.
     */
    private WeakReference<Context> mLoginContext = new WeakReference<>(null);
    /**
     * 请求一键登录token，环境不支持时返回false
     */
    public boolean getLoginToken(Context context, LoginUtils.OnLoginListener listener) {
        // Returns false without touching the listener, context or dialog when init has not run,
        // produced a null check result or reported no support. Only the supported path stores
        // state and requests a token.
        if (mAutCheckResult != null) {
            if (mAutCheckResult.isCan4GAuth()) {
                mListener = listener;
                mLoginContext = new WeakReference<>(context);
                // The same listener is also registered with LoginUtils, replacing whatever was
                // registered there before.
                LoginUtils.newInstance().registerListener(listener);
                showLoadingDialog("正在请求一键登录,请稍候",context);
                // The outcome arrives later through mTokenListener, not as this method's return
                // value; true only means the request was issued.
                mAlicomAuthHelper.getLoginToken(4000);
                return true;
            }
        }
        return false;
    }

    public void quitAuthActivity(){
        // Does nothing when init has never run, because the helper is still null.
        if (mAlicomAuthHelper != null) {
            mAlicomAuthHelper.quitAuthActivity();
        }
    }

    /**
     * 取消显示进度条
     */
    public void hideLoadingDialog() {
        // The reference is cleared even when no dialog was showing, so the next show always
        // creates a new dialog.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    /**
     * 显示进度条
     *
     * @param text 进行的文字
     */
    public void showLoadingDialog(String text, Context context) {
        //先清理一下
        hideLoadingDialog();

        // The dialog is built on the given context, which therefore has to be able to host a
        // dialog window, such as an Activity.
        mProgressDialog = new ProgressDialog(context);
        //只能上下滚动，滚动条效果
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(text);
        //是否能取消
        mProgressDialog.setCancelable(true);
        // Being cancelable lets the user dismiss the spinner, but nothing here cancels the token
        // request.
        mProgressDialog.show();
    }
}
