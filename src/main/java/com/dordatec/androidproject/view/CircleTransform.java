/*
 * Picasso transformation that crops the loaded bitmap to its centred square and paints that square
 * through a bitmap shader as a circle on a new transparent ARGB_8888 bitmap, recycling the
 * intermediate bitmaps.
 */
package com.dordatec.androidproject.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Picasso 圆形裁剪
 */
public class CircleTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        // Centre crop: a 300x200 source gives size 200, with the square starting at x (300-200)/2
        // = 50 and y 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        // Picasso expects a transformation that returns a new bitmap to recycle its input.
        // createBitmap can return the source itself when it is already square, and then it must
        // stay alive until drawn.
        if (squared != source) {
            source.recycle();
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // A circle centred at (radius, radius) with that radius exactly fills the size x size
        // bitmap; the corners stay transparent.
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        // The circle is now painted into bitmap, so the square is no longer needed; if it is the
        // source itself, the source is recycled here.
        squared.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        // Picasso adds this to the cache key, so images shaped by this transform are cached apart
        // from their unshaped versions.
        return "circle";
    }
}
