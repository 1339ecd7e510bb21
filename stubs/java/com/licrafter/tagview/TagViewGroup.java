/*
 * Stand-in for TagViewGroup (com.licrafter.tagview): a white dot with its tags (ITagView
 * children) to its right. A tap on a tag or on the dot, a long press and a drag go to the
 * listeners; a drag moves the group inside its parent and reports where it is (0..1 of the
 * parent's width and height).
 */
package com.licrafter.tagview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.licrafter.tagview.views.ITagView;

public class TagViewGroup extends LinearLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mDot;
    private final GestureDetector mGestureDetector;
    private OnTagGroupClickListener mClickListener;
    private OnTagGroupDragListener mDragListener;

    public TagViewGroup(Context context) {
        super(context);
        mDot = (int) (12 * context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(mDot + mDot / 2, 0, 0, 0);
        mPaint.setColor(Color.WHITE);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap((int) e.getX(), (int) e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mClickListener != null) {
                    mClickListener.onLongPress(TagViewGroup.this);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                onDragBy(distanceX, distanceY);
                return true;
            }
        });
    }

    public void setOnTagGroupClickListener(OnTagGroupClickListener listener) {
        mClickListener = listener;
    }

    public void setOnTagGroupDragListener(OnTagGroupDragListener listener) {
        mDragListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(mDot / 2f, getHeight() / 2f, mDot / 2f, mPaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    private void onTap(int x, int y) {
        if (mClickListener == null) {
            return;
        }
        Rect hit = new Rect();
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof ITagView)) {
                continue;
            }
            child.getHitRect(hit);
            if (hit.contains(x, y)) {
                mClickListener.onTagClick(this, (ITagView) child, index);
                return;
            }
            index++;
        }
        mClickListener.onCircleClick(this);
    }

    private void onDragBy(float distanceX, float distanceY) {
        View parent = (View) getParent();
        if (mDragListener == null || parent == null || parent.getWidth() == 0 || parent.getHeight() == 0) {
            return;
        }
        float x = Math.max(0, Math.min(parent.getWidth() - getWidth(), getX() - distanceX));
        float y = Math.max(0, Math.min(parent.getHeight() - getHeight(), getY() - distanceY));
        setX(x);
        setY(y);
        mDragListener.onDrag(this, x / parent.getWidth(), y / parent.getHeight());
    }

    public interface OnTagGroupClickListener {
        void onCircleClick(TagViewGroup group);

        void onTagClick(TagViewGroup group, ITagView tag, int index);

        void onLongPress(TagViewGroup group);
    }

    public interface OnTagGroupDragListener {
        void onDrag(TagViewGroup group, float percentX, float percentY);
    }
}
