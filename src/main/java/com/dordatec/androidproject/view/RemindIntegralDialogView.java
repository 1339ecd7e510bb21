/*
 * Shows a tappable card in a full-width dialog with a transparent background. The dialog is pinned
 * to the top of the screen and pushed down by 155 dp of top padding. Tapping the card calls
 * onItemClick and then dismisses the dialog. Touches outside do not cancel it, but setCancelable
 * is left unchanged, so the back key still can.
 */
package com.dordatec.androidproject.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.core.util.ScreenUtils;

public class RemindIntegralDialogView extends Dialog {
    OnItemClickListener mOnItemClickListener;
    CardView card;
    Context mContext;

    public RemindIntegralDialogView(@NonNull Context context, OnItemClickListener onItemClickListener) {
        super(context);
        // The context is kept for show(), which needs it to convert 155 dp into pixels.
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_remind_integral_dialog, null);
        setContentView(view);

        card = (CardView) view.findViewById(R.id.card);

        mOnItemClickListener = onItemClickListener;

        card.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The callback runs first, then the dialog closes.
                mOnItemClickListener.onItemClick();
                dismiss();
            }
        });

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    /**
     * This constructor sets no content, no listener and no mContext. The listener constructor is
     * the one that fills them.
     */
    public RemindIntegralDialogView(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    public interface OnItemClickListener {
        void onItemClick();
    }


    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        //设置相关
        attributes.gravity = Gravity.TOP;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // ScreenUtils.dp2px converts the 155 dp top padding to pixels, which moves the card down
        // from the top edge. Left, right and bottom padding are 0.
        getWindow().getDecorView().setPadding(0, ScreenUtils.dp2px(mContext, 155), 0, 0);
        getWindow().setAttributes(attributes);

    }
}
