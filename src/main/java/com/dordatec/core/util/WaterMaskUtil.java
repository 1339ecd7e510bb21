/*
 * Renders a view that is not on screen into a bitmap by measuring and laying it out directly.
 */
package com.dordatec.core.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 把没有显示出来的 View（评论卡片）画成图片
 */
public class WaterMaskUtil {

    public static Bitmap createBitmap3(View view, int width, int height) {
        // Width is fixed and height is whatever the view needs up to the limit: width 720 with
        // limit 2000 and content 900 tall gives a 720x900 bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getMeasuredWidth(), 1),
                Math.max(view.getMeasuredHeight(), 1), Bitmap.Config.ARGB_8888);
        // A zero measured size still yields a 1x1 bitmap, because createBitmap rejects zero.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
