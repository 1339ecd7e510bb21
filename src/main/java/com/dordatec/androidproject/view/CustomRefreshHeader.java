/*
 * Refresh header built in code: a horizontal, centred row with a small spinner and a grey label,
 * and vertical padding scaled to screen density.
 */
package com.dordatec.androidproject.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * 下拉刷新的头部：转圈加“正在刷新...”
 */
public class CustomRefreshHeader extends LinearLayout implements RefreshHeader {

    public CustomRefreshHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12 dp turned into pixels: at density 3.0 this is 36 px above and below, and the cast
        // drops any fraction.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        TextView textView = new TextView(context);
        textView.setText("正在刷新...");
        textView.setTextColor(0xFF999999);
        // Half the vertical padding separates the label from the spinner, which is 18 px at
        // density 3.0.
        textView.setPadding(padding / 2, 0, 0, 0);
        addView(textView);
    }
}
