/*
 * Lets the user choose a window of min(duration, videTimeTemp) seconds with a seek bar while the
 * video loops in a VideoView. On OK the file is either copied whole or remuxed to that window on a
 * background thread. The result is then returned on the UI thread. mStartTime and mClipTime are
 * set on the UI thread and read by the worker thread.
 */
package com.dordatec.core.activity.video.splicing;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.core.R;
import com.dordatec.core.activity.VideoPickerActivity;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.BaseSwitchUtils;
import com.dordatec.core.util.DateFormatUtils;
import com.dordatec.core.util.DialogUtils;
import com.dordatec.core.util.FileUtils;
import com.dordatec.core.util.SystemUtils;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 视频剪辑：从视频中截取一段，长度不超过最大时长 videTimeTemp（秒）
 * <p>
 * 参数 status、video_path、video_time（秒）；拖动选择起点，"完成"后返回 status、video_path、video_time。
 * 视频不超过最大时长时返回原视频的副本（发布成功后会删掉交出去的文件，相册里的原视频要留着）。
 */
public class EsayVideoEditActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * 视频最大时长（秒）：取自用户信息的 videoTime（见 SharedUtils.saveUser）
     */
    public static int videTimeTemp = 60;

    /**
     * Passed through unchanged into the result so the caller gets back the value it sent.
     */
    int mStatus;
    String mVideoPath;
    int mVideoTime;   // 视频时长（秒）
    int mClipTime;    // 截取时长（秒）
    int mStartTime;   // 截取起点（秒）
    VideoView mVideoView;
    TextView mTimeView;
    /**
     * Shown while clipping and dismissed on the UI thread once the worker finishes.
     */
    Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esay_video_edit);
        SystemUtils.setStatusBarTextColor(getWindow(), true);
        mStatus = getIntent().getIntExtra("status", 0);
        mVideoPath = getIntent().getStringExtra(BaseSwitchUtils.VIDEO_PATH);
        mVideoTime = getIntent().getIntExtra(BaseSwitchUtils.VIDEO_TIME, 0);
        if (mVideoTime <= 0) {
            // Used when the caller gave no length, e.g. 45300 ms becomes 45 s.
            mVideoTime = VideoPickerActivity.getVideoDuration(mVideoPath) / 1000;
        }
        // A 150 s video with a 60 s limit gives a 60 s window; a 40 s video gives 40.
        mClipTime = Math.min(mVideoTime, videTimeTemp);

        findViewById(R.id.ib_back).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        mTimeView = findViewById(R.id.tv_time);
        SeekBar seekBar = findViewById(R.id.seek_bar);
        // The bar's range is the last valid start, e.g. 150 - 60 = 90, so the window 90–150 ends
        // at the video's end. A video within the limit gets max 0 and cannot be moved.
        seekBar.setMax(mVideoTime - mClipTime);
        seekBar.setOnSeekBarChangeListener(this);
        mVideoView = findViewById(R.id.video);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping keeps the preview playing while the user adjusts the start.
                mp.setLooping(true);
            }
        });
        mVideoView.setVideoPath(mVideoPath);
        showTime();
    }

    private void showTime() {
        // Long arithmetic keeps the seconds-to-milliseconds conversion from overflowing int.
        mTimeView.setText(DateFormatUtils.getTimeShort(mStartTime * 1000L) + " - "
                + DateFormatUtils.getTimeShort((mStartTime + mClipTime) * 1000L) + "  共" + mClipTime + "秒");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mStartTime = progress;
        showTime();
        // Progress is in seconds, but seekTo takes milliseconds.
        mVideoView.seekTo(progress * 1000);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int viewId = view.getId();
        if (viewId == R.id.ib_back) {
            finish();
        } else if (viewId == R.id.tv_ok) {
            clip();
        }
    }

    private void clip() {
        mVideoView.pause();
        mLoadingDialog = DialogUtils.createLoadingDialog(this, false);
        mLoadingDialog.show();
        // The external cache dir is null when external storage is unavailable, so the internal
        // cache is used then.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        final File out = FileUtils.createFile(dir, "VID_", ".mp4");
        // Copying or remuxing blocks, so it runs off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean clipped = false;
                try {
                    // Equal lengths mean the window is the whole video, so a plain byte copy with
                    // Okio is enough.
                    if (mClipTime == mVideoTime) {
                        Source source = Okio.source(new File(mVideoPath));
                        BufferedSink sink = Okio.buffer(Okio.sink(out));
                        try {
                            sink.writeAll(source);
                        } finally {
                            // Closing the buffered sink also flushes any bytes still in its
                            // buffer.
                            sink.close();
                            source.close();
                        }
                    } else {
                        // Seconds become microseconds: a start of 30 with a 60 s clip gives
                        // 30,000,000 to 90,000,000.
                        clipVideo(mVideoPath, out.getAbsolutePath(), mStartTime * 1000000L, (mStartTime + mClipTime) * 1000000L);
                    }
                    clipped = true;
                } catch (Exception e) {
                    // Any failure is logged and leaves clipped false, so the UI side shows the
                    // failure toast instead of returning.
                    AppLogUtils.e("视频剪辑失败:" + e);
                }
                final boolean success = clipped;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingDialog.dismiss();
                        if (success) {
                            // Reports the window length in seconds, not a length read back from
                            // the new file.
                            onVideoEdited(out.getAbsolutePath(), mClipTime);
                        } else {
                            Toasty.success(EsayVideoEditActivity.this, "视频剪辑失败", Toast.LENGTH_SHORT, false).show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 剪辑完成：返回剪辑后的视频
     */
    protected void onVideoEdited(String videoPath, int videoTime) {
        setResult(RESULT_OK, new Intent().putExtra("status", mStatus)
                .putExtra(BaseSwitchUtils.VIDEO_PATH, videoPath)
                .putExtra(BaseSwitchUtils.VIDEO_TIME, videoTime));
        finish();
    }

    /**
     * 不重新编码，复制 [startUs, endUs] 的音视频帧；从起点前最近的关键帧开始
     */
    static void clipVideo(String src, String dest, long startUs, long endUs) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(src);
            muxer = new MediaMuxer(dest, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] tracks = new int[trackCount];
            // Starts at 1 MiB and is raised to the largest KEY_MAX_INPUT_SIZE of any track, so one
            // buffer fits every sample.
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
                // Copying the rotation as an orientation hint keeps rotated recordings upright; it
                // has to be set before muxer.start.
                if (format.getString(MediaFormat.KEY_MIME).startsWith("video/") && format.containsKey("rotation-degrees")) {
                    muxer.setOrientationHint(format.getInteger("rotation-degrees"));
                }
                extractor.selectTrack(i);
                // tracks maps each extractor track index to its muxer index; the write below
                // relies on this mapping.
                tracks[i] = muxer.addTrack(format);
            }
            // MediaMuxer accepts no more tracks after start, so start comes only after the loop
            // has added them all.
            muxer.start();
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            // Seeking to the previous sync sample makes the output begin on a keyframe. firstUs is
            // the time base, so with a 30 s start and a keyframe at 28.5 s, output times start at
            // 0 from 28,500,000.
            long firstUs = extractor.getSampleTime();
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // readSampleData returns -1 once no samples remain, which ends the loop.
            while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
                long timeUs = extractor.getSampleTime();
                // Samples arrive interleaved across tracks in time order, so the first one past
                // endUs ends copying for every track.
                if (timeUs > endUs) {
                    break;
                }
                // Skips samples from other tracks that lie before the keyframe, so no output time
                // is negative.
                if (timeUs >= firstUs) {
                    info.offset = 0;
                    info.presentationTimeUs = timeUs - firstUs;
                    // Maps the extractor sync flag to the muxer's key-frame flag.
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
                }
                extractor.advance();
            }
            // stop writes the finished MP4; release in finally frees both objects even on failure.
            muxer.stop();
        } finally {
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also starts the first playback, since onResume follows onCreate.
        mVideoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();
    }
}
