/*
 * Stand-in for the Aliyun one-click login SDK's token callback (com.mobile.auth.gatewayauth.TokenResultListener).
 */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
