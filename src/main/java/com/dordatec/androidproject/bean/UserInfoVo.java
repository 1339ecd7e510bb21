/*
 * Carries the signed-in user's profile and account flags, stored as strings in the user_info file
 * through SharedPreferencesUtil. saveFile writes fourteen fields under the key constants, and
 * getFile reads them back into a new instance. checkLogin counts a non-empty stored token as
 * logged in. logOut deletes only this file and broadcasts the logout action; LoginModel.logOut
 * deletes this file as well.
 */
package com.dordatec.androidproject.bean;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dordatec.androidproject.utils.SharedPreferencesUtil;

import java.io.Serializable;

public class UserInfoVo implements Serializable {
    public String userId;
    public String userName;
    /**
     * Saved and read under the TOKEN key; checkLogin depends on it.
     */
    public String userToken;
    /**
     * Most keys equal their field names, but BINDALIPAY stores bindPayFalg, SART stores
     * openCabinet, STORE stores openShop and TALENT_IDENTITY stores settledFlag.
     */
    public static final String FILE_NAME = "user_info";
    public static final String ID = "userId";
    public static final String PHONE = "userPhone";
    public static final String NICKNAME = "userNickName";
    public static final String ACCOUNT = "userName";
    public static final String HEADIMAGE = "userAvatar";
    public static final String TOKEN = "userToken";
    public static final String BINDMOBILE = "bindPhone";
    public static final String BINDWB = "bindWbFlag";
    public static final String SART = "openCabinet";
    public static final String STORE = "openShop";
    public static final String INTEGRAL = "userIntegral";
    public static final String USER_IDENTITY = "userIdentity";
    public static final String TALENT_IDENTITY = "settledFlag";
    public static final String BINDALIPAY="bindAliPay";

    public String userPhone;
    public String userNickName;
    public String userAvatar;
    public String bindWbFlag;//是否绑定微博 "绑定微博标记 0未绑定, 1绑定",
    public String openCabinet;//是开通美妆间 标记` 0 未开通  1 已开通
    public String openShop;//是开通 小店标记 0 未开通  1 已开通
    public String userIntegral; //积分
    public String userIdentity;//用户类型标志 0骷髅用户，1体验用户，2广合会  ",
    public String settledFlag;//	申请成为达人标记 0未设置达人，1已提交，2未通过，3已通过
    public String bindPhone;//未绑定时为"",  手机号",  //是否绑定手机  有值即可
    public String bindPayFalg;//是否绑定 支付宝标志  0没绑定 1绑定


    public static void saveFile(Context context, UserInfoVo loginModel) {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context, FILE_NAME);
        // Keys and values are paired by index, so a new field must go at the same position in both
        // arrays and must also be read back in getFile.
        sharedPreferencesUtil.saveString(new String[]{TOKEN, ID, PHONE, NICKNAME, ACCOUNT, HEADIMAGE, BINDMOBILE, BINDWB, SART, STORE, INTEGRAL, USER_IDENTITY, TALENT_IDENTITY,BINDALIPAY}
                , new String[]{loginModel.userToken, loginModel.userId, loginModel.userPhone, loginModel.userNickName, loginModel.userName,
                loginModel.userAvatar, loginModel.bindPhone, loginModel.bindWbFlag, loginModel.openCabinet,
                loginModel.openShop, loginModel.userIntegral, loginModel.userIdentity, loginModel.settledFlag, loginModel.bindPayFalg});
    }

    /**
     * Returns a new object on every call and caches nothing, so each call reads the file again.
     */
    public static UserInfoVo getFile(Context context) {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context, FILE_NAME);
        UserInfoVo loginModel = new UserInfoVo();
        loginModel.userToken = sharedPreferencesUtil.getString(TOKEN);
        loginModel.userId = sharedPreferencesUtil.getString(ID);
        loginModel.userPhone = sharedPreferencesUtil.getString(PHONE);
        loginModel.userNickName = sharedPreferencesUtil.getString(NICKNAME);
        loginModel.userName = sharedPreferencesUtil.getString(ACCOUNT);
        loginModel.userAvatar = sharedPreferencesUtil.getString(HEADIMAGE);
        loginModel.bindPhone = sharedPreferencesUtil.getString(BINDMOBILE);
        loginModel.bindWbFlag = sharedPreferencesUtil.getString(BINDWB);
        loginModel.openCabinet = sharedPreferencesUtil.getString(SART);
        loginModel.openShop = sharedPreferencesUtil.getString(STORE);
        loginModel.userIntegral = sharedPreferencesUtil.getString(INTEGRAL);
        loginModel.userIdentity = sharedPreferencesUtil.getString(USER_IDENTITY);
        loginModel.settledFlag = sharedPreferencesUtil.getString(TALENT_IDENTITY);
        loginModel.bindPayFalg = sharedPreferencesUtil.getString(BINDALIPAY);
        return loginModel;
    }

    public static boolean checkLogin(Context context) {
        // Unlike LoginModel.checkLogin, which checks the stored id, this checks the stored token.
        String token = getFile(context).userToken;
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        return true;
    }

    public static void logOut(Context context) {
        // Deletes only the user_info file; the userToken file used by LoginModel is left as it is.
        SharedPreferencesUtil sharedPreferencesUtil1 = new SharedPreferencesUtil(context, UserInfoVo.FILE_NAME);
        sharedPreferencesUtil1.deleteFile();
        // Uses the same "logout" action as LoginModel.logOut, so the same receivers hear either
        // one.
        Intent logout = new Intent("logout");
        context.sendBroadcast(logout);
    }


}
