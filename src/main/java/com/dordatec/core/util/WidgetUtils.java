/*
 * Changes a view's width, height and margins through its layout params, sets LinearLayout gravity,
 * measures a view's width and expands every group of an ExpandableListView. Every size setter gets
 * params through getParams, so a view with none still gets some. Each setter ends with
 * setLayoutParams so the new values take effect in the next layout.
 */
package com.dordatec.core.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

/**
 * 控件宽高、间距设置工具类
 */
public class WidgetUtils {

    /**
     * Returns the view's own params, or a new WRAP_CONTENT MarginLayoutParams when it has none
     * yet; the new object only takes effect once the caller passes it to setLayoutParams.
     */
    private static ViewGroup.LayoutParams getParams(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return params;
    }

    public static void setWidgetWH(View view, int width, int height) {
        ViewGroup.LayoutParams params = getParams(view);
        params.width = width;
        params.height = height;
        // setLayoutParams is needed even with the same object, because editing its fields alone
        // does not request a new layout.
        view.setLayoutParams(params);
    }

    public static void setWidgetWidth(View view, int width) {
        ViewGroup.LayoutParams params = getParams(view);
        params.width = width;
        view.setLayoutParams(params);
    }

    public static void setWidgetHeight(View view, int height) {
        ViewGroup.LayoutParams params = getParams(view);
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * 设置高度及左右边距
     */
    public static void setWidgetHeight(View view, int height, int leftMargin, int rightMargin) {
        ViewGroup.LayoutParams params = getParams(view);
        params.height = height;
        // Margins are set only when the params support them, as LinearLayout, FrameLayout and
        // RelativeLayout params do; otherwise only the height changes.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).leftMargin = leftMargin;
            ((ViewGroup.MarginLayoutParams) params).rightMargin = rightMargin;
        }
        view.setLayoutParams(params);
    }

    /**
     * 控件宽度，还没布局时先测量
     */
    public static int getWidgetWidth(View view) {
        // A laid-out view returns its real width; before layout the view is measured without
        // limits, which gives the width its content asks for.
        if (view.getWidth() > 0) {
            return view.getWidth();
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    /**
     * 视频控件宽高及上边距
     */
    public static void setVideWidgetWH(View view, int width, int height, int topMargin) {
        ViewGroup.LayoutParams params = getParams(view);
        params.width = width;
        params.height = height;
        // Only the top margin changes; the other margins keep their values.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = topMargin;
        }
        view.setLayoutParams(params);
    }

    /**
     * 左边距及下边距
     */
    public static void setWidgetSpacing(View view, int leftMargin, int bottomMargin) {
        ViewGroup.LayoutParams params = getParams(view);
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).leftMargin = leftMargin;
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = bottomMargin;
        }
        view.setLayoutParams(params);
    }

    /**
     * 拍摄按钮：录制时变大，上边距给计时留位置
     */
    public static void setWidgetRecording(View view, int width, int height, int topMargin, int bottomMargin) {
        ViewGroup.LayoutParams params = getParams(view);
        params.width = width;
        params.height = height;
        // Both vertical margins are replaced together, so leaving the recording look means calling
        // again with the original sizes and margins.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = topMargin;
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = bottomMargin;
        }
        view.setLayoutParams(params);
    }

    /**
     * 子控件靠左排成一行
     */
    public static void setVideWidgetLine(LinearLayout layout) {
        // START rather than LEFT, so the row follows right-to-left layouts.
        layout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    /**
     * 子控件居中排成一行
     */
    public static void setVideWidgetCenterLine(LinearLayout layout) {
        layout.setGravity(Gravity.CENTER);
    }

    /**
     * 展开全部分组
     */
    public static void openAllChild(ExpandableListView listView, ExpandableListAdapter adapter) {
        // getGroupCount is read on each pass; expanding groups does not change it.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }
}
