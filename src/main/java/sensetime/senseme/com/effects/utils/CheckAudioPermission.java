/*
 * Decides whether the app can record by checking the runtime permission, then opening the
 * microphone at 44100 Hz mono 16-bit and reading one buffer. Any failure on the way, from a
 * non-positive buffer size to an exception or an empty read, yields false. A recorder that was
 * created is stopped and released in every case.
 */
package sensetime.senseme.com.effects.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.support.v4.content.ContextCompat;

/**
 * 检查录音权限：6.0 以上先看运行时权限，再试着打开麦克风读一次数据
 * （部分 6.0 以下的机型拒绝录音后不抛异常，只能读不到数据）
 */
public class CheckAudioPermission {
    private static final int SAMPLE_RATE = 44100;

    public static boolean isHasPermission(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize returns a negative error code for unsupported parameters, so anything
        // not positive means no usable microphone.
        if (bufferSize <= 0) {
            return false;
        }
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            audioRecord.startRecording();
            // A start that did not take effect leaves the recorder outside the recording state,
            // which counts as no permission.
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return false;
            }
            byte[] buffer = new byte[bufferSize];
            // Only a read of at least one byte grants permission; 0 or a negative error code gives
            // false.
            return audioRecord.read(buffer, 0, bufferSize) > 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (audioRecord != null) {
                try {
                    // stop throws IllegalStateException on a recorder that never started; it is
                    // caught so release still runs.
                    audioRecord.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                audioRecord.release();
            }
        }
    }
}
