/*
 * Shows a topic-plus-title string with the leading topic coloured. When collapsed, it waits for
 * the TextView's layout and, if the text needs more than maxLines lines, rewrites it truncated
 * with an ellipsis and shows the expand view.
 */
package com.dordatec.androidproject.util;

import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 话题 + 标题：话题显示为蓝色，收起时超过 maxLines 行截断并显示“展开”
 */
public class TextViewSpanUtil {

    private static final int TOPIC_COLOR = Color.parseColor("#2B6BAF");

    /**
     * @param endHint     末尾给“展开”按钮预留的占位字符
     * @param expanded    是否已展开
     * @param topicLength 开头话题的长度
     * @param expandView  “展开”按钮
     */
    public static void toggleEllipsize(final TextView textView, final int maxLines, final String text, final String endHint,
                                       boolean expanded, final int topicLength, final View expandView) {
        // The full text is set first so the layout measured in the posted runnable reflects the
        // untruncated length.
        textView.setText(topicSpan(text, topicLength));
        if (expanded) {
            // In the expanded state the expand view's visibility is left exactly as the caller set
            // it.
            return;
        }
        // Posted because getLayout() is null until the view has been laid out; a still-null layout
        // is treated like short text.
        textView.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = textView.getLayout();
                if (layout == null || layout.getLineCount() <= maxLines) {
                    expandView.setVisibility(View.GONE);
                    return;
                }
                // Characters past line maxLines are dropped, plus room for the hint and the
                // ellipsis: with maxLines 3, getLineEnd(2) = 60 and a two-character hint gives 60
                // - 2 - 1 = 57 characters kept.
                int end = layout.getLineEnd(maxLines - 1) - endHint.length() - 1;
                // Clamped so substring cannot fail on a negative or too-large end.
                end = Math.max(0, Math.min(end, text.length()));
                textView.setText(topicSpan(text.substring(0, end) + "…", topicLength));
                expandView.setVisibility(View.VISIBLE);
            }
        });
    }

    private static SpannableString topicSpan(String text, int topicLength) {
        SpannableString span = new SpannableString(text);
        // The colour never runs past the text, so a truncated string shorter than the topic is
        // coloured in full; a length of zero or less adds no span.
        int end = Math.min(topicLength, text.length());
        if (end > 0) {
            span.setSpan(new ForegroundColorSpan(TOPIC_COLOR), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
