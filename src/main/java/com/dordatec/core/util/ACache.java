/*
 * String store with one file per key under files/ACache, shared through one instance per
 * directory. put writes UTF-8 bytes, getAsString reads them back, and a null value deletes the
 * entry. Every method synchronizes on the shared instance, so calls from different threads do not
 * interleave.
 */
package com.dordatec.core.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 草稿缓存：每个 key 存成一个文件，放在 files/ACache 下，清除缓存（CleanDataUtils）不会丢失草稿
 */
public class ACache {

    private static final String DIR_NAME = "ACache";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Keyed by absolute directory path; every context resolves to files/ACache, so one instance is
     * reused.
     */
    private static final Map<String, ACache> mInstanceMap = new HashMap<>();

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getFilesDir(), DIR_NAME);
        ACache cache = mInstanceMap.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            mInstanceMap.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File getFile(String key) {
        // The file name is the key's hashCode, so keys with equal hashes, such as "Aa" and "BB"
        // (both 2112), use the same file.
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * 保存字符串
     */
    public synchronized void put(String key, String value) {
        if (value == null) {
            // A null value deletes the entry instead of writing an empty file.
            remove(key);
            return;
        }
        // Creates the directory on each write, in case it does not exist yet or has been removed.
        mCacheDir.mkdirs();
        FileOutputStream out = null;
        try {
            // Opening without append replaces any earlier value for the key.
            out = new FileOutputStream(getFile(key));
            out.write(value.getBytes(UTF_8));
        } catch (IOException e) {
            // Errors are logged rather than thrown, so the caller cannot tell that a write failed.
            AppLogUtils.e("ACache put " + key + ": " + e);
        } finally {
            close(out);
        }
    }

    /**
     * 读取字符串，没有时返回 null
     */
    public synchronized String getAsString(String key) {
        File file = getFile(key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length, and the loop below reads until it is full
            // or the stream ends.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            // Decodes only the bytes actually read, which matters when the stream ends early.
            return new String(data, 0, read, UTF_8);
        } catch (IOException e) {
            AppLogUtils.e("ACache getAsString " + key + ": " + e);
            return null;
        } finally {
            close(in);
        }
    }

    public synchronized boolean remove(String key) {
        // Returns false when the key had no file.
        return getFile(key).delete();
    }

    /**
     * Close errors are ignored so they cannot replace a result or an earlier exception.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
