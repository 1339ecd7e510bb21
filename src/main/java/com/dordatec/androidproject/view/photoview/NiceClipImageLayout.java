/*
 * Crop image view for avatars whose clip() returns the bitmap from the inherited crop call, with
 * both arguments passed as zero.
 */
package com.dordatec.androidproject.view.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.dordatec.core.view.CropImageView;

/**
 * 头像裁剪：图片可拖动缩放，clip() 取出中间方框内的图片
 */
public class NiceClipImageLayout extends CropImageView {

    public NiceClipImageLayout(Context context) {
        super(context);
    }

    public NiceClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Bitmap clip() {
        // Both arguments are fixed at 0.
        return crop(0, 0);
    }
}
