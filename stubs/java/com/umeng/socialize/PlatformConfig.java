/*
 * Stand-in for the UMeng share SDK's platform keys (com.umeng.socialize.PlatformConfig).
 * The keys are not used: no platform is reached.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}
