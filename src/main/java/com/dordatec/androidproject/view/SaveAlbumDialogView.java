/*
 * Centred tip dialog with caller-set text and an OK button that closes it; show sizes and pads its
 * window.
 */
package com.dordatec.androidproject.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dordatec.androidproject.R;

//保存到相册的提示弹窗
public class SaveAlbumDialogView extends Dialog {

    private TextView tv_content;

    public SaveAlbumDialogView(@NonNull Activity activity) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.view_save_album_dialog, null);
        setContentView(view);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        tv_content = view.findViewById(R.id.tv_content);
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Can be called before show, since the text view is found in the constructor.
     */
    public void setText(String text) {
        tv_content.setText(text);
    }

    @Override
    public void show() {
        super.show();
        // Attributes are changed after super.show(), when the window is attached, and
        // setAttributes applies them to it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Raw pixels, not dp: 150 px on each side narrows the full-width window, plus 15 px at the
        // bottom.
        getWindow().getDecorView().setPadding(150, 0, 150, 15);
        getWindow().setAttributes(params);
    }
}
