/*
 * Stand-in for the Aliyun one-click login SDK (com.mobile.auth.gatewayauth.PhoneNumberAuthHelper).
 * This machine has no carrier gateway to ask for the phone number: the environment check reports that
 * one-click login can't be done, and a token request answers onTokenFailed, so the app opens its own
 * login screen.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.mobile.auth.gatewayauth.model.InitResult;

public class PhoneNumberAuthHelper {
    private final TokenResultListener listener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    public void setDebugMode(boolean debug) {
    }

    public InitResult checkAuthEnvEnable() {
        return new InitResult(false);
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void getLoginToken(int timeout) {
        if (listener != null) {
            listener.onTokenFailed("{\"code\":\"-1\",\"msg\":\"本机不支持一键登录\"}");
        }
    }

    public void quitAuthActivity() {
    }
}
