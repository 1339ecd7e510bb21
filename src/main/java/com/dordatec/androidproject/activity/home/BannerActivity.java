/*
 * Turns a banner into the link string that SummerActivity.init reads under BANNER_ID, then hands
 * over to that init. If the intent bundle already carries a Banner, its bannerUrl is used at once.
 * Otherwise the long banner id is first looked up over the network. If that lookup fails, the
 * screen closes without ever calling the parent's init.
 */
package com.dordatec.androidproject.activity.home;

import android.os.Bundle;

import com.dordatec.androidproject.model.Banner;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.SwitchUtils;

/**
 * 横幅详情：打开横幅的链接（bannerUrl）
 * <p>
 * 页面与夏日活动页（SummerActivity）相同，那里读的是字符串 banner_id 作链接；
 * 这里收到的 banner_id 是横幅 id（long），链接取自一并传来的横幅，只有 id 时先取横幅详情。
 */
public class BannerActivity extends SummerActivity {

    @Override
    protected void init(final Bundle savedInstanceState) {
        final Bundle data = getIntent().getBundleExtra("data");
        Banner banner = data.getParcelable(SwitchUtils.BANNER);
        if (banner != null) {
            // Overwrites the long id with the URL string in the same bundle, because the parent
            // reads BANNER_ID as a string.
            data.putString(SwitchUtils.BANNER_ID, banner.bannerUrl);
            super.init(savedInstanceState);
            return;
        }
        mApiUtils.getBannerDetail(data.getLong(SwitchUtils.BANNER_ID), new DialogCallback<Banner>(this) {
            @Override
            public void onResponse(Banner result) {
                data.putParcelable(SwitchUtils.BANNER, result);
                data.putString(SwitchUtils.BANNER_ID, result.bannerUrl);
                // The parent's init is held back until the detail arrives. The fetched Banner is
                // also put in the bundle, so both paths leave the same keys behind.
                BannerActivity.super.init(savedInstanceState);
            }

            @Override
            public void onFailure(boolean isError) {
                finish();
            }
        });
    }
}
