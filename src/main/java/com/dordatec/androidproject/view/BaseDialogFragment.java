/*
 * Base for the bottom-sheet style dialog fragments here. It drops the title bar in onCreate. Each
 * time the dialog starts, it makes the window transparent, full width and full height, anchored to
 * the bottom. Subclasses supply their content in onCreateView and can change the window again
 * after calling super.onStart.
 */
package com.dordatec.androidproject.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 弹窗基类：无标题、透明背景、铺满屏幕并从底部显示，具体的位置可在子类 onStart 中再调整
 */
public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is built, which happens after onCreate, or the no-title style
        // has no effect; theme 0 keeps the default theme for that style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings go here rather than in onCreate because the dialog and its window only
        // exist once the fragment starts.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }
}
