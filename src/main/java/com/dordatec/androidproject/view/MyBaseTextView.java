/*
 * A TextView subclass that adds no behaviour; the one- and two-argument constructors chain to the
 * three-argument one with a null attribute set and default style 0.
 */
package com.dordatec.androidproject.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MyBaseTextView extends TextView {
    public MyBaseTextView(Context context) {
        this(context, null);
    }

    public MyBaseTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyBaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
