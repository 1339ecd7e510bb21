/*
 * Stand-in for SiliCompressor (com.iceteck.silicompressorr), native video compression that no
 * registry serves: the "compressed" video is the input copied unchanged into the given folder.
 */
package com.iceteck.silicompressorr;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;

public class SiliCompressor {
    private final Context mContext;

    private SiliCompressor(Context context) {
        mContext = context;
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context.getApplicationContext());
    }

    /** 返回 destinationDir 中的视频文件路径；读写失败时返回 null */
    public String compressVideo(Uri videoUri, String destinationDir) throws URISyntaxException {
        File dir = new File(destinationDir);
        dir.mkdirs();
        File out = new File(dir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        try {
            InputStream in = mContext.getContentResolver().openInputStream(videoUri);
            OutputStream stream = new FileOutputStream(out);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    stream.write(buffer, 0, n);
                }
            } finally {
                in.close();
                stream.close();
            }
            return out.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
