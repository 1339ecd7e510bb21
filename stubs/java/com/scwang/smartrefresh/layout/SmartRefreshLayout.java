/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): holds its content (the
 * children from XML); pulling down where the content can't scroll up calls the refresh listener,
 * pulling up where it can't scroll down calls the load-more listeners. The header or footer made by
 * the default creaters shows until finishRefresh()/finishLoadMore().
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * In this stub, pulling only shifts the content by half the drag, the header or footer appears
 * once refreshing or loading starts, and finishing hides it at once. In the library, the header
 * and footer follow the finger and slide back with an animation.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int REFRESH = 1, LOAD_MORE = -1;
    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableRefresh = true, mEnableLoadMore = true;
    private View mHeader, mFooter;
    private final int mTouchSlop;
    private final float mTriggerDistance;
    private float mDownY;
    private int mDragging; // REFRESH / LOAD_MORE while the finger pulls, else 0
    private int mState;    // REFRESH / LOAD_MORE until finished, else 0

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = 50 * context.getResources().getDisplayMetrics().density;
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    public void setEnableLoadMore(boolean enable) {
        mEnableLoadMore = enable;
    }

    public void finishRefresh() {
        finish(REFRESH);
    }

    public void finishLoadMore() {
        finish(LOAD_MORE);
    }

    public void finishLoadmore() {
        finish(LOAD_MORE);
    }

    private void finish(int state) {
        if (mState != state) {
            return;
        }
        mState = 0;
        View part = state == REFRESH ? mHeader : mFooter;
        if (part != null) {
            part.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return pull(ev.getY() - mDownY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pull(dy) && content != null) {
                    content.setTranslationY(dy / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0);
                }
                int dragging = mDragging;
                mDragging = 0;
                // The trigger is a fixed 50 dp here, while the library measures the pull against
                // the header's or footer's height.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && dragging != 0 && Math.abs(dy) >= mTriggerDistance) {
                    start(dragging);
                }
                break;
        }
        return true;
    }

    /** 手指移动了 dy：内容到顶时下拉即刷新，到底时上拉即加载更多 */
    private boolean pull(float dy) {
        if (mDragging == 0 && mState == 0) {
            View content = getChildCount() > 0 ? getChildAt(0) : null;
            if (dy > mTouchSlop && mEnableRefresh && mRefreshListener != null && !canScroll(content, -1)) {
                mDragging = REFRESH;
            } else if (dy < -mTouchSlop && mEnableLoadMore && (mLoadMoreListener != null || mLoadmoreListener != null)
                    && !canScroll(content, 1)) {
                // Here load more starts only from a pull. By default the library also starts it
                // when the content scrolls to its end.
                mDragging = LOAD_MORE;
            }
        }
        return mDragging != 0;
    }

    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void start(int state) {
        mState = state;
        if (state == REFRESH) {
            if (mHeader == null && sHeaderCreater != null) {
                mHeader = addPart(sHeaderCreater.createRefreshHeader(getContext(), this), Gravity.TOP);
            }
            show(mHeader);
            mRefreshListener.onRefresh(this);
        } else {
            if (mFooter == null && sFooterCreater != null) {
                mFooter = addPart(sFooterCreater.createRefreshFooter(getContext(), this), Gravity.BOTTOM);
            }
            show(mFooter);
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore(this);
            }
            if (mLoadmoreListener != null) {
                mLoadmoreListener.onLoadmore(this);
            }
        }
    }

    private View addPart(Object part, int gravity) {
        if (!(part instanceof View)) {
            return null;
        }
        View view = (View) part;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    private static void show(View part) {
        if (part != null) {
            part.setVisibility(VISIBLE);
        }
    }
}
