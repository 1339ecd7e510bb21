/*
 * Loads images as Bitmaps turned upright from the orientation stored with them, and converts a
 * Bitmap to packed BGR bytes. File URIs take the angle from the file's Exif tag; content URIs take
 * it from the media store's orientation column. Both paths end in rotate, which returns the same
 * Bitmap when the angle is 0.
 */
package sensetime.senseme.com.effects.glutils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.sensetime.stmobile.model.STHumanAction;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片读取（按拍摄方向旋转）与格式转换
 */
public class STUtils {

    /**
     * 读取 file:// 图片，不旋转
     */
    public static Bitmap getBitmapFromFile(Uri uri) {
        // Only the URI's path is used, so this suits file URIs; a path that cannot be decoded
        // gives null.
        if (uri == null) return null;
        return BitmapFactory.decodeFile(uri.getPath());
    }

    /**
     * 读取 file:// 图片，按 Exif 中的方向旋转
     */
    public static Bitmap getBitmapFromFileAfterRotate(Uri uri) {
        Bitmap bitmap = getBitmapFromFile(uri);
        if (bitmap == null) return null;
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(uri.getPath());
            // Any value other than the three rotations, including the normal default, leaves the
            // angle at 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            // If the Exif data cannot be read, the bitmap is returned without rotation.
            e.printStackTrace();
        }
        return rotate(bitmap, degree);
    }

    /**
     * 读取相册（content://）图片，按媒体库记录的方向旋转
     */
    public static Bitmap getBitmapAfterRotate(Uri uri, Context context) {
        if (uri == null) return null;
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not decoding succeeded.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (bitmap == null) return null;
        int degree = 0;
        // The angle comes from the media store's ORIENTATION column for this URI; a null cursor,
        // no row or no such column leaves it at 0.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
                if (index > -1) degree = cursor.getInt(index);
            }
            cursor.close();
        }
        return rotate(bitmap, degree);
    }

    private static Bitmap rotate(Bitmap bitmap, int degree) {
        // Angle 0 returns the input itself; otherwise a new bitmap is made and the input is left
        // as is, so turning a 640x480 image by 90 gives 480x640.
        if (degree == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The last argument asks for filtering, which smooths the rotated pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 图片转为 BGR888 数据，人脸检测的输入
     */
    public static byte[] getBGRFromBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Three bytes per pixel, blue then green then red, alpha dropped: a 2x2 bitmap gives 12
        // bytes, and pixel 0xFF112233 becomes 0x33, 0x22, 0x11.
        byte[] bgr = new byte[width * height * 3];
        for (int i = 0; i < pixels.length; i++) {
            bgr[i * 3] = (byte) (pixels[i] & 0xFF);
            bgr[i * 3 + 1] = (byte) ((pixels[i] >> 8) & 0xFF);
            bgr[i * 3 + 2] = (byte) ((pixels[i] >> 16) & 0xFF);
        }
        return bgr;
    }

    /**
     * 第 faceIndex 张脸的额外关键点（x, y 交替）。关键点由人脸 SDK 给出；
     * 这里的 SDK 替身的检测结果不带关键点，所以总是 null
     */
    public static float[] getTestExtraPoints(STHumanAction humanAction, int faceIndex, int width, int height) {
        // None of the arguments are read; callers must handle null for every face.
        return null;
    }
}
