package com.dordatec.androidproject.activity.news;

import android.os.Bundle;

import com.dordatec.androidproject.activity.home.BannerActivity;
import com.dordatec.androidproject.util.SwitchUtils;

/**
 * 旧版首页海报详情（posterId）：与横幅详情是同一页面，按海报 id 取横幅详情后打开
 */
public class BannerDetailActivity extends BannerActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle data = new Bundle();
        data.putLong(SwitchUtils.BANNER_ID, Long.parseLong(getIntent().getStringExtra("posterId")));
        getIntent().putExtra("data", data);
        super.init(savedInstanceState);
    }
}
