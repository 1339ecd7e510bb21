package com.dordatec.kepler;

import android.app.Activity;

/**
 * Stand-in for the JD Kepler SDK (opening a product in the JD shopping app). The SDK is not
 * available here, so it always reports that the JD app can't be opened and hands the link
 * back through JDCallback.NoJDAPP, where the caller opens it in its own web page.
 */
public class KeplerUtils {

    public interface JDCallback {
        /**
         * 没有安装京东或无法打开时回调，url 为商品链接
         */
        void NoJDAPP(String url);
    }

    public static void show(Activity activity, String url, JDCallback callback) {
        if (callback != null) {
            callback.NoJDAPP(url);
        }
    }
}
