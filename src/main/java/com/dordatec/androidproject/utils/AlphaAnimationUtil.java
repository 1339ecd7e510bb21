/*
 * Fades an overlay view in or out with an alpha ObjectAnimator over the given number of
 * milliseconds.
 */
package com.dordatec.androidproject.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 遮罩渐显、渐隐
 */
public class AlphaAnimationUtil {

    public static void inAnimation(final View view, int duration) {
        // Made visible before animating, since fading a GONE view would show nothing.
        view.setVisibility(View.VISIBLE);
        // Always starts from 0, so a view already partly visible jumps to transparent first.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animator.setDuration(duration);
        animator.start();
    }

    public static void outAnimation(final View view, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden only at the end so the fade stays visible; onAnimationEnd also fires if
                // the animator is cancelled, so the view is hidden then too.
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }
}
