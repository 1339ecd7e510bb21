/*
 * Stand-in for Tiny (com.zxy.tiny): compresses images with Android's Bitmap. Each source (a file,
 * a path or a Bitmap) is written as a JPEG, its quality lowered until the file is at most
 * FileCompressOptions.size KB; the work runs off the main thread and the callback on it.
 */
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileBatchCallback;
import com.zxy.tiny.callback.FileCallback;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Tiny {
    private static final Tiny INSTANCE = new Tiny();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public Job source(File file) {
        return new Job(new Object[]{file});
    }

    public Job source(String path) {
        return new Job(new Object[]{path});
    }

    public Job source(String[] paths) {
        return new Job(paths);
    }

    public Job source(Bitmap bitmap) {
        return new Job(new Object[]{bitmap});
    }

    public static class FileCompressOptions {
        /** 压缩后文件的最大大小（KB），0 表示不限 */
        public float size;
        /** 为 true 时覆盖源文件 */
        public boolean overrideSource;
    }

    public static class Job {
        private final Object[] mSources;
        private FileCompressOptions mOptions = new FileCompressOptions();

        Job(Object[] sources) {
            mSources = sources;
        }

        public Job asFile() {
            return this;
        }

        public Job batchAsFile() {
            return this;
        }

        public Job withOptions(FileCompressOptions options) {
            mOptions = options;
            return this;
        }

        public void compress(final FileCallback callback) {
            run(new Result() {
                @Override
                public void done(boolean ok, Bitmap[] bitmaps, String[] files) {
                    callback.callback(ok, files[0]);
                }
            });
        }

        public void compress(final FileWithBitmapCallback callback) {
            run(new Result() {
                @Override
                public void done(boolean ok, Bitmap[] bitmaps, String[] files) {
                    callback.callback(ok, bitmaps[0], files[0]);
                }
            });
        }

        public void batchCompress(final FileBatchCallback callback) {
            run(new Result() {
                @Override
                public void done(boolean ok, Bitmap[] bitmaps, String[] files) {
                    callback.callback(ok, files);
                }
            });
        }

        private void run(final Result result) {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap[] bitmaps = new Bitmap[mSources.length];
                    final String[] files = new String[mSources.length];
                    boolean ok = true;
                    for (int i = 0; i < mSources.length; i++) {
                        try {
                            bitmaps[i] = compressOne(mSources[i], i, files);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ok = false;
                        }
                    }
                    final boolean success = ok;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            result.done(success, bitmaps, files);
                        }
                    });
                }
            });
        }

        private Bitmap compressOne(Object source, int index, String[] files) throws Exception {
            File sourceFile = source instanceof File ? (File) source : source instanceof String ? new File((String) source) : null;
            // The image keeps its full pixel size and only the JPEG quality drops, whereas Tiny
            // also scales the bitmap down before compressing it.
            Bitmap bitmap = sourceFile != null ? BitmapFactory.decodeFile(sourceFile.getPath()) : (Bitmap) source;
            if (bitmap == null) {
                throw new IllegalArgumentException("不是图片: " + source);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            while (mOptions.size > 0 && bytes.size() > mOptions.size * 1024 && quality > 10) {
                quality -= 10;
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            }
            File out = sourceFile != null && mOptions.overrideSource ? sourceFile
                    : new File(System.getProperty("java.io.tmpdir"), "tiny_" + System.nanoTime() + "_" + index + ".jpg");
            OutputStream stream = new FileOutputStream(out);
            try {
                bytes.writeTo(stream);
            } finally {
                stream.close();
            }
            files[index] = out.getPath();
            return bitmap;
        }
    }

    private interface Result {
        void done(boolean ok, Bitmap[] bitmaps, String[] files);
    }
}
