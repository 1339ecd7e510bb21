/*
 * Stand-in for FfmpegTool (com.esay.ffmtool), a native ffmpeg SDK that no registry serves: the
 * "compressed" video is the input copied unchanged to the destination.
 */
package com.esay.ffmtool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FfmpegTool {
    private static FfmpegTool sInstance;

    public static synchronized FfmpegTool getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FfmpegTool();
        }
        return sInstance;
    }

    /** 在调用线程上把 srcPath 原样复制到 destPath，结果在主线程回调 */
    public void compressVideo(final String srcPath, final String destPath, int level, final VideoResult result) {
        final long start = System.currentTimeMillis();
        boolean ok;
        try {
            File dest = new File(destPath);
            if (dest.getParentFile() != null) {
                dest.getParentFile().mkdirs();
            }
            InputStream in = new FileInputStream(srcPath);
            OutputStream out = new FileOutputStream(dest);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
            ok = false;
        }
        final boolean complete = ok;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                result.clipResult(0, srcPath, destPath, complete, (int) (System.currentTimeMillis() - start));
            }
        });
    }

    public void relase() {
    }

    public interface VideoResult {
        void clipResult(int code, String srcPath, String destPath, boolean complete, int taskDuration);
    }
}
