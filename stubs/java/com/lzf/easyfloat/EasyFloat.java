/*
 * Stand-in for EasyFloat (com.lzf.easyfloat): a float inside one activity, its layout laid over
 * the activity's content at the given gravity and offsets.
 */
package com.lzf.easyfloat;

import android.animation.Animator;
import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.interfaces.OnInvokeView;

public class EasyFloat {
    private static final String TAG = "EasyFloat";
    private final Activity mActivity;
    private int mLayoutId;
    private OnInvokeView mInvokeView;
    private Animator mAnimator;
    private int mGravity = Gravity.TOP | Gravity.LEFT, mOffsetX, mOffsetY;

    private EasyFloat(Activity activity) {
        mActivity = activity;
    }

    public static EasyFloat with(Activity activity) {
        return new EasyFloat(activity);
    }

    public static boolean isShow(Activity activity) {
        return content(activity).findViewWithTag(TAG) != null;
    }

    public static void dismiss(Activity activity) {
        ViewGroup content = content(activity);
        View view = content.findViewWithTag(TAG);
        if (view != null) {
            content.removeView(view);
        }
    }

    private static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    public EasyFloat setLayout(int layoutId, OnInvokeView invokeView) {
        mLayoutId = layoutId;
        mInvokeView = invokeView;
        return this;
    }

    /** 显示时播放的动画，null 为不要动画 */
    public EasyFloat setAnimator(Animator animator) {
        mAnimator = animator;
        return this;
    }

    public EasyFloat setGravity(int gravity, int offsetX, int offsetY) {
        mGravity = gravity;
        mOffsetX = offsetX;
        mOffsetY = offsetY;
        return this;
    }

    public void show() {
        dismiss(mActivity);
        ViewGroup content = content(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(mLayoutId, content, false);
        view.setTag(TAG);
        view.setTranslationX(mOffsetX);
        view.setTranslationY(mOffsetY);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, mGravity));
        if (mInvokeView != null) {
            mInvokeView.invoke(view);
        }
        if (mAnimator != null) {
            mAnimator.setTarget(view);
            mAnimator.start();
        }
    }
}
