/*
 * Holds one user's login credentials and basic profile, stored as strings in a file named
 * userToken through SharedPreferencesUtil. saveFile writes all five fields at once, and getFile
 * rebuilds a new model from them. checkLogin counts a non-empty stored id as logged in. logOut
 * deletes both this file and UserInfoVo's file, then broadcasts a logout intent.
 */
package com.dordatec.androidproject.bean;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dordatec.androidproject.utils.SharedPreferencesUtil;

public class LoginModel {

    /**
     * The file name and the five key constants must stay unchanged, or values saved earlier can no
     * longer be read back.
     */
    public static final String FILE_NAME = "userToken";
    public static final String ID = "id";
    public static final String SECRET = "secret";
    public static final String TOKEN = "token";
    public static final String NICKNAME = "nickname";
    public static final String AVATAR = "avatar";
    private String id;
    private String secret;
    private String token;
    private String nickname;
    private String avatar;


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public static void saveFile(Context context, LoginModel loginModel) {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context, FILE_NAME);
        // Keys and values are paired by position, so both arrays must list fields in the same
        // order: ID with id, SECRET with secret, and so on.
        sharedPreferencesUtil.saveString(new String[]{ID, SECRET, TOKEN, NICKNAME, AVATAR}
                , new String[]{loginModel.id, loginModel.secret, loginModel.token, loginModel.nickname, loginModel.avatar});
    }

    public static LoginModel getFile(Context context) {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context, FILE_NAME);
        LoginModel loginModel = new LoginModel();
        // A field that was never saved comes back as whatever SharedPreferencesUtil.getString
        // returns for a missing key.
        loginModel.token = sharedPreferencesUtil.getString(TOKEN);
        loginModel.secret = sharedPreferencesUtil.getString(SECRET);
        loginModel.id = sharedPreferencesUtil.getString(ID);
        loginModel.avatar = sharedPreferencesUtil.getString(AVATAR);
        loginModel.nickname = sharedPreferencesUtil.getString(NICKNAME);
        return loginModel;
    }

    public static boolean checkLogin(Context context) {
        // Login is judged by the stored id, not the token: a null or empty id means not logged in.
        String token = getFile(context).getId();
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        return true;
    }

    public static void logOut(Context context) {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context, FILE_NAME);
        sharedPreferencesUtil.deleteFile();
        // Also deletes the user profile file, so no stored UserInfoVo data remains after logout.
        SharedPreferencesUtil sharedPreferencesUtil1 = new SharedPreferencesUtil(context, UserInfoVo.FILE_NAME);
        sharedPreferencesUtil1.deleteFile();
        // Sent with the action "logout"; any receiver registered for that action is told.
        Intent logout = new Intent("logout");
        context.sendBroadcast(logout);
    }


}
