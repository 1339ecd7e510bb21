package com.dordatec.androidproject;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 客户端微博平台分享、登录、授权的回调页面。
 */

public class WBShareActivity extends WBShareCallBackActivity {
}
