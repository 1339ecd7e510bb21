/*
 * Directory paths under the Lipstick folder on external storage, for cache, results and video.
 */
package com.dordatec.androidproject.constant;

import android.os.Environment;

import java.io.File;

/**
 * 本地目录
 */
public class MyConfig {

    public static final String ROOT_DIR = Environment.getExternalStorageDirectory() + "/Lipstick/";

    public static final String CACHE_DIR = ROOT_DIR + "cache/";

    public static final String LIPSTICK_RESULT_DIR = ROOT_DIR + "result/";

    public static final String VIDEO_DIR = ROOT_DIR + "video/";

    static {
        new File(CACHE_DIR).mkdirs();
        new File(LIPSTICK_RESULT_DIR).mkdirs();
        new File(VIDEO_DIR).mkdirs();
    }
}
