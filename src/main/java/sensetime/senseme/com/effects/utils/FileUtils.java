/*
 * Gives model file names and cache and photo paths, and copies bundled assets into the app's files
 * directory. getFilePath copies a single asset once and reuses that copy on later calls.
 * copyBeautyFiles copies every entry of an asset folder on each call. Both go through copyAsset,
 * which writes through a 4 KiB buffer and deletes the target when reading or writing fails.
 */
package sensetime.senseme.com.effects.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具：模型名称、素材从 assets 拷贝、图片与缓存路径
 */
public class FileUtils {
    private static final String MODEL_NAME_ACTION = "M_SenseME_Face_Video.model";
    private static final String MODEL_NAME_FACE_EXTRA = "M_SenseME_Face_Extra.model";

    /** 人脸跟踪模型（assets 中的文件名） */
    public static String getActionModelName() {
        return MODEL_NAME_ACTION;
    }

    /** 额外人脸关键点模型（assets 中的文件名） */
    public static String getFaceExtraModelName() {
        return MODEL_NAME_FACE_EXTRA;
    }

    /**
     * 外部缓存目录（没有外部存储时用内部缓存），type 不为空时取其下的子目录
     */
    public static String getExternalCacheDirectory(Context context, String type) {
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache is used instead.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (type != null && type.length() > 0) {
            dir = new File(dir, type);
        }
        if (!dir.exists()) {
            // The mkdirs result is not checked; the path is returned even if the folder could not
            // be made.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 相册中新建一个图片文件（DCIM/Camera/IMG_时间.jpg）
     */
    public static File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        // Names have one-second resolution, so two calls in the same second return the same file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        return new File(mediaStorageDir, "IMG_" + timeStamp + ".jpg");
    }

    /**
     * assets 中的素材拷贝到应用 files 目录后的路径
     *
     * @param fileName assets 中的相对路径，如 face_morph/beautyb.zip
     * @return 拷贝后的路径；assets 中没有该文件时为 null
     */
    public static String getFilePath(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        // An existing file is returned without comparing it to the asset, so a changed asset is
        // not copied again while the old copy remains; null means the copy failed.
        if (!file.exists() && !copyAsset(context.getAssets(), fileName, file)) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * 把 assets 中 dirName 目录下的素材拷贝到 files/dirName
     */
    public static void copyBeautyFiles(Context context, String dirName) {
        String[] files;
        try {
            files = context.getAssets().list(dirName);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // With no listing, nothing is copied.
        if (files == null) return;
        File dir = new File(context.getFilesDir(), dirName);
        // Each entry is copied over whatever file is already there.
        for (String name : files) {
            copyAsset(context.getAssets(), dirName + "/" + name, new File(dir, name));
        }
    }

    private static boolean copyAsset(AssetManager assets, String assetPath, File dest) {
        File parent = dest.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assets.open(assetPath);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            // Deleting a partial copy keeps getFilePath from later returning a truncated file as
            // if it were complete.
            dest.delete();
            return false;
        } finally {
            // Both streams are closed on every path; close errors are printed and ignored.
            close(in);
            close(out);
        }
    }

    private static void close(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
