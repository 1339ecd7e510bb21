/*
 * Paints a lipstick try-on: copies the photo and fills the upper and lower lip paths with one
 * colour at a fixed partial alpha.
 */
package com.dordatec.androidproject.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * 试色：在照片的上下唇区域涂上口红颜色
 */
public class FaceScrawlUtils {

    private static final int LIP_ALPHA = 0x99;

    public static Bitmap drawPath(Bitmap source, Path upPath, Path bottomPath, int color) {
        // Works on a mutable ARGB_8888 copy, so the source stays unchanged and may itself be
        // immutable.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        // Must come after setColor, because setColor also replaces the alpha with the colour's own
        // alpha.
        paint.setAlpha(LIP_ALPHA);
        canvas.drawPath(upPath, paint);
        canvas.drawPath(bottomPath, paint);
        return result;
    }
}
