/*
 * RecyclerView that lets its child views receive ACTION_DOWN while still claiming the rest of the
 * gesture for itself.
 */
package com.dordatec.androidproject.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NestedRecycleView extends RecyclerView {
    public NestedRecycleView(Context context) {
        super(context);
    }

    public NestedRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        //拦截ACTION_DOWN事件不消费即事件会被传递给子控件，
        //其他事件自己处理
        if (e.getAction() == MotionEvent.ACTION_DOWN){
            // super still sees the down event, so RecyclerView records the start point it later
            // uses to detect a drag. Returning false leaves the down event for the child.
            super.onInterceptTouchEvent(e);
            return false;
        }
        return super.onInterceptTouchEvent(e);

    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        //如果是ACTION_DOWN事件自己不消费就会再传递给父控件，让父控件来处理
        if (e.getAction() == MotionEvent.ACTION_DOWN){
            // Returning true after super makes this view the touch target, so the following move
            // and up events arrive here as well.
            super.onTouchEvent(e);
            return true;
        }
        //其他事件自己处理
        return super.onTouchEvent(e);

    }

}
