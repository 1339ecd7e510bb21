/*
 * Shows a title-less dialog from the dialog_integral layout, using the TransparentDialog style,
 * and dismisses it when either the main image or the close image is tapped. Building the dialog
 * also stores login type 0 through SharedUtils, even if it is never shown.
 */
package com.dordatec.androidproject.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.util.SharedUtils;

/**
 * 积分商城对话框
 *
 */
public class IntegralDialog extends Dialog implements View.OnClickListener {

    public IntegralDialog(@NonNull Context context) {
        super(context, R.style.TransparentDialog);
        // This runs in the constructor, not on show, so creating the dialog without showing it
        // still writes login type 0.
        SharedUtils.saveLoginType(context, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//除去标题栏
        setContentView(R.layout.dialog_integral);
        ((ImageView) findViewById(R.id.img_main)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.img_close)).setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Both images share this handler, so v is never checked; the click is reported to VdsAgent
        // before the dialog is dismissed.
        VdsAgent.onClick(this, v);
        dismiss();
    }
}
