/*
 * Stand-in for the microphone encoder that goes with the video encoder (see MediaEncoder): it takes part in
 * the muxer's prepare/start/stop; no sound is recorded.
 */
package sensetime.senseme.com.effects.encoder;

public class MediaAudioEncoder extends MediaEncoder {

    public MediaAudioEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
        super(muxer, listener);
    }
}
