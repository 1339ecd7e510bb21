/*
 * Records camera video clips and hands the chosen file back to the calling screen as an activity
 * result. The record button toggles recording by posting messages to LooperHandler: start builds a
 * muxer with video and optional audio encoders and a one-second Timer, and every stop path
 * finalises the clip, deletes it if shorter than two seconds and resets the counters. Every tick
 * increments the elapsed count and stops recording once the seconds counter reaches
 * EsayVideoEditActivity.videTimeTemp. The concat button, compression and the video picker each end
 * by returning a path plus videoTime under the "data" key and finishing.
 */
package com.dordatec.androidproject.activity.news;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.esay.ffmtool.FfmpegTool;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.obdetra.qiniu.SectionProgressBar;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.core.activity.video.splicing.EsayVideoEditActivity;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.BaseSwitchUtils;
import com.dordatec.core.util.SystemUtils;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sensetime.senseme.com.effects.display.CameraDisplayDoubleInput;
import sensetime.senseme.com.effects.encoder.MediaAudioEncoder;
import sensetime.senseme.com.effects.encoder.MediaEncoder;
import sensetime.senseme.com.effects.encoder.MediaMuxerWrapper;
import sensetime.senseme.com.effects.encoder.MediaVideoEncoder;
import sensetime.senseme.com.effects.utils.Accelerometer;
import sensetime.senseme.com.effects.utils.CheckAudioPermission;

