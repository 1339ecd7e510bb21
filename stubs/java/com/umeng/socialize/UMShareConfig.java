/*
 * Stand-in for the UMeng share SDK's options (com.umeng.socialize.UMShareConfig).
 */
package com.umeng.socialize;

public class UMShareConfig {
    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
