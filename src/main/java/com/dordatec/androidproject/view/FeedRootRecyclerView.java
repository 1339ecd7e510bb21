/*
 * RecyclerView that notifies an optional callback whenever a new touch gesture starts, before the
 * event reaches its children or its own scrolling, and then handles the event as usual.
 */
package com.dordatec.androidproject.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 信息流列表：按下时回调 OnTouchEventCallBack（如隐藏条目上的删除按钮）
 */
public class FeedRootRecyclerView extends RecyclerView {
    private OnTouchEventCallBack mOnTouchEventCallBack;

    public FeedRootRecyclerView(Context context) {
        super(context);
    }

    public FeedRootRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchEventCallBack(OnTouchEventCallBack callBack) {
        mOnTouchEventCallBack = callBack;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first pointer going down counts; moves, ups and extra pointers pass through
        // without a callback.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mOnTouchEventCallBack != null) {
            mOnTouchEventCallBack.onTouchEventCallBack();
        }
        // The superclass's result is always returned, so the callback can neither consume nor
        // block the gesture.
        return super.dispatchTouchEvent(ev);
    }

    public interface OnTouchEventCallBack {
        void onTouchEventCallBack();
    }
}
