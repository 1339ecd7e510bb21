package com.dordatec.androidproject.activity.user;

import com.dordatec.androidproject.activity.me.AboutAppActivity;

/**
 * 关于我们（旧版设置页打开）：即关于 App 页面
 */
public class AboutUsActivity extends AboutAppActivity {
}
