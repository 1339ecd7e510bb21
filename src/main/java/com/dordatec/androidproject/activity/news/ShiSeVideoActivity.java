/*
 * Shows a local video or image passed in the "data" bundle, where flag 1 means video and 2 means
 * image, and lets the user save it to the gallery, open it in an editor or share it. The file is
 * treated as temporary: it is deleted on leaving through ll_back or in onDestroy, unless
 * isDeleteFile was cleared by saving or by one of the save dialogs. Sharing a video through ll_qq
 * or ll_weixin first runs testVideo, which accepts only H.264 video with AAC audio and clips the
 * whole duration with a filter into a cache file. When clipping finishes, LooperHandler handles
 * message 1 and shares outputPath to the app chosen by shareType. Later taps reuse the existing
 * outputPath instead of clipping again.
 */
package com.dordatec.androidproject.activity.news;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.Topic;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.SaveAlbumDialogView;
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.BitmapUtils;
import com.dordatec.core.util.DialogUtils;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.PlatformUtil;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.util.WidgetUtils;
import com.dordatec.um.share.USharePlatformType;
import com.dordatec.um.share.UShareUtils;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;

import sensetime.senseme.com.effects.filter.MagicFilterType;
import sensetime.senseme.com.effects.filter.VideoClipper;
import sensetime.senseme.com.effects.utils.FileUtils;

