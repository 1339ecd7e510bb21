package com.obdetra.qiniu;

import com.dordatec.androidproject.activity.news.RecordingVideoActivity;

/**
 * 短视频录制（SwitchUtils.toPLVideo，startActivityForResult，无参数）
 * <p>
 * 即视频录制页 RecordingVideoActivity：录制或从相册选取，返回 data 中的 video、video_time。
 */
public class PLVideoActivity extends RecordingVideoActivity {
}
