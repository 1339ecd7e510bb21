/*
 * Keeps one login-result listener in a lazily created shared instance. registerListener stores it
 * and replaces any earlier one, and onResult later calls it, so a listener has to be registered
 * before the result is reported.
 */
package com.dordatec.androidproject.util;

/**
 * Describe: 跳转登录接口
 */
public class LoginUtils {

    private static LoginUtils mLoginUtils;

    public static LoginUtils newInstance() {
        if (mLoginUtils == null) {
            synchronized (LoginUtils.class) {
                if (mLoginUtils == null) {
                    mLoginUtils = new LoginUtils();
                }
            }
        }
        return mLoginUtils;
    }

    private LoginUtils() {
    }

    private OnLoginListener mListener;

    public interface OnLoginListener {
        void onResult();
    }

    /**
     * @param listener 注册回调
     */
    public void registerListener(OnLoginListener listener) {
        mListener = listener;
    }

    /**
     * 返回事件
     */
    public void onResult() {
        // With no listener registered, the result is dropped silently.
        if (mListener != null) {
            mListener.onResult();
        }
    }
}
