/*
 * Image helpers for picked media: turning a file or media-store Uri into a path, writing a bitmap
 * to disk as JPEG, and decoding a Uri at reduced size. Decoding goes through a private helper that
 * opens a fresh stream for each pass.
 */
package com.dordatec.androidproject.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.dordatec.core.util.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具类：Uri 转路径、保存、压缩
 */
public class BitmapUtil {

    /**
     * Uri 对应的文件路径（file:// 或媒体库 content://）
     */
    public static String getRealFilePath(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is treated as a bare file path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only works for providers that expose the DATA column; other content Uris, and
            // schemes other than file or content, give null.
            Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // getColumnIndex returns -1 when the column is absent, leaving path null.
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    /**
     * 保存为 jpg
     */
    public static void saveImage(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            // Missing parent directories are created first, otherwise opening the stream would
            // fail.
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 keeps the most detail at the largest file size; the file is JPEG
            // whatever extension the path has.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            L.e("saveImage: " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 按屏幕宽度采样读取图片，避免大图占用过多内存
     */
    public static Bitmap compressImg(Uri uri, Activity activity) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the dimensions into options, with no pixel memory allocated.
            options.inJustDecodeBounds = true;
            decode(activity, uri, options);
            int screenWidth = ScreenUtils.getScreenWidth(activity);
            int sampleSize = 1;
            // Halves while the halved width still reaches the screen width: a 4000 px image on a
            // 1080 px screen checks 2000 >= 1080 (sample 2), then 1000 < 1080 and stops, giving a
            // 2000 px wide bitmap.
            while (options.outWidth / (sampleSize * 2) >= screenWidth) {
                sampleSize *= 2;
            }
            // The same options object is reused, so this flag must be reset or the second pass
            // would also return no pixels.
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            return decode(activity, uri, options);
        } catch (IOException e) {
            L.e("compressImg: " + e);
            return null;
        }
    }

    private static Bitmap decode(Activity activity, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            // openInputStream may return null; that is passed on as a null bitmap rather than an
            // exception.
            return null;
        }
        try {
            // Each call opens its own stream because the first pass has already consumed the
            // previous one.
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