public class RecordingVideoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Folder used only by compress to build the compressed output file name.
     */
    public String VIDEO_STORAGE_DIR = Environment.getExternalStorageDirectory() + "/ShortVideo/";
    private ImageView iv_record_btn;
    private FrameLayout mPreviewFrameLayout;
    private GLSurfaceView glSurfaceView;
    private Accelerometer mAccelerometer = null;
    /**
     * Passed to the progress bar as its proceeding speed; nothing in this class changes it.
     */
    double mRecordSpeed = 1.0;
    /**
     * Read once in initCamera; decides whether startRecording attaches an audio encoder to the
     * muxer.
     */
    private boolean mIsHasAudioPermission = false;

    private MediaMuxerWrapper mMuxer;
    private MediaVideoEncoder mMediaVideoEncoder;
    private MediaAudioEncoder mMediaAudioEncoder;
    private CameraDisplayDoubleInput mCameraDisplay;

    /**
     * Set by onPause and cleared by onResume or a camera switch; while true, taps on the record
     * button post no messages.
     */
    private boolean mIsPaused = false;
    /**
     * Becomes true only after the handler sees a non-null muxer from startRecording, and is
     * cleared by both stop paths, so it guards against stopping twice.
     */
    private boolean mIsRecording = false;
    /**
     * Start of the current clip in wall-clock milliseconds; stopRecording subtracts it to place
     * the progress bar breakpoint.
     */
    private long mStartTime;
    private long mLastUpdateTime;
    private Timer mTimer;
    private TimerTask mTimerTask;
    SectionProgressBar mSectionProgressBar;
    /**
     * Elapsed recording time, advanced once per timer tick by updateTimer and zeroed by
     * resetTimer.
     */
    private int mTimeSeconds = 0;
    private int mTimeMinutes = 0;
    private LooperHandler looperHandler;
    public static final int MSG_SAVING_IMG = 1;
    public static final int MSG_SAVED_IMG = 2;
    /**
     * Message codes handled by LooperHandler; the same handler is also given to the camera
     * display.
     */
    private static final int MSG_NEED_START_RECORDING = 10;
    private static final int MSG_STOP_RECORDING = 11;
    private static final int MSG_NEED_UPDATE_TIMER = 8;
    //压缩
    FfmpegTool ffmpegTool;
    /**
     * Runs compression jobs off the calling thread, with at most three at once.
     */
    ExecutorService executorService = Executors.newFixedThreadPool(3);
    /**
     * True from the start of compress until the compression callback fires.
     */
    private boolean isCompress = false;
    private String destPath = "";
    /**
     * Copied from the seconds counter when a clip stops and sent back as "video_time".
     */
    private int videoTime;

    @Override
    protected void init(Bundle savedInstanceState) {
        AppLogUtils.e("init视频录制");
        SystemUtils.setStatusBarTextColor(getWindow(), true);
        SystemUtils.setStatusBar(getWindow());
        mAccelerometer = new Accelerometer(getApplicationContext());
        looperHandler = new LooperHandler(this);
        glSurfaceView = findViewById(R.id.id_gl_sv1);
        iv_record_btn = findViewById(R.id.iv_record_btn);
        iv_record_btn.setOnClickListener(this);
        mSectionProgressBar = findViewById(R.id.record_progressbar);
        mSectionProgressBar.setFirstPointTime(0);
        mSectionProgressBar.setProceedingSpeed(mRecordSpeed);
        AppLogUtils.e("RecordingVideoActivity:init"+EsayVideoEditActivity.videTimeTemp);
        // Total bar length is the clip limit plus two seconds, in milliseconds; for example a
        // videTimeTemp of 15 gives 17000.
        mSectionProgressBar.setTotalTime(this, ( EsayVideoEditActivity.videTimeTemp+2) * 1000);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.switch_camera).setOnClickListener(this);
        findViewById(R.id.imageView).setOnClickListener(this);
        findViewById(R.id.concat).setOnClickListener(this);
        mPreviewFrameLayout = findViewById(R.id.id_preview_layout);
        // The display draws into the GLSurfaceView; the listener re-lays out the preview frame
        // whenever the preview size changes.
        mCameraDisplay = new CameraDisplayDoubleInput(getApplicationContext(), mDoubleInputChangePreviewSizeListener, glSurfaceView);
        mCameraDisplay.setHandler(looperHandler);
        // Must run after mCameraDisplay exists, since it configures beautify and filter on it.
        initCamera();
        ffmpegTool = FfmpegTool.getInstance(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the sensor and camera and clears the paused flag so the record button works
        // again.
        mAccelerometer.start();
        mIsPaused = false;
        mCameraDisplay.onResume();
        mCameraDisplay.setShowOriginal(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The clip in progress is finalised and the timer cancelled before the camera stops
        // delivering frames.
        stopMSRecording();
        mAccelerometer.stop();
        mCameraDisplay.onPause();
        mIsPaused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCameraDisplay.onDestroy();
        // Removes the last breakpoint from the progress bar.
        mSectionProgressBar.removeLastBreakPoint();
    }

    private void initCamera() {
        mCameraDisplay.enableBeautify(true);
        mCameraDisplay.enableFilter(true);
        mCameraDisplay.setIsShiSe(false);
        mIsHasAudioPermission = CheckAudioPermission.isHasPermission(this);
    }


    /**
     * Builds a fresh muxer per clip and sizes the video encoder to the current preview; prepare
     * must come before startRecording. On IOException mMuxer is set to null, which tells the
     * handler to skip the recording flag and timer.
     */
    private void startRecording() {
        try {
            mMuxer = new MediaMuxerWrapper(".mp4");
            mMediaVideoEncoder = new MediaVideoEncoder(mMuxer, mMediaEncoderListener, mCameraDisplay.getPreviewWidth(), mCameraDisplay.getPreviewHeight());
            AppLogUtils.e("宽高比:Width()"+mCameraDisplay.getPreviewWidth()+"  height:"+mCameraDisplay.getPreviewHeight());
            if (mIsHasAudioPermission) {
                mMediaAudioEncoder = new MediaAudioEncoder(mMuxer, mMediaEncoderListener);
            }
            mMuxer.prepare();
            mMuxer.startRecording();
            mSectionProgressBar.removeLastBreakPoint();
            // Paired with the stop time in stopRecording to measure the clip length.
            mStartTime = System.currentTimeMillis();
            mSectionProgressBar.setCurrentState(SectionProgressBar.State.START);
            iv_record_btn.setImageResource(R.drawable.btn_record_red);
        } catch (final IOException e) {
            AppLogUtils.e("startRecording:" + e.getMessage());
            mMuxer = null;
        }
    }

    private void stopRecording() {
        if (mMuxer != null) {
            // The path is captured before the muxer stops so the short-clip check and resultPath
            // act on this clip.
            mVideoFilePath = mMuxer.getFilePath();
            mSectionProgressBar.setCurrentState(SectionProgressBar.State.PAUSE);
            mLastUpdateTime = System.currentTimeMillis();
            // Breakpoint is elapsed time plus 300 ms; a clip started at 1000 and stopped at 6000
            // marks 5300.
            mSectionProgressBar.addBreakPointTime(mLastUpdateTime - mStartTime + 300);
            mMuxer.stopRecording();
        }
        System.gc();
    }

    /**
     * Links the video encoder to the camera display once it is prepared so rendered frames reach
     * it, and unlinks it when it stops.
     */
    private final MediaEncoder.MediaEncoderListener mMediaEncoderListener = new MediaEncoder.MediaEncoderListener() {
        @Override
        public void onPrepared(final MediaEncoder encoder) {
            if (encoder instanceof MediaVideoEncoder && mCameraDisplay != null)
                mCameraDisplay.setVideoEncoder((MediaVideoEncoder) encoder);
        }

        @Override
        public void onStopped(final MediaEncoder encoder) {
            if (encoder instanceof MediaVideoEncoder && mCameraDisplay != null)
                mCameraDisplay.setVideoEncoder(null);
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards a video picked from the gallery straight back to this activity's caller with
        // the same "video" and "video_time" keys.
        if (requestCode == BaseSwitchUtils.REQUEST_CODE_PATHVIDEO&&resultCode == RESULT_OK) {
            // Relies on the picker returning an intent with a "data" bundle whenever the result is
            // RESULT_OK.
            Bundle bundle = data.getBundleExtra("data");
            String path = bundle.getString("video");
            int videoTime = bundle.getInt("video_time");
            Bundle bundleTemp = new Bundle();
            bundleTemp.putString("video",path);
            bundleTemp.putInt("video_time",videoTime);
            setResult(RESULT_OK,new Intent().putExtra("data",bundleTemp));
            finish();
        }

    }
    private CameraDisplayDoubleInput.ChangePreviewSizeListener mDoubleInputChangePreviewSizeListener = new CameraDisplayDoubleInput.ChangePreviewSizeListener() {
        @Override
        public void onChangePreviewSize(int width, int height) {
            // The size callback may arrive off the UI thread, so the layout request is posted to
            // it.
            RecordingVideoActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPreviewFrameLayout.requestLayout();
                }
            });
        }
    };

    /**
     * Holds the activity weakly so queued messages and timer ticks do not keep a finished activity
     * alive.
     */
    private static class LooperHandler extends Handler {
        WeakReference<RecordingVideoActivity> mWeakReference;

        LooperHandler(RecordingVideoActivity activity) {
            mWeakReference = new WeakReference<RecordingVideoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RecordingVideoActivity mRecordingVideoActivity = mWeakReference.get();
            // Messages that arrive after the activity has been collected are dropped.
            if (mRecordingVideoActivity == null) {
                return;
            }

            switch (msg.what) {
                case MSG_NEED_START_RECORDING:
                    mRecordingVideoActivity.startRecording();
                    // A failed start leaves mMuxer null, so the flag stays false and no timer is
                    // created.
                    if (mRecordingVideoActivity.mMuxer == null)
                        break;
                    mRecordingVideoActivity.mIsRecording = true;
                    mRecordingVideoActivity.mTimer = new Timer();
                    // The task runs on the Timer's own thread and only posts a message, so
                    // updateTimer and its UI work run on the handler's thread.
                    mRecordingVideoActivity.mTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            Message message = mRecordingVideoActivity.looperHandler.obtainMessage(MSG_NEED_UPDATE_TIMER);
                            mRecordingVideoActivity.looperHandler.sendMessage(message);
                        }

                    };
                    // First tick after one second, then once every second.
                    mRecordingVideoActivity.mTimer.schedule(mRecordingVideoActivity.mTimerTask, 1000, 1000);
                    break;
                case MSG_STOP_RECORDING:

                    // Stopping happens 100 ms after the tap; the recording flag is checked again
                    // because another stop path may have run in that gap.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if(!mRecordingVideoActivity.mIsRecording)
                                return;
                            mRecordingVideoActivity.iv_record_btn.setImageResource(R.drawable.btn_record);
                            mRecordingVideoActivity.stopRecording();

                            // Clips under two seconds are deleted; a stop after one tick has
                            // mTimeSeconds 1, so the file at mVideoFilePath is removed and a
                            // warning shown.
                            if(mRecordingVideoActivity.mTimeMinutes == 0 && mRecordingVideoActivity.mTimeSeconds < 2 ) {
                                if(mRecordingVideoActivity.mVideoFilePath != null) {
                                    File fileDelete = new File(mRecordingVideoActivity.mVideoFilePath);
                                    if(fileDelete.exists())
                                        fileDelete.delete();
                                }
                                Toast toast = Toasty.success(mRecordingVideoActivity.getApplicationContext(), "视频不能少于2秒",Toast.LENGTH_SHORT, false);
                                toast.show();
                                VdsAgent.showToast(toast);
                            }
                            // Recorded even for a deleted short clip, so a later resultPath still
                            // finds that the file does not exist and returns no result.
                            mRecordingVideoActivity.videoTime = mRecordingVideoActivity.mTimeSeconds;
                            mRecordingVideoActivity.mIsRecording=false;
                            mRecordingVideoActivity.resetTimer();
                        }
                    }, 100);

                    break;
                case MSG_NEED_UPDATE_TIMER:
                    mRecordingVideoActivity.updateTimer();
                    break;

            }
        }
    }

    /**
     * Zeroes the counters and cancels both timer and task; startRecording's handler creates a new
     * Timer for each clip.
     */
    private void resetTimer() {
        mTimeMinutes = 0;
        mTimeSeconds = 0;
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
    }

    /**
     * Advances the elapsed time by one second, carrying into minutes when seconds reach 60.
     */
    private void updateTimer() {
        mTimeSeconds++;
        if (mTimeSeconds >= 60) {
            mTimeMinutes++;
            mTimeSeconds = 0;
        }

        String sMinutes;
        String sSeconds;

        if (mTimeSeconds < 10 && mTimeMinutes < 10) {
            sSeconds = "0" + mTimeSeconds;
            sMinutes = "0" + mTimeMinutes;
            String recordTime = "00:" + sMinutes + ":" + sSeconds;
        } else if (mTimeSeconds < 10 && mTimeMinutes >= 10) {
            sSeconds = "0" + mTimeSeconds;
            sMinutes = "" + mTimeMinutes;
            String recordTime = "00:" + sMinutes + ":" + sSeconds;
        } else if (mTimeSeconds >= 10 && mTimeMinutes < 10) {
            sSeconds = "" + mTimeSeconds;
            sMinutes = "0" + mTimeMinutes;
            String recordTime = "00:" + sMinutes + ":" + sSeconds;
        } else {
            sSeconds = "" + mTimeSeconds;
            sMinutes = "" + mTimeMinutes;
            String recordTime = "00:" + sMinutes + ":" + sSeconds;
        }
        AppLogUtils.e("mTimeSeconds:" + mTimeSeconds);
        // Checks only the seconds counter against the limit; with videTimeTemp 15 the fifteenth
        // tick stops recording.
        if (mTimeSeconds == EsayVideoEditActivity.videTimeTemp) {
            stopMSRecording();
            Toast toast = Toasty.success(this, "视频录制成功，已到达最大时长",Toast.LENGTH_SHORT, false);
            toast.show();
            VdsAgent.showToast(toast);
        }

    }

    /**
     * Path of the latest clip; it is set at each stop and keeps pointing at a clip even after that
     * clip is deleted.
     */
    private String mVideoFilePath = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_recording_video;
    }

    @Override
    protected void load(boolean refresh) {

    }

    @Override
    protected String getViewName() {
        return "视频录制";
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The record button either starts or stops, depending on mIsRecording at the time of the
        // tap.
        switch (v.getId()) {
            case R.id.iv_record_btn:
                if (!mIsRecording) {
                    if (!mIsPaused) {
                        // Start and stop messages are only posted on API 17 and newer.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            Message message = looperHandler.obtainMessage(MSG_NEED_START_RECORDING);
                            looperHandler.sendMessage(message);
                        }
                    }
                    Toast toast = Toast.makeText(getApplicationContext(), "开始录制", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0, 0);
                    toast.show();
                    VdsAgent.showToast(toast);

                } else {
                    if (!mIsPaused) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            Message message = looperHandler.obtainMessage(MSG_STOP_RECORDING);
                            looperHandler.sendMessage(message);
                            Toast toast = Toast.makeText(getApplicationContext(), "录制完成", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER,0, 0);
                            toast.show();
                            VdsAgent.showToast(toast);
                        }
                    }
                }
                break;

            case R.id.back:
                finish();
                break;
            case R.id.switch_camera:
                // The clip in progress is stopped, then the sensor and camera are cycled around
                // the switch so the display restarts with the other camera.
                stopMSRecording();
                mAccelerometer.stop();
                mCameraDisplay.onPause();
                mAccelerometer.start();
                mIsPaused = false;
                mCameraDisplay.switchCamera();
                mCameraDisplay.onResume();
                mCameraDisplay.setShowOriginal(false);
                break;

            case R.id.imageView:
                // The chosen video comes back through onActivityResult.
                BaseSwitchUtils.toVideoPicker(this, BaseSwitchUtils.REQUEST_CODE_PATHVIDEO);
                break;
            case R.id.concat:
                // Returns the latest clip to the caller, stopping it first if it is still
                // recording.
                resultPath(mVideoFilePath);
                break;
        }

    }


    /**
     * Immediate counterpart of MSG_STOP_RECORDING; it does nothing when not recording and is
     * called from onPause, the camera switch, the time limit and resultPath.
     */
    private void stopMSRecording() {
        if (mIsRecording) {
            iv_record_btn.setImageResource(R.drawable.btn_record);
            stopRecording();
            if(mTimeMinutes == 0 && mTimeSeconds < 2)
            {
                if(mVideoFilePath != null) {
                    File fileDelete = new File(mVideoFilePath);
                    if(fileDelete.exists())
                        fileDelete.delete();
                }
                Toast toast = Toast.makeText(getApplicationContext(), "视频不能少于2秒", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0, 0);
                toast.show();
                VdsAgent.showToast(toast);
            }
            videoTime = mTimeSeconds;
            mIsRecording = false;
            resetTimer();
        }
    }


    /**
     * Compresses on the executor into a timestamped file under VIDEO_STORAGE_DIR. On success the
     * source file is deleted and the compressed path is returned; on failure the original path is
     * returned.
     */
    public void compress(String path) {
        AppLogUtils.e("视频路径:" + path);
        isCompress = true;
        Toast toast = Toasty.success(this, "开始压缩视频，请稍候！",Toast.LENGTH_SHORT, false);
        toast.show();
        VdsAgent.showToast(toast);
        destPath = VIDEO_STORAGE_DIR + "compress_" + System.currentTimeMillis() + ".mp4";
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ffmpegTool.compressVideo(path, destPath, 3, new FfmpegTool.VideoResult() {
                    @Override
                    public void clipResult(int code, String srcPath, String destPath, boolean complete, int taskDuration) {
                        Toast toast = Toasty.success(getApplicationContext(), "压缩完成", Toast.LENGTH_SHORT, false);
                        toast.show();
                        VdsAgent.showToast(toast);
                        isCompress = false;
                        // When complete is false the source file is kept and returned unchanged.
                        if (!complete) {
                            Toast toasta = Toasty.success(getApplicationContext(), "压缩失败", Toast.LENGTH_SHORT, false);
                            toasta.show();
                            VdsAgent.showToast(toasta);
                            resultPath(srcPath);
                        } else {
                            File dex = new File(srcPath);
                            if (dex.exists()) {
                                dex.delete();
                            }
                            resultPath(destPath);
                        }
                    }
                });
            }
        });

    }

    /**
     * Finishes with RESULT_OK and a bundle of path and videoTime, but only if the file exists; a
     * null, empty or missing path shows a toast and keeps the activity open.
     */
    private void resultPath(String path) {
        if (mIsRecording) {
            stopMSRecording();
            // While recording, the argument is replaced by the clip just finalised by
            // stopMSRecording.
            path = mVideoFilePath;
        }
        if (path == null || path.equals("")) {
            Toast toast = Toasty.success(this, "文件不存在", Toast.LENGTH_SHORT, false);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            Toast toast = Toasty.success(this, "文件不存在", Toast.LENGTH_SHORT, false);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("video",path);
        bundle.putInt("video_time",videoTime);
        setResult(RESULT_OK,new Intent().putExtra("data",bundle));
        finish();
    }
}
