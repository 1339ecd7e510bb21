/*
 * Copies a time range of a video file's tracks, unchanged, into a new MPEG-4 file on a background
 * thread. Callers set the input and output paths, and optionally the finish listener, before
 * calling clipVideo. clipVideo opens both files on the calling thread, then hands the extractor
 * and muxer to a new thread that runs copyTracks and releases them. The filter setter stores
 * nothing, so the copy is the same whichever filter is chosen.
 */
package sensetime.senseme.com.effects.filter;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 视频裁剪：在后台线程把输入视频 [startPosition, startPosition + clipDur)（微秒）内的音视频数据
 * 原样写入输出文件，完成后回调 OnVideoCutFinishListener。
 * 滤镜要由 GL 渲染器重新绘制每一帧再编码，这里没有渲染器，所以不加滤镜。
 */
public class VideoClipper {

    public interface OnVideoCutFinishListener {
        void onFinish();
    }

    private String mInputVideoPath;
    private String mOutputVideoPath;
    private OnVideoCutFinishListener mListener;

    public void setInputVideoPath(String inputVideoPath) {
        mInputVideoPath = inputVideoPath;
    }

    public void setOutputVideoPath(String outputVideoPath) {
        mOutputVideoPath = outputVideoPath;
    }

    /**
     * 滤镜需要 GL 渲染器，这里不加滤镜
     */
    public void setFilterType(MagicFilterType filterType) {
    }

    public void setOnVideoCutFinishListener(OnVideoCutFinishListener listener) {
        mListener = listener;
    }

    /**
     * @param startPosition 开始位置（微秒）
     * @param clipDur       裁剪时长（微秒）
     */
    public void clipVideo(final long startPosition, final long clipDur) throws IOException {
        final MediaExtractor extractor = new MediaExtractor();
        final MediaMuxer muxer;
        // Both files are opened here, not on the worker thread, so a bad path reaches the caller
        // as an exception; if the muxer cannot be created, the extractor is released before
        // rethrowing.
        try {
            extractor.setDataSource(mInputVideoPath);
            muxer = new MediaMuxer(mOutputVideoPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException | RuntimeException e) {
            extractor.release();
            throw e;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    copyTracks(extractor, muxer, startPosition, startPosition + clipDur);
                    // onFinish runs on the worker thread, not the UI thread, and only after a copy
                    // with no exception; a failure is printed and the listener is not called.
                    if (mListener != null) {
                        mListener.onFinish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    extractor.release();
                    muxer.release();
                }
            }
        }).start();
    }

    private static void copyTracks(MediaExtractor extractor, MediaMuxer muxer, long start, long end) {
        int trackCount = extractor.getTrackCount();
        int[] muxerTracks = new int[trackCount];
        // The buffer starts at 1 MiB and grows to the largest KEY_MAX_INPUT_SIZE of any track: a
        // track declaring 2097152 gives a 2 MiB buffer, and one declaring 500000 leaves 1048576.
        int maxInputSize = 1024 * 1024;
        for (int i = 0; i < trackCount; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                maxInputSize = Math.max(maxInputSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
            }
            extractor.selectTrack(i);
            // muxerTracks maps extractor track i to the index addTrack returned; every track is
            // selected, so samples arrive interleaved and are routed through this table.
            muxerTracks[i] = muxer.addTrack(format);
        }
        // Seeking to the sync sample at or before start makes the output begin on a key frame;
        // samples between that key frame and start are written at time 0 by the clamp below.
        extractor.seekTo(start, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        muxer.start();
        ByteBuffer buffer = ByteBuffer.allocate(maxInputSize);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            info.size = extractor.readSampleData(buffer, 0);
            long time = extractor.getSampleTime();
            // At end of stream readSampleData returns a negative size, so the size is tested
            // first; a sample whose time equals end is still written.
            if (info.size < 0 || time > end) {
                break;
            }
            info.offset = 0;
            // Times are shifted so the clip starts at 0: with start 2000000, a sample at 2500000
            // is written at 500000.
            info.presentationTimeUs = time - start < 0 ? 0 : time - start;
            // The extractor's sync flag is carried over as the muxer's key-frame flag.
            info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                    ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            muxer.writeSampleData(muxerTracks[extractor.getSampleTrackIndex()], buffer, info);
            extractor.advance();
        }
        muxer.stop();
    }
}
