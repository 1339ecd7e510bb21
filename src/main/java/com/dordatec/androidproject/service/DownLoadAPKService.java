/*
 * Service that downloads an installer from the "apk_url" extra on a background thread, then
 * returns to the main thread to show a toast or open the system install screen. Each start stops
 * itself with its own startId once it finishes.
 */
package com.dordatec.androidproject.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.dordatec.androidproject.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载新版本安装包（extra "apk_url"），下载完成后打开系统安装界面
 */
public class DownLoadAPKService extends Service {

    /**
     * Must match the authority of a FileProvider declared for this app; getUriForFile throws if no
     * matching provider is registered.
     */
    private static final String APK_PROVIDER = "com.dordatec.core.provider.ApkProvider";

    /**
     * Bound to the main looper, so toasts and startActivity run on the UI thread even though the
     * download runs on a worker thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The intent can be null when the system restarts the service, which is treated like a
        // missing URL.
        final String apkUrl = intent == null ? null : intent.getStringExtra("apk_url");
        if (TextUtils.isEmpty(apkUrl)) {
            // With no URL there is nothing to do; stopping with this startId ends only this start
            // request.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        Toast.makeText(this, "正在下载新版本…", Toast.LENGTH_SHORT).show();
        new Thread() {
            @Override
            public void run() {
                final File apk = download(apkUrl);
                // Both the failure toast and the install step are posted here because they must
                // not run on the download thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (apk == null) {
                            Toast.makeText(DownLoadAPKService.this, "下载失败", Toast.LENGTH_SHORT).show();
                        } else {
                            install(apk);
                        }
                        // stopSelf(startId) stops the service only if no later start request has
                        // arrived, so a newer download keeps it alive.
                        stopSelf(startId);
                    }
                });
            }
        }.start();
        // Not sticky: a download cut off by process death is not restarted.
        return START_NOT_STICKY;
    }

    private File download(String apkUrl) {
        // Prefers app-specific external storage and falls back to internal files when external
        // storage is unavailable (null).
        File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
        // Fixed file name, so each download overwrites the previous installer.
        File apk = new File(dir, "update.apk");
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(apkUrl).build()).execute();
            // A non-2xx reply or an empty body counts as failure (null) and no file is written.
            if (!response.isSuccessful() || response.body() == null) {
                response.close();
                return null;
            }
            InputStream in = response.body().byteStream();
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(apk);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                if (out != null) {
                    out.close();
                }
                response.close();
            }
            return apk;
        } catch (IOException e) {
            L.e("download apk: " + e);
            return null;
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the activity is started from a Service context, which has no task of its
        // own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this, APK_PROVIDER, apk);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
