/*
 * Builds 300 ms vertical slide animations whose distances are multiples of the view's own height.
 */
package com.dordatec.core.view;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 控件从底部滑入、滑出的动画
 */
public class AnimationUtil {
    private static final long DURATION = 300;

    /**
     * 从控件所在位置下方移动到控件所在位置
     */
    public static TranslateAnimation moveToViewLocation() {
        // Goes from 1.0 (one view height below) to 0.0, so the view slides up into place.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(DURATION);
        return animation;
    }

    /**
     * 从控件所在位置移动到控件的底部
     */
    public static TranslateAnimation moveToViewBottom() {
        // Ends one view height lower; fillAfter is not set, so the view jumps back when the
        // animation ends unless the caller hides it.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(DURATION);
        return animation;
    }
}
