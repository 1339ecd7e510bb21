/*
 * Loads an image given by a "uri" string extra, lets the user crop it in NiceClipImageLayout, and
 * saves the crop as user_photo.jpg under MyConfig.ROOT_DIR. Decoding through
 * BitmapUtil.compressImg runs on a background thread behind a progress dialog; the thread stores
 * the result in bitmap and posts message 0 to handler, which shows the image or a toast on the
 * main thread. Any handled click finishes the activity, with RESULT_OK only when the JPEG was
 * written.
 */
package com.dordatec.androidproject.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.constant.MyConfig;
import com.dordatec.androidproject.utils.BitmapUtil;
import com.dordatec.androidproject.view.photoview.NiceClipImageLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenShotActivity extends BaseActivity {

    @BindView(R.id.niceclipImageLayout)
    NiceClipImageLayout niceclipImageLayout;
    @BindView(R.id.title_mid)
    TextView titleMid;
    private Uri uri;
    /**
     * Written by the worker thread and read by handler only after message 0 arrives, so it is read
     * after it is set.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.activity_screen_shot);
        ButterKnife.bind(this);
        // The caller must pass the image location as a string under "uri".
        uri = Uri.parse(getIntent().getStringExtra("uri"));
        // Hidden until the bitmap is ready, so the user cannot clip an empty layout.
        niceclipImageLayout.setVisibility(View.GONE);
        startProgressDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                bitmap = BitmapUtil.compressImg(uri, ScreenShotActivity.this);
                // Message 0 hands control back to the main thread, where the views may be touched.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * A Handler built with no Looper binds to the creating thread; fields initialise during
     * construction on the main thread, so messages are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
                case 0:
                    // A null bitmap means decoding failed; the layout then stays hidden.
                    if (bitmap != null) {
                        niceclipImageLayout.setImageBitmap(bitmap);
                        niceclipImageLayout.setVisibility(View.VISIBLE);
                    } else {
                        showToast("获取文件路径出错");
                    }
                    // The progress dialog stops in both branches.
                    stopProgressDialog();
                    break;
            }

        }

    };

    @OnClick({R.id.title_left, R.id.ok_clip_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                // No action here; it falls through to finish() below with no result set.
                break;
            case R.id.ok_clip_image:
                Bitmap clipBitmap = niceclipImageLayout.clip();
                // Any earlier file is deleted and recreated, so the new crop replaces the previous
                // one.
                File file = new File(MyConfig.ROOT_DIR + "user_photo.jpg");
                if (file.exists()) {
                    file.delete();
                }
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                BufferedOutputStream bos = null;
                try {
                    bos = new BufferedOutputStream(new FileOutputStream(file));
                    // Quality 100 is JPEG's highest setting.
                    clipBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                    bos.close();
                    Intent intent = new Intent();
                    // RESULT_OK is set only after the stream closed without an IOException; the
                    // intent carries no data, so the caller reads the picture from the fixed path.
                    setResult(RESULT_OK, intent);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // Runs for every click, including title_left.
        finish();
    }
}
