/*
 * Stand-in for EasyBlur (com.zhouwei.blurlibrary): shrinks the bitmap by scale, then blurs it
 * with a box blur of the given radius (rows, then columns).
 */
package com.zhouwei.blurlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

public class EasyBlur {
    private Bitmap mBitmap;
    private int mRadius = 10;
    private int mScale = 1;

    public static EasyBlur with(Context context) {
        // The context is dropped in this stub, whereas the library keeps it so it can blur with
        // RenderScript.
        return new EasyBlur();
    }

    public EasyBlur bitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        return this;
    }

    public EasyBlur radius(int radius) {
        mRadius = radius;
        return this;
    }

    public EasyBlur scale(int scale) {
        mScale = Math.max(1, scale);
        return this;
    }

    public Bitmap blur() {
        int w = Math.max(1, mBitmap.getWidth() / mScale), h = Math.max(1, mBitmap.getHeight() / mScale);
        Bitmap small = Bitmap.createScaledBitmap(mBitmap, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxBlur(pixels, tmp, w, h, 1, w);   // 行
        boxBlur(tmp, pixels, h, w, w, 1);   // 列
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** 每条线（lines 条，每条 length 个点，点距 step，线距 lineStep）取半径内的平均色 */
    private void boxBlur(int[] in, int[] out, int length, int lines, int lineStep, int step) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - mRadius); k <= Math.min(length - 1, i + mRadius); k++) {
                    int c = in[base + k * step];
                    a += Color.alpha(c);
                    r += Color.red(c);
                    g += Color.green(c);
                    b += Color.blue(c);
                    n++;
                }
                out[base + i * step] = Color.argb(a / n, r / n, g / n, b / n);
            }
        }
    }
}
