/*
 * Stand-in for the UMeng share SDK's WeChat callback page (com.umeng.socialize.weixin.view.WXCallbackActivity),
 * a plain Activity: no share or sign-in ever reaches WeChat, so there is nothing to hand back.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
