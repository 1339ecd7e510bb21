/*
 * Preview screen for a recorded video file, with save and share panels. The "data" bundle gives
 * the video path and an optional thumbnail. If no thumbnail is given, a frame is taken from the
 * video itself. The file is treated as temporary: it is deleted when the user leaves through the
 * back control or when the activity is destroyed, unless Save has cleared isDeleteFile first. Save
 * also asks the media scanner to index the file. Share swaps the feature panel for the share
 * buttons, and the bottom image swaps them back.
 */
package com.dordatec.core.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.core.R;
import com.dordatec.core.util.GlideUtils;

import es.dmoral.toasty.Toasty;

import java.io.File;

public class ShiSeVideoActivity extends AppCompatActivity implements View.OnClickListener {

    private String video;
    /**
     * Starts true and is set false only by the save button; the two delete paths check it.
     */
    private boolean isDeleteFile = true;
    LinearLayout ll_shise_file_features;
    LinearLayout ll_btn_share;
    ImageView iv_shise_bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_shise);

        ll_shise_file_features = findViewById(R.id.ll_shise_file_features);
        ll_btn_share = findViewById(R.id.ll_btn_share);
        iv_shise_bottom = findViewById(R.id.iv_shise_bottom);

        // These clicks all go to onClick below, which acts only on iv_shise_bottom.
        iv_shise_bottom.setOnClickListener(this);
        findViewById(R.id.ll_yanjia).setOnClickListener(this);
        findViewById(R.id.ll_weixin).setOnClickListener(this);
        findViewById(R.id.ll_circle__friendss).setOnClickListener(this);
        findViewById(R.id.ll_qq).setOnClickListener(this);
        findViewById(R.id.ll_weibo).setOnClickListener(this);

        overridePendingTransition(R.anim.activity_enter, 0);

        Bundle bundle = getIntent().getBundleExtra("data");
        String image = bundle.getString("image");
        video = bundle.getString("video");
        double aspect_ratio = bundle.getDouble("aspect_ratio");

        JZVideoPlayerStandard standard = findViewById(R.id.video);


        // The frame is taken only when no thumbnail was given and the path is non-empty.
        if (image == null && video != null && video.length() > 0) {
            MediaMetadataRetriever media = null;
            try {
                media = new MediaMetadataRetriever();
                media.setDataSource(video);
                // The time is in microseconds, about 2 s into the video, snapped to the closest
                // sync frame.
                Bitmap bm = media.getFrameAtTime(2000001, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                aspect_ratio = bm.getWidth() * 1.0f / (bm.getHeight() * 1.0f);
                GlideUtils.displayNormalImage(bm, standard.thumbImageView);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (media != null) {
                    try {
                        media.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            GlideUtils.displayNormalImage(image, standard.thumbImageView);
        }
        // FIT_XY stretches the thumbnail to fill the player, whatever its own aspect ratio.
        standard.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        standard.setUp(video, JZVideoPlayer.SCREEN_WINDOW_NORMAL);

        // This is set on the player class rather than on this instance.
        JZVideoPlayerStandard.setVideoImageDisplayType(JZVideoPlayerStandard.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(-180, -180, -180, -180);//设置布局放大之后进行偏移，实现视频视图占满整个屏幕
        standard.setLayoutParams(layoutParams);

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A file that was not saved is removed before the screen closes. The exists and
                // isFile checks make a missing path or a directory a no-op.
                if (isDeleteFile) {
                    File file = new File(video);
                    if (file.exists()) {
                        if (file.isFile()) {
                            file.delete();
                        }
                    }
                }
                finish();
                overridePendingTransition(0, R.anim.activity_exit);
            }
        });

        findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Share hides the save/share features and shows the share row together with the
                // bottom image; tapping that image reverses this.
                ll_shise_file_features.setVisibility(View.GONE);
                ll_btn_share.setVisibility(View.VISIBLE);
                iv_shise_bottom.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.ll_save).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // This must be cleared before the screen closes so that neither delete path
                // removes the saved file.
                isDeleteFile = false;
                updateMediaDataBase(video);
                // The success toast appears at once; it does not wait for the media scan to
                // finish.
                Toast toast = Toasty.success(ShiSeVideoActivity.this, "视频保存成功", Toast.LENGTH_SHORT, false);
                toast.show();
                VdsAgent.showToast(toast);
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases playback whenever the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This also covers the system back button and any other exit, which do not go through the
        // back-control handler. After that handler has deleted the file, exists() is false here.
        if (isDeleteFile) {
            File file = new File(video);
            if (file.exists()) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Returns true when the player handled back itself, for example by leaving its full-screen
        // mode; the activity then stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
        overridePendingTransition(0, R.anim.activity_exit);
    }

    private void updateMediaDataBase(String path) {
        // Before API 19 a media-mounted broadcast for the file URI triggers a rescan. On 19 and
        // later, scanFile indexes just this path, with the MIME type left null, and the callback
        // only logs the resulting content URI.
        if (Build.VERSION.SDK_INT < 19) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + path)));
        } else {
            MediaScannerConnection.scanFile(this, new String[]{path}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {

                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the bottom image is handled; it restores the feature panel and hides the share row.
        if (v.getId() == R.id.iv_shise_bottom) {
            ll_btn_share.setVisibility(View.GONE);
            iv_shise_bottom.setVisibility(View.GONE);
            ll_shise_file_features.setVisibility(View.VISIBLE);
        }
    }
}
