/*
 * Adapter between the data-bundle style of BaseSwitchUtils and the web page screen, which expects
 * title and url as top-level Intent extras.
 */
package com.dordatec.core.activity;

import android.os.Bundle;

import com.dordatec.androidproject.activity.web.WebViewIncludeBarActivity;
import com.dordatec.core.util.BaseSwitchUtils;

/**
 * Web（BaseSwitchUtils.toWeb：data 中的 title、url）
 * <p>
 * 即带标题栏的网页 WebViewIncludeBarActivity，那里从 Intent 直接读 title、url。
 */
public class WebActivity extends WebViewIncludeBarActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle data = getIntent().getBundleExtra(BaseSwitchUtils.DATA);
        // This must run before super.init, which reads these extras. The data bundle is required:
        // without it this line throws NullPointerException.
        getIntent().putExtra(BaseSwitchUtils.TITLE, data.getString(BaseSwitchUtils.TITLE))
                .putExtra(BaseSwitchUtils.URL, data.getString(BaseSwitchUtils.URL));
        super.init(savedInstanceState);
    }
}
