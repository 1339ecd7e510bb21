/*
 * Hands the app's WeChat callback handling to the inherited social-share callback activity.
 */
package com.dordatec.androidproject.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
