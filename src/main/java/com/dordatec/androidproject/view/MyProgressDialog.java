/*
 * Loading dialog made only through the static factory, which sets no title, the progress layout
 * and a transparent window background, then returns it unshown.
 */
package com.dordatec.androidproject.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Window;

import com.dordatec.androidproject.R;

//加载中弹窗
public class MyProgressDialog extends Dialog {

    private MyProgressDialog(@NonNull Context context) {
        super(context);
    }

    public static MyProgressDialog createDialog(Context context) {
        MyProgressDialog dialog = new MyProgressDialog(context);
        // requestWindowFeature must come before setContentView, or Android throws once content has
        // been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_progress);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Outside taps don't close it, but the back key still can, because setCancelable is left
        // unchanged.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
