/*
 * Static image helpers with no shared state. One launches an external crop activity that writes
 * its result to a Uri the caller chooses. One grabs the frame at the start of a video, and one
 * turns a photo's EXIF orientation tag into a rotation in degrees.
 */
package com.dordatec.core.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

/**
 * 图片工具类：裁剪、视频首帧、旋转角度
 */
public class BitmapUtils {

    /**
     * 裁剪回调的 requestCode
     */
    private static final int REQUEST_CROP = 1030;

    /**
     * 调用系统裁剪，结果写到 outputUri
     */
    public static void startPhotoZoom(Uri uri, Uri outputUri, Activity activity) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Both grants are needed because the crop activity belongs to another app: it reads the
        // input Uri and writes the cropped JPEG into outputUri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        // With return-data off, the result does not come back as an extra; the caller reads the
        // cropped image from outputUri once onActivityResult reports request code 1030.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 视频第一帧
     */
    public static Bitmap getVideoStartBitmap(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // The time is in microseconds, so 0 asks for the frame at the very start; the
            // retriever may return null when no frame can be decoded.
            return retriever.getFrameAtTime(0);
        } finally {
            try {
                // Release runs even when setDataSource throws, and any error from release itself
                // is dropped so it cannot replace the method's own result or exception.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 图片的旋转角度
     */
    public static int getBitmapDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag reads as ORIENTATION_NORMAL; mirrored orientations also fall to the
            // default branch and yield 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file is treated as unrotated rather than failing the caller.
            return 0;
        }
    }
}
