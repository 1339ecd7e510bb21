/*
 * Holds one bold typeface, loaded from the app's assets, in a lazily created process-wide
 * singleton. init loads it eagerly, and getBoldFont loads it on first use if init was not called.
 */
package com.dordatec.androidproject.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * @Description 字体单例类
 */

public class TypefaceHelper {
    private Typeface boldFont;
    private static TypefaceHelper helper;

    private TypefaceHelper() {
    }

    /**
     * The instance is created on the first call and kept in a static field.
     */
    public static TypefaceHelper getInstance() {
        if (helper == null) {
            helper = new TypefaceHelper();
        }
        return helper;
    }

    public  void init(Context context) {
        // Each call reloads the font file and replaces any cached typeface.
        boldFont = Typeface.createFromAsset(context.getAssets(), "fonts/pingfang_bold.ttf");
    }

    public Typeface getBoldFont(Context context) {
        if (boldFont == null) {
            boldFont = Typeface.createFromAsset(context.getAssets(), "fonts/pingfang_bold.ttf");
        }
        return boldFont;
    }
}
