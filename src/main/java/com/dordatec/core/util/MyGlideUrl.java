/*
 * Loads an image from the full URL but caches it under the URL minus its query string.
 */
package com.dordatec.core.util;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * 图片地址带的签名参数每次都会变，缓存 key 去掉 ? 后面的参数
 */
public class MyGlideUrl extends GlideUrl {

    private final String mUrl;

    public MyGlideUrl(String url) {
        super(url);
        mUrl = url;
    }

    @Override
    public String getCacheKey() {
        int index = mUrl.indexOf('?');
        // Example: "a.jpg?sig=1" and "a.jpg?sig=2" share the cache key "a.jpg"; a URL with no '?'
        // is its own key.
        return index < 0 ? mUrl : mUrl.substring(0, index);
    }
}
