/*
 * Dialog that shows the full-face layout with an exit image that dismisses it. The constructor
 * makes the window background transparent, and show() centres the window at full width and content
 * height.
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

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;

public class FullFaceDialogView extends Dialog {

    ImageView imageView;


    public FullFaceDialogView(@NonNull Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_full_face_dialog,null);
        setContentView(view);
        imageView = view.findViewById(R.id.iv_exit);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        // Fully transparent background, so only the inflated layout is drawn rather than the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog((Dialog) this);
        // The window attributes are changed after super.show(). The padding is in raw pixels (150
        // each side), so the visible side margin changes with screen density.
        WindowManager.LayoutParams params=getWindow().getAttributes();
        params.gravity= Gravity.CENTER;
        params.width=WindowManager.LayoutParams.MATCH_PARENT;
        params.height=WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().getDecorView().setPadding(150, 0, 150, 15);
        getWindow().setAttributes(params);
    }
    public interface OnItemClickListener {
        public void onItemClick();
    }
}
