package com.dordatec.androidproject.utils;

import android.app.Activity;
import android.net.Uri;

/**
 * Uri 转文件路径，getRealFilePath 见 BitmapUtil
 */
public class FileUtil extends BitmapUtil {

    /**
     * 视频 Uri 对应的文件路径（媒体库的 _data 列与图片相同）
     */
    public static String getVedioRealFilePath(Activity activity, Uri uri) {
        return getRealFilePath(activity, uri);
    }
}
