/*
 * Builds the video cache file name for a URL by cutting off its query string, so the same media
 * address with different query parameters maps to one cache file.
 */
package com.dordatec.androidproject.util;

import android.text.TextUtils;

import com.danikula.videocache.file.FileNameGenerator;
import com.dordatec.core.util.AppLogUtils;

public class MyMd5FileNameGenerator implements FileNameGenerator {
    private static final int MAX_EXTENSION_LENGTH = 4;

    /**
     * 去掉 url 中 ? 之后的参数文本，用剩下的部分作为缓存文件名。
     */
    @Override
    public String generate(String url) {
        AppLogUtils.e("MyMd5FileNameGenerator path 之前:"+url);
        String path = url;
        if (!TextUtils.isEmpty(path) && path.contains("?")) {
            String[] strings = path.split("\\?");
            if (strings.length > 0) {
                //取第一个?之前的内容
                path = strings[0];
            }
        }

        AppLogUtils.e("MyMd5FileNameGenerator path 之后:"+path);
        // Example: "/v/a.mp4?t=1" becomes "/v/a.mp4". A URL that starts with "?" splits into an
        // empty first part, so the original URL is returned unchanged, and so is an empty or null
        // URL.
        return TextUtils.isEmpty(path) ? url : (path);
    }

    private String getExtension(String url) {
        String extension = "";
        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');
        if (dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + MAX_EXTENSION_LENGTH > url.length()) {
            extension = url.substring(dotIndex + 1, url.length());
        }
        return extension;
    }
}
