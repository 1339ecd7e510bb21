/*
 * Plays a single video from the "data" bundle. The player's height is set from the screen width
 * and the video's aspect ratio. The thumbnail comes from a URL, a local file, or, when no image is
 * given, a frame taken from the video. Tapping the parent view, or pressing back, closes the
 * screen with the exit animation.
 */
package com.dordatec.core.activity;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.core.R;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.WidgetUtils;

import java.io.File;

public class VideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        overridePendingTransition(R.anim.activity_enter, 0);

        Bundle bundle = getIntent().getBundleExtra("data");
        String image = bundle.getString("image");
        String video = bundle.getString("video");
        double aspect_ratio = bundle.getDouble("aspect_ratio");

        JZVideoPlayerStandard standard = findViewById(R.id.video);


        // Without a thumbnail, both the aspect ratio and the thumbnail come from a frame of the
        // video. Example: a 1920x1080 frame gives 1.777, so a 1080 px wide screen gets a height of
        // 607 px.
        if (image == null) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(video);
            Bitmap bm = media.getFrameAtTime();
            try {
                media.release();
            } catch (Exception e) {
                // Nothing more can be freed here.
            }
            if (bm != null) {
                aspect_ratio = bm.getWidth() * 1.0f / (bm.getHeight() * 1.0f);
                WidgetUtils.setWidgetHeight(standard, (int) (ScreenUtils.getScreenWidth(this) / aspect_ratio));
                GlideUtils.displayNormalImage(bm, standard.thumbImageView);
            }
        } else {
            // Here the bundle's aspect_ratio is used. If it is missing it reads as 0.0, the
            // division gives Infinity, and the int cast turns that into Integer.MAX_VALUE.
            WidgetUtils.setWidgetHeight(standard, (int) (ScreenUtils.getScreenWidth(this) / aspect_ratio));
            // Any path containing "http" is loaded as a remote URL; anything else is treated as a
            // local file path.
            if (image.contains("http")) {
                GlideUtils.displayNormalImage(image, standard.thumbImageView);
            } else {
                GlideUtils.displayNormalImage(new File(image), standard.thumbImageView);
            }
        }
        standard.setUp(video, JZVideoPlayer.SCREEN_WINDOW_NORMAL);

        // A tap anywhere on the parent view closes the screen.
        findViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
                overridePendingTransition(0, R.anim.activity_exit);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here stops playback when the screen is paused, so it does not keep playing in
        // the background.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Back first goes to the player, which may use it itself, for example to leave full
        // screen; the activity closes only when the player does not.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
        overridePendingTransition(0, R.anim.activity_exit);
    }
}
