/*
 * Opens the system share chooser to send one video file to another app.
 */
package sensetime.senseme.com.effects.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 调用系统分享
 */
public class IntentShareUtils {

    /**
     * 分享视频文件
     *
     * @param title 选择分享应用时的标题
     */
    public static void shareVideo(Context context, File file, String title) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7.0, a file URI handed to another app throws FileUriExposedException,
            // so a content URI is made through the FileProvider with authority package name plus
            // .FileProvider, which must match the provider the app declares.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, title);
        // Needed when context is not an Activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
