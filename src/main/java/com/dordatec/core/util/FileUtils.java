/*
 * Computes the size of a file or a whole directory tree in a chosen unit, and builds timestamped
 * file names inside a folder, creating the folder first when needed.
 */
package com.dordatec.core.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具类
 */
public class FileUtils {

    private static final int SIZETYPE_B = 1;
    private static final int SIZETYPE_KB = 2;
    private static final int SIZETYPE_MB = 3;
    private static final int SIZETYPE_GB = 4;

    /**
     * 文件或文件夹大小
     *
     * @param sizeType 1 B，2 KB，3 MB，4 GB
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        // Example: a 3145728-byte tree asked for with sizeType 3 returns 3.0; any sizeType other
        // than 2, 3 or 4 returns plain bytes.
        long size = getSize(new File(filePath));
        switch (sizeType) {
            case SIZETYPE_KB:
                return size / 1024.0;
            case SIZETYPE_MB:
                return size / 1024.0 / 1024.0;
            case SIZETYPE_GB:
                return size / 1024.0 / 1024.0 / 1024.0;
            default:
                return size;
        }
    }

    private static long getSize(File file) {
        // A path that does not exist is not a directory, so it reaches File.length, which returns
        // 0 for it.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null on an I/O error, so an unreadable directory counts as 0.
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * 在目录下按时间生成文件名：prefix + 时间 + suffix
     */
    public static File createFile(File folder, String prefix, String suffix) {
        if (!folder.exists() || !folder.isDirectory()) {
            folder.mkdirs();
        }
        // The name has second resolution, so two calls with the same folder, prefix and suffix
        // within one second return the same File; the time uses the device's default time zone.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        return new File(folder, prefix + time + suffix);
    }
}
