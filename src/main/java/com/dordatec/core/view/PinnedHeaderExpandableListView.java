/*
 * An expandable list that keeps a header view drawn over its top edge for the first visible group.
 * The header comes from OnHeaderUpdateListener and is measured along with the list. refreshHeader
 * runs after layout and on each scroll: it lets the listener fill the header for the current
 * group, then positions it, pushing it up as the next group's row reaches it. The header is not a
 * child view. It is drawn after the list content, and touches on it are consumed here, optionally
 * toggling the group.
 */
package com.dordatec.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 分组头部固定在顶部的ExpandableListView：头部由 OnHeaderUpdateListener 提供并随首个可见分组更新，
 * 下一个分组到达顶部时把它推上去
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    private View mHeaderView;
    /**
     * Current top of the header; it is zero, or negative while the header is pushed up.
     * dispatchTouchEvent hit-tests against it.
     */
    private int mHeaderTop;
    private boolean mHeaderClickExpand = true;
    /**
     * Whether the current gesture began on the header; once it is true, the whole gesture stays
     * with the header.
     */
    private boolean mTouchInHeader;
    private OnHeaderUpdateListener mHeaderUpdateListener;

    public PinnedHeaderExpandableListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        mHeaderUpdateListener = listener;
        // The header view is fetched once here; setting a new listener replaces it.
        mHeaderView = listener == null ? null : listener.getPinnedHeader();
        requestLayout();
    }

    /**
     * @param clickHeaderExpand 点击固定的头部时是否展开/收起该分组
     */
    public void setOnGroupClickListener(OnGroupClickListener listener, boolean clickHeaderExpand) {
        setOnGroupClickListener(listener);
        mHeaderClickExpand = clickHeaderExpand;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is not added as a child, so it is measured here explicitly to give
            // refreshHeader a height.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        refreshHeader();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn last so it covers the rows. It is skipped when there is no first visible group
        // (-1), for example when the list is empty.
        if (mHeaderView != null && getFirstVisibleGroup() != -1) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mHeaderView != null && getFirstVisibleGroup() != -1) {
            // Hit test is inclusive at both the top and bottom edges of the header.
            boolean inHeader = ev.getY() >= mHeaderTop && ev.getY() <= mHeaderTop + mHeaderView.getMeasuredHeight();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                mTouchInHeader = inHeader;
            }
            if (mTouchInHeader) {
                // The group toggles only when the finger lifts inside the header. A press that
                // slides off and lifts elsewhere changes nothing, but its events are still
                // consumed.
                if (ev.getAction() == MotionEvent.ACTION_UP && inHeader && mHeaderClickExpand) {
                    int group = getFirstVisibleGroup();
                    if (isGroupExpanded(group)) {
                        collapseGroup(group);
                    } else {
                        expandGroup(group);
                    }
                    // Scrolls so the toggled group sits at the top.
                    setSelectedGroup(group);
                }
                // Every event of a gesture that began on the header is consumed, so the rows
                // underneath never receive it.
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Skipped when the adapter has no items.
        if (totalItemCount > 0) {
            refreshHeader();
        }
    }

    private int getFirstVisibleGroup() {
        return getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
    }

    private void refreshHeader() {
        if (mHeaderView == null || mHeaderUpdateListener == null) {
            return;
        }
        int firstGroup = getFirstVisibleGroup();
        mHeaderUpdateListener.updatePinnedHeader(mHeaderView, firstGroup);
        int headerHeight = mHeaderView.getMeasuredHeight();
        int top = 0;
        // Only the row directly after the first visible one is checked. When that row starts a new
        // group and its top is within the header's height, the header moves up by the overlap. For
        // example, a 60 px header with the next group's row at top 40 gets top -20.
        int next = getFirstVisiblePosition() + 1;
        if (getPackedPositionGroup(getExpandableListPosition(next)) != firstGroup) {
            View nextView = getChildAt(next - getFirstVisiblePosition());
            if (nextView != null && nextView.getTop() < headerHeight) {
                top = nextView.getTop() - headerHeight;
            }
        }
        mHeaderTop = top;
        // The header always spans from x 0 to its measured width.
        mHeaderView.layout(0, top, mHeaderView.getMeasuredWidth(), top + headerHeight);
        invalidate();
    }

    public interface OnHeaderUpdateListener {
        /**
         * 固定在顶部的头部View
         */
        View getPinnedHeader();

        /**
         * 首个可见分组变化时更新头部
         */
        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }
}
