/*
 * Flies a copy of an image along a curved path. Screen coordinates are first converted into the
 * root view's frame. A new ImageView with the same drawable and size is added to the root. A 600
 * ms animator then moves and shrinks it along a quadratic curve and removes it at the end.
 */
package com.dordatec.androidproject.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 抛物线动画：复制一个图片从起点沿抛物线飞到终点（如“加入对比”）
 */
public class ParabolaAnimation {
    private static final long DURATION = 600;

    /**
     * @param imageView     要飞出的图片
     * @param beginLocation 起点在屏幕上的坐标
     * @param endLocation   终点在屏幕上的坐标
     */
    public void parabola(ImageView imageView, int[] beginLocation, int[] endLocation) {
        final ViewGroup root = (ViewGroup) imageView.getRootView();
        int[] rootLocation = new int[2];
        root.getLocationOnScreen(rootLocation);
        // Screen position minus the root's screen position gives a position inside the root, which
        // is what setX and setY use; each array needs x at index 0 and y at index 1.
        final float startX = beginLocation[0] - rootLocation[0];
        final float startY = beginLocation[1] - rootLocation[1];
        final float endX = endLocation[0] - rootLocation[0];
        final float endY = endLocation[1] - rootLocation[1];
        // The peak sits one image height above the higher of the two points.
        final float top = Math.min(startY, endY) - imageView.getHeight();

        final ImageView flying = new ImageView(imageView.getContext());
        flying.setImageDrawable(imageView.getDrawable());
        root.addView(flying, new ViewGroup.LayoutParams(imageView.getWidth(), imageView.getHeight()));

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                // 二次贝塞尔曲线，控制点在两点连线中点的上方
                float controlX = (startX + endX) / 2;
                // Example: start (100,800), end (500,200) and height 50 give top 150 and controlX
                // 300; at t = 0.5 the copy is at (300, 325).
                flying.setX((1 - t) * (1 - t) * startX + 2 * t * (1 - t) * controlX + t * t * endX);
                flying.setY((1 - t) * (1 - t) * startY + 2 * t * (1 - t) * top + t * t * endY);
                // Shrinks linearly from full size at t = 0 to 0.4 at t = 1.
                float scale = 1f - 0.6f * t;
                flying.setScaleX(scale);
                flying.setScaleY(scale);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the copy is removed; the source image is never moved or changed.
                root.removeView(flying);
            }
        });
        animator.start();
    }
}
