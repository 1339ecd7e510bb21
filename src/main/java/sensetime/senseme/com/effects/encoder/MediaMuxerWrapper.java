/*
 * Stand-in for the muxer of the recording (see MediaEncoder). It names the output file in the album folder
 * (DCIM/Camera/VID_time.ext) and drives its encoders through prepare, start and stop; since the encoders
 * get no frames, no file is written at that path.
 */
package sensetime.senseme.com.effects.encoder;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MediaMuxerWrapper {
    private final String mOutputPath;
    private final List<MediaEncoder> mEncoders = new ArrayList<>();
    private boolean mIsStarted;

    /**
     * @param ext 文件后缀，如 .mp4
     */
    public MediaMuxerWrapper(String ext) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        mOutputPath = new File(dir, "VID_" + timeStamp + ext).getAbsolutePath();
    }

    public String getFilePath() {
        return mOutputPath;
    }

    void addEncoder(MediaEncoder encoder) {
        mEncoders.add(encoder);
    }

    public void prepare() throws IOException {
        for (MediaEncoder encoder : mEncoders) {
            encoder.prepare();
        }
    }

    public void startRecording() {
        mIsStarted = true;
        for (MediaEncoder encoder : mEncoders) {
            encoder.startRecording();
        }
    }

    public void stopRecording() {
        if (!mIsStarted) return;
        mIsStarted = false;
        for (MediaEncoder encoder : mEncoders) {
            encoder.stopRecording();
        }
    }
}
