/*
 * Keeps the image view square by forcing its height to match its measured width.
 */
package com.dordatec.core.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width wins after normal measuring: a 200 by 120 result becomes 200 by 200, whatever the
        // height spec allowed.
        if (getMeasuredHeight() != getMeasuredWidth()) {
            //重新设置测量值
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        }
    }
}
