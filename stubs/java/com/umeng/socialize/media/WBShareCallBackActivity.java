/*
 * Stand-in for the UMeng share SDK's Weibo callback page (com.umeng.socialize.media.WBShareCallBackActivity),
 * a plain Activity: no share or sign-in ever reaches Weibo, so there is nothing to hand back.
 */
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
