/*
 * Video player that hides the start button when inflated from XML, shows no pause UI and restarts
 * the video each time playback completes, so it plays in a loop.
 */
package com.dordatec.androidproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JZVideoPlayerStandard;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;

public class HomeJiaoZiVideoPlaye extends JZVideoPlayerStandard {
    public HomeJiaoZiVideoPlaye(Context context) {
        super(context);

    }

    public HomeJiaoZiVideoPlaye(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the attribute constructor hides the start button; the single-argument constructor
        // keeps it.
        findViewById(R.id.start).setVisibility(GONE);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        v.getId();
    }


    @Override
    public void changeUiToPauseShow() {
        // Keep the pause UI hidden
    }

    @Override
    public void onStateAutoComplete() {
        // Base completion handling runs first, then a garbage collection is requested, and then
        // the video restarts.
        super.onStateAutoComplete();
        Runtime.getRuntime().gc();
        // Restart playback to loop the video
        startVideo();

    }

}
