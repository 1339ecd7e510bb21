/*
 * Builds a Picasso Transformation that crops the image to a centred circle when oval is true and
 * otherwise returns it unchanged.
 */
package com.dordatec.androidproject.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso 图片变换：oval(true) 时裁成圆形（头像）
 */
public class RoundedTransformationBuilder {

    private boolean mOval;

    public RoundedTransformationBuilder oval(boolean oval) {
        mOval = oval;
        return this;
    }

    public Transformation build() {
        // Captured once here, so calling oval() after build() does not change a Transformation
        // already created.
        final boolean oval = mOval;
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                if (!oval) {
                    return source;
                }
                int size = Math.min(source.getWidth(), source.getHeight());
                // Centre-crop offsets: a 400x300 source gives size 300, x = 50 and y = 0.
                int x = (source.getWidth() - size) / 2;
                int y = (source.getHeight() - size) / 2;
                Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
                Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
                // createBitmap can return the source itself when no crop is needed, so the source
                // is not recycled twice.
                if (squared != source) {
                    squared.recycle();
                }
                // Picasso requires the input to be recycled when a different bitmap is returned;
                // the non-oval path returns the input itself and so must not recycle it.
                source.recycle();
                return result;
            }

            @Override
            public String key() {
                // Picasso caches by this key, so oval and non-oval results of the same image are
                // cached separately.
                return "rounded(oval=" + oval + ")";
            }
        };
    }
}
