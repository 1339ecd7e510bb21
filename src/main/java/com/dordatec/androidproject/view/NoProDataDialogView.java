/*
 * Shows a fixed message dialog, centred on a transparent background, whose OK and exit buttons
 * both just dismiss it. The message text is set in code rather than taken from the layout.
 * Touching outside does not close it, but the back key still can, because setCancelable is never
 * changed.
 */
package com.dordatec.androidproject.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;

public class NoProDataDialogView extends Dialog {


    TextView iv_sharing_friends;

    ImageView iv_exit;
    TextView tv_ok;

    public NoProDataDialogView(@NonNull Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_no_pro_data_dialog, null);
        setContentView(view);
        iv_sharing_friends=view.findViewById(R.id.iv_sharing_friends);
        iv_exit=view.findViewById(R.id.iv_exit);
        // The \n puts the message on two lines.
        iv_sharing_friends.setText("请耐心等待 \n我们正在紧急添加中哦~");
        tv_ok=view.findViewById(R.id.tv_ok);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        // The OK and exit handlers do the same thing, so either one closes the dialog without
        // notifying anyone.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

    }

    @Override
    public void show() {
        // Attributes are set after super.show: full width with 180 pixels of side decor padding
        // and 15 at the bottom, height wrapping the content, centred on screen.
        super.show();
        VdsAgent.showDialog((Dialog) this);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(180, 0, 180, 15);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * This themed constructor inflates nothing and sets no listeners, so the view fields stay null
     * and show opens an empty window.
     */
    public NoProDataDialogView(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
