/*
 * Reminder dialog with a main image and an exit icon, each forwarding its tap to the caller's
 * OnItemClickListener. Tapping the image calls onItemClick and then dismisses the dialog itself.
 * The exit icon only calls the listener's dismiss method, so closing the dialog is left to the
 * caller.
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

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;

public class OnlineReminderDialogView extends Dialog {
    OnItemClickListener mOnItemClickListener;

    ImageView imageView,iv_online_exit;

    public OnlineReminderDialogView(@NonNull Context context, OnItemClickListener onItemClickListener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_online_reminder_dialog, null);
        setContentView(view);
        imageView=view.findViewById(R.id.imageView);
        iv_online_exit=view.findViewById(R.id.iv_online_exit);

        // Both click handlers capture the constructor parameter, not the field, so assigning
        // mOnItemClickListener after this point does not affect them. A null listener fails only
        // when a view is tapped.
        iv_online_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onItemClickListener.dismiss();
            }
        });

        mOnItemClickListener=onItemClickListener;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onItemClickListener.onItemClick();
                // Dismisses after the listener returns, so onItemClick runs while the dialog is
                // still showing.
                dismiss();

            }
        });

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }


    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog((Dialog) this);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Applied after super.show: full width minus 80 pixels of decor padding on each side and
        // 15 at the bottom, height wrapping the content.
        getWindow().getDecorView().setPadding(80, 0, 80, 15);
        getWindow().setAttributes(layoutParams);
    }


    /**
     * This themed constructor inflates no layout and sets no listener, so the image handlers are
     * never attached.
     */
    public OnlineReminderDialogView(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
    /**
     * Here dismiss is the listener's own method, separate from Dialog.dismiss, and calling it does
     * not close this dialog.
     */
    public interface OnItemClickListener {
        void onItemClick();
        void dismiss();
    }


}
