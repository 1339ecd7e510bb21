/*
 * Base for the app's popups: the constructor makes the window fill its parent, take focus, use a
 * fully transparent background and resize for the soft keyboard. From API level N up,
 * showAsDropDown places the window below its anchor itself rather than through the framework.
 */
package com.dordatec.androidproject.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {

    protected final Context context;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Alpha is zero, so this background is fully transparent; the subclasses shown here
        // replace it with a tinted one.
        setBackgroundDrawable(new ColorDrawable(0x000000));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            super.showAsDropDown(anchor);
        } else {
            // Position the window manually just below the anchor
            anchor.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int anchorHeight = anchor.getMeasuredHeight();
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            // The y offset is the anchor's top in its window plus its measured height, with x
            // fixed at 0: a top of 200 and a height of 48 give y 248.
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchorHeight);
        }
    }
}
