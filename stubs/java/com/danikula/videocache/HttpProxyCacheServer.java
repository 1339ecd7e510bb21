/*
 * Stand-in for AndroidVideoCache (com.danikula.videocache): no local caching proxy runs; the
 * player is handed the url it was given.
 */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
