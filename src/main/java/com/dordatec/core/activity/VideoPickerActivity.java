/*
 * Lets the user pick one device video from a grid, or record a new one through the camera intent,
 * and returns its path and length in seconds. onCreate builds the adapter around the shared
 * mDisplayVideoList and starts the video loader. The loader calls onLoadFinished, which refills
 * that list and refreshes the grid. Item taps either start recording or open a preview. OK reads
 * the adapter's selection, and both OK and a finished recording end in setVideoResult.
 */
package com.dordatec.core.activity;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.core.R;
import com.dordatec.core.activity.video.splicing.EsayVideoEditActivity;
import com.dordatec.core.adapter.VideoPickerAdapter;
import com.dordatec.core.model.ImageFolder;
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.model.VideoItem;
import com.dordatec.core.util.BaseSwitchUtils;
import com.dordatec.core.util.FileUtils;
import com.dordatec.core.util.ImageLoadUtils;
import com.dordatec.core.util.SystemUtils;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择视频：网格列出本机视频，单选后"完成"返回 data 中的 video、video_time（秒）
 * <p>
 * 参数同 ImagePickerActivity（data 中 show_take_picture 为 true 时首格为拍摄），也可不带参数打开。
 */
public class VideoPickerActivity extends AppCompatActivity implements VideoPickerAdapter.OnItemClickListener, View.OnClickListener, ImageLoadUtils.OnLoadListener {

    /**
     * The adapter holds this same list object, so it is refilled in place rather than replaced.
     */
    ArrayList<VideoItem> mDisplayVideoList = new ArrayList<>();
    VideoPickerAdapter mAdapter;
    //拍摄的视频文件
    File mTakeVideoFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_picker);
        Bundle bundle = getIntent().getBundleExtra("data");
        // A missing "data" bundle means no record cell, which is why the screen can also be opened
        // without arguments.
        boolean showTakePicture = bundle != null && bundle.getBoolean("show_take_picture");
        SystemUtils.setStatusBarTextColor(getWindow(), true);
        findViewById(R.id.ib_back).setOnClickListener(this);
        TextView okView = findViewById(R.id.tv_ok);
        okView.setOnClickListener(this);
        // The selection lives in the adapter; OK reads it back through getFilePath and
        // getVideoTime.
        mAdapter = new VideoPickerAdapter(this, 1, showTakePicture, okView, null, mDisplayVideoList);
        ((GridView) findViewById(R.id.grid)).setAdapter(mAdapter);
        // 路径非空时 ImageLoadUtils 用的是视频加载器
        new ImageLoadUtils(this, "video", this);
    }

    @Override
    public void onLoadFinished(List<ImageFolder> imageFolderList) {
        // 第一个文件夹是全部视频
        if (imageFolderList.size() > 0) {
            // Clearing first keeps a repeated loader callback from duplicating entries.
            mDisplayVideoList.clear();
            for (ImageItem item : imageFolderList.get(0).imageList) {
                VideoItem videoItem = new VideoItem();
                videoItem.name = item.name;
                videoItem.path = item.path;
                videoItem.size = item.size;
                videoItem.addTime = item.addTime;
                // Opens a metadata retriever for each video in turn; the stored value is in
                // milliseconds.
                videoItem.durationp = getVideoDuration(item.path);
                mDisplayVideoList.add(videoItem);
            }
            // Only reached when at least one folder exists; an empty folder list leaves the grid
            // as it was.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int type, int position) {
        // 1 拍摄，2 预览
        if (type == 1) {
            takeVideo();
        } else {
            // Any type other than 1 is treated as a preview of the tapped entry's path.
            BaseSwitchUtils.toVideo(this, null, mDisplayVideoList.get(position).path, 0d);
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int viewId = view.getId();
        if (viewId == R.id.ib_back) {
            finish();
        } else if (viewId == R.id.tv_ok) {
            // A null path means nothing is selected, so a prompt is shown and the screen stays
            // open.
            if (mAdapter.getFilePath() == null) {
                Toast toast = Toasty.success(this, "请选择视频", Toast.LENGTH_SHORT, false);
                toast.show();
                VdsAgent.showToast(toast);
                return;
            }
            setVideoResult(mAdapter.getFilePath(), mAdapter.getVideoTime());
        }
    }

    private void takeVideo() {
        // 与拍照相同：有 SD 卡时存 DCIM/camera，否则存数据目录
        mTakeVideoFile = SystemUtils.existSDCard() ? new File(Environment.getExternalStorageDirectory(), "/DCIM/camera/") : Environment.getDataDirectory();
        // The directory chosen above is replaced by a new VID_*.mp4 file inside it.
        mTakeVideoFile = FileUtils.createFile(mTakeVideoFile, "VID_", ".mp4");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.dordatec.core.provider.ImagePickerProvider", mTakeVideoFile);
        } else {
            uri = Uri.fromFile(mTakeVideoFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The duration limit is in seconds, so a recording cannot run longer than the editor's
        // maximum clip length.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, EsayVideoEditActivity.videTimeTemp);
        // Uses the same request code as photo capture; onActivityResult checks only that code and
        // RESULT_OK.
        startActivityForResult(intent, BaseSwitchUtils.REQUEST_CODE_TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BaseSwitchUtils.REQUEST_CODE_TAKE_PICTURE && resultCode == RESULT_OK) {
            //通知系统媒体数据库更新
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri.fromFile(mTakeVideoFile)));
            // The duration is converted from milliseconds to seconds, so 12500 ms is returned as
            // 12.
            setVideoResult(mTakeVideoFile.getAbsolutePath(), getVideoDuration(mTakeVideoFile.getAbsolutePath()) / 1000);
        }
    }

    /**
     * Packs the path and seconds into a Bundle under DATA, which is the key callers read, then
     * closes the screen.
     */
    private void setVideoResult(String path, int time) {
        Bundle bundle = new Bundle();
        bundle.putString(BaseSwitchUtils.VIDEO, path);
        bundle.putInt(BaseSwitchUtils.VIDEO_TIME, time);
        setResult(RESULT_OK, new Intent().putExtra(BaseSwitchUtils.DATA, bundle));
        finish();
    }

    /**
     * 视频时长（毫秒），读不出时为 0
     */
    public static int getVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A path that cannot be opened throws a RuntimeException, which the catch below turns
            // into 0.
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata value is a millisecond string; a non-numeric value throws
            // NumberFormatException, which is also caught and gives 0.
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // Runs on every path so native resources are freed; errors from release are
                // dropped so they cannot replace the returned value.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