public class ShiSeVideoActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout mainLay;
    LinearLayout ll_shise_file_features;
    LinearLayout ll_btn_share;
    ImageView iv_shise_bottom;
    private Dialog mLoadingDialog;
    /**
     * Media kind read from the bundle: 1 shows the video player and 2 the image view. Every branch
     * that does not test for 1 falls through to the image handling.
     */
    int flag;

    ImageView iv_image;

    // 图片路径
    private String imagePath;
    private String video;
    /**
     * Duration read from "video_time". testVideo multiplies it by 1000 to get the clip end, so 15
     * becomes 15000.
     */
    private int videTime;
    /**
     * Starts true, so the shown file is deleted on exit. The save button and both dialog helpers
     * set it to false, after which neither ll_back nor claenData deletes the file.
     */
    private boolean isDeleteFile = true;

    /**
     * Products received from the caller, forwarded unchanged to the video editor or wrapped as the
     * topic product list for the image editor.
     */
    ArrayList<Product> mProductList = new ArrayList<>();

    SaveAlbumDialogView mSaveAlbumDialogView;

    /**
     * Chooses the target app in LooperHandler: ll_qq sets 1 and ll_weixin sets 2. It is read only
     * when message 1 is handled, not when clipping starts.
     */
    private int shareType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_shise);
        // Created before any click listener is set, because testVideo and the clip callback post
        // message 1 to it.
        mLooperHandler = new LooperHandler(this);
        iv_image = (ImageView) findViewById(R.id.iv_image);

        JZVideoPlayer.setVideoImageDisplayType(JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);
        SystemUtils.setStatusBarTextColor(getWindow(), true);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mainLay = (LinearLayout) findViewById(R.id.lay_main);

        ll_shise_file_features = (LinearLayout) findViewById(R.id.ll_shise_file_features);
        ll_btn_share = (LinearLayout) findViewById(R.id.ll_btn_share);
        iv_shise_bottom = (ImageView) findViewById(R.id.iv_shise_bottom);
        iv_shise_bottom.setOnClickListener(this);
        findViewById(R.id.ll_yanjia).setOnClickListener(this);
        findViewById(R.id.ll_weixin).setOnClickListener(this);
        findViewById(R.id.ll_circle__friendss).setOnClickListener(this);
        findViewById(R.id.ll_qq).setOnClickListener(this);
        findViewById(R.id.ll_weibo).setOnClickListener(this);
        ShiSeVideoActivity.this.overridePendingTransition(R.anim.activity_enter, 0);
        // The launching intent must carry a "data" bundle. If "flag" is absent, getInt returns 0
        // and neither the video view nor the image view is made visible.
        Bundle mBundle = getIntent().getBundleExtra("data");
        flag = mBundle.getInt("flag");
        TextView tv_count = (TextView) findViewById(R.id.tv_count);
        mProductList = mBundle.getParcelableArrayList("product_list");

        if (flag == 1) {
            tv_count.setText("视频");
            final JZVideoPlayerStandard videoView = (JZVideoPlayerStandard) findViewById(R.id.video);
            videoView.setVisibility(View.VISIBLE);
            mBundle.getString("image");
            video = mBundle.getString("video");
            videTime = mBundle.getInt("video_time");

            Bitmap bitmap = null;
            try {
                bitmap = BitmapUtils.getVideoStartBitmap(video);
            } catch (Exception e) {
            }
            if (bitmap != null) {
                DecimalFormat format = new DecimalFormat("0.00");
                format.format((float) bitmap.getWidth() / bitmap.getHeight());
            }

            // Posted so the height is read after the layout pass; read directly in onCreate,
            // mainLay.getHeight() would still be 0.
            mainLay.post(new Runnable() {
                @Override
                public void run() {

                    WidgetUtils.setWidgetHeight(videoView, mainLay.getHeight());
                }
            });
            android.media.MediaMetadataRetriever media = new android.media.MediaMetadataRetriever();
            media.setDataSource(video);
            // Takes the sync frame closest to 2,000,001 microseconds, just past 2 s, and uses it
            // as the player's thumbnail before playback starts.
            Bitmap bitmaps = media.getFrameAtTime(2000001, android.media.MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

            ImageView imageView = videoView.thumbImageView;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideUtils.displayNormalImage(bitmaps, imageView);
            videoView.setUp(video, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL);
        } else if (flag == 2) {
            tv_count.setText("图片");
            iv_image.setVisibility(View.VISIBLE);
            // 获取图片路径
            imagePath = mBundle.getString("image");
            AppLogUtils.e("ShiSeVideoActivity:imagePath:" + imagePath);
            GlideUtils.displayLocalNormalImage(imagePath, iv_image);
        }

        // Deletes only a video here; an image file is left for claenData to remove in onDestroy.
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 删除缓存文件
                if (isDeleteFile && flag == 1) {
                    File videoFile = new File(video);
                    if (videoFile != null && videoFile.exists() &&
                            videoFile.isFile()) {
                        videoFile.delete();
                    }
                }
                finish();
                overridePendingTransition(0, R.anim.activity_exit);
            }
        });

        // Swaps the feature row for the share row. A tap on iv_shise_bottom in onClick swaps them
        // back.
        findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_shise_file_features.setVisibility(View.GONE);
                ll_btn_share.setVisibility(View.VISIBLE);
                iv_shise_bottom.setVisibility(View.VISIBLE);
            }
        });

        // Clearing isDeleteFile keeps the file after exit. For an image only the flag changes:
        // nothing is scanned and no toast is shown.
        findViewById(R.id.ll_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDeleteFile = false;
                if (flag == 1) {
                    updateMediaDataBase(video);
                    Toasty.success(ShiSeVideoActivity.this, "视频保存成功", Toast.LENGTH_SHORT, false).show();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the temporary file unless it was saved; any exception thrown while deleting is
        // swallowed inside claenData.
        claenData();
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * 资源清理
     */
    private void claenData() {

        if (isDeleteFile) {
            try {
                // Any flag other than 1 takes the image path. imagePath is set only when flag is
                // 2, so for other values nothing is deleted.
                if (flag == 1) {
                    File videoFile = new File(video);
                    if (videoFile != null && videoFile.exists() &&
                            videoFile.isFile()) {
                        videoFile.delete();
                    }
                } else {
                    if (imagePath != null) {
                        File videoFile = new File(imagePath);
                        if (videoFile != null && videoFile.exists() &&
                                videoFile.isFile()) {
                            videoFile.delete();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the player leave fullscreen first; the activity closes only when the player does
        // not consume the back press.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
        ShiSeVideoActivity.this.overridePendingTransition(0, R.anim.activity_exit);
    }

    /**
     * 把系统相册中本地根据该路径找到该文件，更新系统相册数据库
     */
    private void updateMediaDataBase(String str) {
        // Below API 19 a media-mounted broadcast for the file URI triggers a rescan. From API 19
        // on, the scanner is asked for this one path and the result is only logged.
        if (Build.VERSION.SDK_INT < 19) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + str)));
        } else {
            MediaScannerConnection.scanFile(this, new String[]{str}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    Log.i("ExternalStorage", "Scanned " + path + ":");
                    Log.i("ExternalStorage", "-> uri=" + uri);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_shise_bottom) {
            ll_btn_share.setVisibility(View.GONE);
            iv_shise_bottom.setVisibility(View.GONE);
            ll_shise_file_features.setVisibility(View.VISIBLE);
        } else if (viewId == R.id.ll_yanjia) {
            // A video goes to the video editor with a blank Topic, its duration and the received
            // products.
            if (flag == 1) {
                Topic topic = new Topic();
                // 去编辑
                SwitchUtils.toEditVideo(ShiSeVideoActivity.this, video,
                        topic, videTime, mProductList);
            } else {
                if (imagePath == null)
                    return;
                // Builds the input in the shape the image editor expects: a one-item image list,
                // one empty product list per image, and one topic product list that holds the
                // received products when there are any and an empty list otherwise.
                ArrayList<ImageItem> selectedImages = new ArrayList<>();
                ImageItem imageItem = new ImageItem();
                File file = new File(imagePath);
                imageItem.path = file.getAbsolutePath();
                imageItem.name = file.getName();
                selectedImages.add(imageItem);

                int time = 0;
                ArrayList<ArrayList<Product>> mTopicProductList = new ArrayList<>();
                ArrayList<ArrayList<Product>> productArrayList = new ArrayList<>();
                for (ImageItem item : selectedImages) {
                    productArrayList.add(new ArrayList<Product>());
                }
                if (mProductList.size() > 0) {
                    mTopicProductList.add(mProductList);
                } else {
                    mTopicProductList.add(new ArrayList<Product>());
                }
                Topic mTopic = new Topic();
                // 去编辑

                SwitchUtils.toEditImage(ShiSeVideoActivity.this, 1,
                        time, selectedImages, productArrayList, mTopicProductList, mTopic, 0);
            }
        } else if (viewId == R.id.ll_circle__friendss) {
            // For a video this only keeps the file, scans it into the gallery and shows the
            // dialog; no share call is made.
            if (flag == 1) {// 本地存在视频
                showDialog();
            } else {
                // An image is saved and scanned as well as shared directly.
                showDialogImage();
                UMShare(USharePlatformType.WX_CIRCLE);
            }
        } else if (viewId == R.id.ll_qq) {
            if (flag == 1) {
                shareType = 1;
                // Clips first; the actual share happens later in LooperHandler once outputPath is
                // ready.
                testVideo(video, videTime);
            } else {
                UMShare(USharePlatformType.QQ);
            }
        } else if (viewId == R.id.ll_weibo) {
            if (flag == 1) {// 本地存在视频
                showDialog();
            } else {
                UMShare(USharePlatformType.SINA);
            }
        } else if (viewId == R.id.ll_weixin) {
            if (flag == 1) {
                shareType = 2;
                testVideo(video, videTime);
            } else {
                UMShare(USharePlatformType.WX);
            }
        }
    }

    /**
     * One dialog instance is shared with showDialogImage and created on first use. Clearing
     * isDeleteFile keeps the scanned gallery entry after the activity exits.
     */
    private void showDialog() {
        if (mSaveAlbumDialogView == null) {
            mSaveAlbumDialogView = new SaveAlbumDialogView(this);
        }
        if (!mSaveAlbumDialogView.isShowing()) {
            mSaveAlbumDialogView.show();
        }
        isDeleteFile = false;
        updateMediaDataBase(video);
    }

    private void showDialogImage() {
        if (mSaveAlbumDialogView == null) {
            mSaveAlbumDialogView = new SaveAlbumDialogView(this);
        }
        if (!mSaveAlbumDialogView.isShowing()) {
            // The text is set only when the dialog is not already showing.
            mSaveAlbumDialogView.setText("图片已保存到相册，请选择图片\n分享给好友吧！");
            mSaveAlbumDialogView.show();
        }
        isDeleteFile = false;
        updateMediaDataBase(imagePath);
    }

    /**
     * Decodes the full image file into a bitmap and passes it to UShareUtils with a fixed title
     * for the chosen platform.
     */
    private void UMShare(USharePlatformType platformType) {
        Bitmap bm = BitmapFactory.decodeFile(imagePath);
        UShareUtils.Localshare(this, "颜+", bm, platformType);
    }

    /**
     * Filter applied by VideoClipper to every clip made before sharing.
     */
    private MagicFilterType filterType = MagicFilterType.WARM; // 添加的滤镜类型
    /**
     * Cache path of the clipped video. Once it is non-empty, testVideo skips clipping. It is set
     * back to null only when clipVideo throws.
     */
    private String outputPath = null;
    /**
     * Written by the finish callback and read by testVideo; volatile keeps both sides seeing the
     * latest value.
     */
    private volatile boolean isClipping = false;

    private void testVideo(String videoPath, final int videoDuration) {
        // 检测是否支持裁剪
        if (!TextUtils.isEmpty(outputPath)) {
            if (!isClipping) {
                mLooperHandler.sendEmptyMessage(1);
            }
            return;
        }
        MediaExtractor mMediaExtractor = new MediaExtractor();
        int index_video = -1;
        int index_audio = -1;
        try {
            mMediaExtractor.setDataSource(videoPath);
            // A video or audio track of any type other than H.264 or AAC rejects the whole file at
            // once. Tracks of other kinds are skipped.
            for (int j = 0; j < mMediaExtractor.getTrackCount(); j++) {
                MediaFormat format = mMediaExtractor.getTrackFormat(j);
                if (format.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                    if (MediaFormat.MIMETYPE_VIDEO_AVC.equals(format.getString(MediaFormat.KEY_MIME))) {
                        index_video = j;
                    } else {
                        Toast.makeText(ShiSeVideoActivity.this, "视频格式不支持", Toast.LENGTH_SHORT).show();
                        mMediaExtractor.release();
                        return;
                    }
                } else if (format.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                    if (MediaFormat.MIMETYPE_AUDIO_AAC.equals(format.getString(MediaFormat.KEY_MIME))) {
                        index_audio = j;
                    } else {
                        Toast.makeText(ShiSeVideoActivity.this, "视频格式不支持", Toast.LENGTH_SHORT).show();
                        mMediaExtractor.release();
                        return;
                    }
                }
            }
            mMediaExtractor.release();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(ShiSeVideoActivity.this, "视频格式不支持", Toast.LENGTH_SHORT).show();
            mMediaExtractor.release();
            return;
        }

        // Both kinds are required, so a video without an audio track is rejected too. If several
        // tracks match, the last index found is kept.
        if (index_video == -1 || index_audio == -1) {
            Toast.makeText(ShiSeVideoActivity.this, "视频格式不支持", Toast.LENGTH_SHORT).show();
            return;
        }

        VideoClipper mVideoClipper = new VideoClipper();
        mVideoClipper.setInputVideoPath(videoPath);
        // 设置输出文件路径
        outputPath = FileUtils.getExternalCacheDirectory(this, null) + "/" + System.currentTimeMillis() + ".mp4";
        // 设置滤镜效果
        mVideoClipper.setFilterType(filterType);
        mVideoClipper.setOutputVideoPath(outputPath);
        mVideoClipper.setOnVideoCutFinishListener(new VideoClipper.OnVideoCutFinishListener() {
            @Override
            public void onFinish() {
                isClipping = false;
                mLooperHandler.sendEmptyMessage(1);
            }
        });
        try {
            // Set before clipVideo, so a tap during clipping hits the early return. If clipVideo
            // throws, outputPath is cleared so the next tap starts a new clip.
            isClipping = true;
            Toasty.success(this, "视频正在压缩，请稍候!", Toast.LENGTH_SHORT, false).show();
            // Clips from 0 to the full duration, with the end given as videoDuration*1000; for
            // example, 12 becomes 12000.
            mVideoClipper.clipVideo(0, videoDuration * 1000);
        } catch (Exception e) {
            e.printStackTrace();
            isClipping = false;
            outputPath = null;
            AppLogUtils.e("加水印报错:");
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep the activity alive.
     * Message 1 shares outputPath to the package for shareType; any other shareType does nothing.
     */
    private static class LooperHandler extends Handler {
        WeakReference<ShiSeVideoActivity> mWeakReference;

        LooperHandler(ShiSeVideoActivity mActivity) {
            mWeakReference = new WeakReference<>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity may already be collected when a late clip finishes, so the message is
            // dropped then.
            ShiSeVideoActivity mActivity = mWeakReference.get();
            // 这里记得判空
            if (null == mActivity) {
                return;
            }
            if (msg.what == 1) {
                switch (mActivity.shareType) {
                    case 1: {
                        PlatformUtil.shareVideo(mActivity, "com.tencent.mobileqq", mActivity.outputPath);
                    }
                    break;
                    case 2: {
                        PlatformUtil.shareVideo(mActivity, "com.tencent.mm", mActivity.outputPath);
                    }
                    break;
                    default:
                        break;
                }
            }
        }
    }

    private LooperHandler mLooperHandler;

    /**
     * Creates the loading dialog once, on first use, and shows it only when it is not already
     * visible.
     */
    private void showLoadingDialog() {
        if (mLoadingDialog == null)
            mLoadingDialog = DialogUtils.createLoadingDialog(this, false);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 关闭dialog
     */
    public void dismissDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
