/*
 * Widens letter spacing in a TextView by rewriting its text as characters separated by scaled
 * no-break spaces.
 */
package com.dordatec.androidproject.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.widget.TextView;

public class ViewUtil {

    /**
     * With the default 2, each inserted space is drawn at (1+2)/10 = 0.3 of its normal width.
     */
    public static final float default_space = 2f;

    public static void setTvSpaceing(TextView tv) {
        setTvSpaceing(tv, default_space);
    }

    // 在字符之间插入不换行空格，并按 space 缩放这些空格的宽度
    public static void setTvSpaceing(TextView tv, float space) {
        String s = tv.getText().toString();
        // An empty or null-content text is left untouched.
        if (TextUtils.isEmpty(s))
            return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); ) {
            sb.append(s.charAt(i++));
            if (i < s.length())
                sb.append("\u00a0");
        }
        SpannableString ss = new SpannableString(sb.toString());
        if (sb.toString().length() > 1) {
            for (int i = 1; i < sb.toString().length(); i = i + 2) {
                ss.setSpan(new ScaleXSpan((1.0f + space) / 10.0f), i, i + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The spaced text replaces the original, so calling this again on the same view spaces the
        // already spaced text.
        tv.setText(ss);
    }

}
