/*
 * Stand-in for the video encoder fed by the GL renderer's surface (see MediaEncoder): it takes part in the
 * muxer's prepare/start/stop; no frame of the given size is encoded.
 */
package sensetime.senseme.com.effects.encoder;

public class MediaVideoEncoder extends MediaEncoder {

    public MediaVideoEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener, int width, int height) {
        super(muxer, listener);
    }
}
