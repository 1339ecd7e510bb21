package com.dordatec.androidproject.activity.home;

/**
 * 夏日福利（抢购）H5 页面
 * <p>
 * MainActivity 以配置 20190902_h5ConfigURL 的完整链接作为 banner_id 打开它，
 * 与夏日抽奖页（SummerActivity）同一套：拼上 token 与签名加载，同一个 js 对象 "android"。
 */
public class PanicBuyingActivity extends SummerActivity {
}
