/*
 * Sends a local video file to one named app through the system share chooser, after first checking
 * with SystemUtils.isPkgInstalled that the app is present.
 */
package com.dordatec.core.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;

/**
 * 调用系统分享，把视频直接发给指定应用（QQ、微信）
 */
public class PlatformUtil {

    /**
     * This must match the authority of a FileProvider registered for the app, or getUriForFile
     * throws.
     */
    private static final String AUTHORITY = "com.dordatec.core.provider.ImagePickerProvider";

    public static void shareVideo(Activity activity, String packageName, String videoPath) {
        if (!SystemUtils.isPkgInstalled(activity, packageName)) {
            Toast.makeText(activity, "未安装该应用", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(videoPath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content Uri without its own storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Restricts the chooser to activities of that one package.
        intent.setPackage(packageName);
        try {
            activity.startActivity(Intent.createChooser(intent, "分享视频"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }
}
