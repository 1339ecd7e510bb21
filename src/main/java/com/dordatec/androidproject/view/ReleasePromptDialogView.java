/*
 * Shows a fixed two-part prompt in a centered, wrap-size dialog with a transparent window
 * background. Tapping the imageView text view calls the listener's onItemClick and then closes the
 * dialog. Both texts are set in code, and the \n in each splits it over two lines.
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
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;

public class ReleasePromptDialogView extends Dialog {

    OnItemClickListener mOnItemClickListener;
    TextView imageView;


    public ReleasePromptDialogView(@NonNull Context context, OnItemClickListener onItemClickListener) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.view_release_prompt_dialog, null);
        setContentView(view);
        imageView = (TextView) view.findViewById(R.id.imageView);

        TextView textView = (TextView) view.findViewById(R.id.textview);
        textView.setText("您可以通过发布内容来获取\n积分哦!");

        TextView textView1 = (TextView) view.findViewById(R.id.text_two);
        textView1.setText("积分可以用来到积分商城兑\n换奖品或抽奖");
        mOnItemClickListener = onItemClickListener;

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener runs before dismiss, so the dialog is still showing while the
                // callback executes.
                mOnItemClickListener.onItemClick();
                dismiss();

            }
        });

        // A transparent background removes the default dialog frame, so only the layout's own
        // drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * This constructor builds no content and sets no listener. The two-argument listener
     * constructor is the one that inflates the layout.
     */
    public ReleasePromptDialogView(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    public interface OnItemClickListener {
        void onItemClick();
    }


    @Override
    public void show() {
        // The attributes are applied after super.show(). Zero decor padding lets the wrap-size
        // content fill the window with no inset.
        super.show();
        VdsAgent.showDialog(this);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        //设置相关
        attributes.gravity = Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);

    }


}
