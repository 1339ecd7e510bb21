/*
 * Stand-in for the recording encoders. The real ones feed MediaCodec from the GL renderer's surface and the
 * microphone; here there is no camera frame and no renderer, so an encoder only goes through the states that
 * the screens wait for: it joins its muxer, reports onPrepared when the muxer prepares and onStopped when it
 * stops. No video data is encoded.
 */
package sensetime.senseme.com.effects.encoder;

import java.io.IOException;

public abstract class MediaEncoder {

    public interface MediaEncoderListener {
        void onPrepared(MediaEncoder encoder);

        void onStopped(MediaEncoder encoder);
    }

    protected final MediaMuxerWrapper mMuxer;
    protected final MediaEncoderListener mListener;
    protected volatile boolean mIsCapturing;

    public MediaEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
        if (muxer == null) throw new NullPointerException("MediaMuxerWrapper is null");
        if (listener == null) throw new NullPointerException("MediaEncoderListener is null");
        mMuxer = muxer;
        mListener = listener;
        mMuxer.addEncoder(this);
    }

    void prepare() throws IOException {
        mListener.onPrepared(this);
    }

    void startRecording() {
        mIsCapturing = true;
    }

    void stopRecording() {
        if (!mIsCapturing) return;
        mIsCapturing = false;
        mListener.onStopped(this);
    }
}
