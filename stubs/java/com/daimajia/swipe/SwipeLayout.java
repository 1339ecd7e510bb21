/*
 * Stand-in for AndroidSwipeLayout (com.daimajia.swipe): the last child (the surface) slides left
 * under the finger to show the first child (the bottom view, at the right edge); let go past
 * half its width and it stays open.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {
    private final List<SimpleSwipeListener> mListeners = new ArrayList<>();
    private final int mTouchSlop;
    private float mDownX, mDownY, mStartOffset;
    private boolean mDragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SimpleSwipeListener listener) {
        mListeners.add(listener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child 0 is always pinned to the right edge here, overriding its layout_gravity. The
        // library supports a bottom view on any of the four edges.
        if (getChildCount() > 1) {
            ((LayoutParams) getChildAt(0).getLayoutParams()).gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        }
    }

    /** 合上：表层滑回原位 */
    public void close() {
        if (getChildCount() > 1) {
            // The surface jumps back at once, whereas the library's close() slides it back with an
            // animation by default.
            surface().setTranslationX(0);
        }
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return getChildCount() > 1 && drag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2 || !drag(ev)) {
            return super.onTouchEvent(ev);
        }
        int open = getChildAt(0).getWidth();
        float offset = Math.max(-open, Math.min(0, mStartOffset + ev.getX() - mDownX));
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            surface().setTranslationX(offset);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mDragging = false;
            boolean opened = open > 0 && offset < -open / 2f;
            surface().setTranslationX(opened ? -open : 0);
            if (opened && mStartOffset != -open) {
                for (SimpleSwipeListener listener : mListeners) {
                    listener.onOpen(this);
                }
            }
        }
        return true;
    }

    /** 记下按下的位置；横向移动超过 touchSlop 即开始拖动 */
    private boolean drag(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mStartOffset = surface().getTranslationX();
            mDragging = false;
        } else if (!mDragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - mDownX;
            if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                mDragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
        }
        return mDragging;
    }
}
