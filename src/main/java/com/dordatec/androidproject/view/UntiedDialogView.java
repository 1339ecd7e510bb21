/*
 * Shows a centered, full-width confirmation dialog with a message supplied by the caller. Only the
 * tv_determine view runs the caller's callback, while tv_cancel and iv_exit just close the dialog.
 * The constructor inflates the layout, fills in the message and wires all three clicks, and show()
 * then stretches the window across the screen with padding at the sides.
 */
package com.dordatec.androidproject.view;

import android.app.Dialog;
import android.content.Context;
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

public class UntiedDialogView extends Dialog {

    TextView tv_message;
    TextView tv_cancel;
    ImageView iv_exit;
    TextView tv_determine;
    OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick();
    }

    public UntiedDialogView(@NonNull Context context, OnItemClickListener onItemCallBack, String meassage) {
        super(context);
        View mView = LayoutInflater.from(context).inflate(R.layout.view_untied_dialog, null);
        setContentView(mView);

        tv_message = mView.findViewById(R.id.tv_message);
        tv_message.setText(meassage);
        tv_cancel = mView.findViewById(R.id.tv_cancel);
        iv_exit = mView.findViewById(R.id.iv_exit);
        tv_determine = mView.findViewById(R.id.tv_determine);

        this.mOnItemClickListener = onItemCallBack;
        // The callback runs before dismiss(), so the caller's work starts while the dialog is
        // still on screen.
        tv_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Each click is first reported to the GrowingIO agent and then handled.
                VdsAgent.onClick(this, v);
                mOnItemClickListener.onItemClick();
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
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
        // Color 0 is fully transparent, so only the inflated layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Taps outside the window leave it open, so on screen the dialog closes only through the
        // three wired views.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Builds only the themed base Dialog: no layout is inflated, the view fields stay null and no
     * listeners are set.
     */
    public UntiedDialogView(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
        // These values are set after super.show() and replace the window's layout. With
        // MATCH_PARENT width and 150 px of padding on each side, a 1080 px wide screen leaves 780
        // px for the content.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(150, 0, 150, 15);
        getWindow().setAttributes(layoutParams);
    }
}
