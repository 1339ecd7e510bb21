/*
 * A TextView that acts as a radio-style check item: a click selects it if it is unselected and
 * notifies the listener, while a click on an already selected item does nothing. The checked state
 * is only stored in mChecked, and nothing here changes the view's appearance.
 */
package com.dordatec.androidproject.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MyCheckBox extends TextView {
    private boolean mChecked = false;
    private OnCheckChangeListener onCheckChangeListener;

    public MyCheckBox(Context context) {
        super(context);
        setChecked(mChecked);
        // listener is a field initializer, which runs before this constructor body, so it is
        // non-null here.
        setOnClickListener(listener);
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    View.OnClickListener listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (MyCheckBox.this.mChecked) {//正在选中，不需要切换
                return;
            } else {
                // mChecked was false on this path, so after the toggle the listener always
                // receives true.
                MyCheckBox.this.toggle();//切换
//                方法执行以后，mChecked已经被取反了
                if (onCheckChangeListener != null) {
                    onCheckChangeListener.onCheckChange(v, mChecked);
                }
            }
        }
    };

    //选中取消，取消选中
    public void toggle() {
        mChecked = !mChecked;
        setChecked(mChecked);
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    //    定义一个接口，在选中状态发生改变的时候给它实现了
    public interface OnCheckChangeListener {
        void onCheckChange(View view, boolean mChecked);
    }
}
