/*
 * Adapts the video-edit screen to the publish flow. Before the parent's onCreate runs, it copies
 * the video path and length from the data bundle into the intent extras and keeps the topic and
 * products aside. When editing finishes, it writes the first frame as a JPEG cover into the app's
 * pictures directory. It then opens the release screen with the cover and the video. An EventBus
 * subscription replaces the kept topic and products whenever an EventVideo is posted, so a later
 * edit carries those values.
 */
package com.dordatec.androidproject.activity.news;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.dordatec.androidproject.model.EventVideo;
import com.dordatec.androidproject.model.Topic;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.activity.video.splicing.EsayVideoEditActivity;
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.BaseSwitchUtils;
import com.dordatec.core.util.BitmapUtils;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 剪辑视频（发视频笔记）：data 中的 video、video_time、topic、product_list
 * <p>
 * 即视频剪辑页 EsayVideoEditActivity；剪好后取第一帧作封面，封面与视频（image_item_list）
 * 连同话题、商品交给 ReleaseVideoNewsActivity。从那里不存草稿返回时（EventVideo）留下那边改过的话题与商品。
 */
public class EditVideoActivity extends EsayVideoEditActivity {

    Topic mTopic;
    ArrayList<Product> mProductList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle data = getIntent().getBundleExtra("data");
        mTopic = data.getParcelable(SwitchUtils.TOPIC);
        mProductList = data.getParcelableArrayList("product_list");
        // Set before super.onCreate so the extras are already on the intent when the parent's
        // creation runs.
        getIntent().putExtra(BaseSwitchUtils.VIDEO_PATH, data.getString("video"))
                .putExtra(BaseSwitchUtils.VIDEO_TIME, data.getInt("video_time"));
        super.onCreate(savedInstanceState);
        // Registered after creation and unregistered in onDestroy, so events are delivered only
        // while this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventVideo eventVideo) {
        // Both fields are overwritten with whatever the event holds, null included.
        mTopic = eventVideo.mTopic;
        mProductList = eventVideo.mProductList;
    }

    @Override
    protected void onVideoEdited(String videoPath, int videoTime) {
        // The timestamp in the name gives each finished edit its own cover file, so a repeated
        // edit does not overwrite an earlier cover.
        File coverFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "cover_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(coverFile);
            try {
                // Quality 90 on JPEG's 0–100 scale.
                BitmapUtils.getVideoStartBitmap(videoPath).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                // Closing in finally releases the file even when frame extraction or compression
                // throws.
                out.close();
            }
        } catch (IOException | RuntimeException e) {
            Toasty.success(this, "封面获取失败", Toast.LENGTH_SHORT, false).show();
            return;
        }
        // The list order is cover at index 0 and video at index 1.
        ArrayList<ImageItem> images = new ArrayList<>();
        images.add(toImageItem(coverFile));
        images.add(toImageItem(new File(videoPath)));
        SwitchUtils.toReleaseVideoNews(this, images, mProductList, mTopic, videoTime);
    }

    /**
     * Only path and name are filled in; every other ImageItem field keeps its default.
     */
    private static ImageItem toImageItem(File file) {
        ImageItem imageItem = new ImageItem();
        imageItem.path = file.getAbsolutePath();
        imageItem.name = file.getName();
        return imageItem;
    }
}
