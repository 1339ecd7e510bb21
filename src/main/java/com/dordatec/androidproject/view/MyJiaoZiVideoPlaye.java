/*
 * Extends the standard JiaoZi video player so a host can learn, through ViewReturnResult, whether
 * to show its own views while the player is not fullscreen. Taps on the surface container and the
 * base class hiding its controls both report a flag through the callback. In fullscreen nothing is
 * reported.
 */
package com.dordatec.androidproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JZVideoPlayerStandard;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.core.util.AppLogUtils;

public class MyJiaoZiVideoPlaye extends JZVideoPlayerStandard {
    /**
     * Stays null until setCallback is called. Every report checks it and does nothing while it is
     * null.
     */
    ViewReturnResult mViewReturnResult;

    public MyJiaoZiVideoPlaye(Context context) {
        super(context);
    }

    public void setCallback(ViewReturnResult  viewReturnResult){
           mViewReturnResult=viewReturnResult;
    }

    public MyJiaoZiVideoPlaye(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // super runs first, so the flag below reads the progress bar's visibility after the base
        // player has handled the tap.
        super.onClick(v);
        if (v.getId() == R.id.surface_container) {

            // A visible bottom progress bar reports true and a hidden one reports false. Both
            // branches skip fullscreen.
            if (bottomProgressBar.getVisibility()==VISIBLE){
                if (currentScreen != SCREEN_WINDOW_FULLSCREEN){
                    if (mViewReturnResult==null){
                        return;
                    }
                    AppLogUtils.e("不是全屏");
                    AppLogUtils.e("显示");
                    mViewReturnResult.isShwoView(true);
                }
            }else {
                if (currentScreen != SCREEN_WINDOW_FULLSCREEN){
                    if (mViewReturnResult==null){
                        return;
                    }
                    AppLogUtils.e("不是全屏");
                    AppLogUtils.e("显示");
                    mViewReturnResult.isShwoView(false);
                }
                AppLogUtils.e("隐藏");
            }
        }
    }

    @Override
    public void dissmissControlView() {
        super.dissmissControlView();
        AppLogUtils.e("dissmissControlView");
        // Reports true after the base class hides its controls, the same value as the
        // visible-progress-bar branch of onClick.
        if (currentScreen != SCREEN_WINDOW_FULLSCREEN){
            if (mViewReturnResult==null){
                return;
            }
            mViewReturnResult.isShwoView(true);
            AppLogUtils.e("隐藏");
        }
    }


    public interface ViewReturnResult{
          void isShwoView(boolean isShow);
    }
}
