/*
 * Adds spacing between RecyclerView items without drawing anything. getItemOffsets reads the
 * layout manager, its orientation and span count, the adapter's item count and the view's adapter
 * position, then passes them to one helper per layout kind. Each helper writes only the sides it
 * needs into outRect, using the single pixel spacing given to the constructor, and leaves the
 * other sides as the superclass call set them.
 */
package com.dordatec.core.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap in pixels between neighbouring items, fixed at construction.
     */
    private int mDividerSpace;

    public RecyclerViewItemDecoration(int spacePx) {
        this.mDividerSpace = spacePx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        //所有item总数
        int itemCount = parent.getAdapter().getItemCount();
        //当前 position
        int position = parent.getChildAdapterPosition(view);
        if (null == layoutManager) return;
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first or grids would
        // take the linear path; any other layout manager gets no offsets.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int orientation = gridLayoutManager.getOrientation();
            int spanCount = gridLayoutManager.getSpanCount();
            setGridLayoutOffsets(orientation, outRect, itemCount, position, spanCount);
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int orientation = linearLayoutManager.getOrientation();
            setLinearLayoutOffsets(orientation, outRect, itemCount, position);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int orientation = staggeredGridLayoutManager.getOrientation();
            int spanCount = staggeredGridLayoutManager.getSpanCount();
            setStaggeredGridLayoutManagerOffsets(orientation, outRect, itemCount, position, spanCount);
        }
    }

    private void setStaggeredGridLayoutManagerOffsets(int orientation, Rect outRect, int itemCount, int position,
                                                      int spanCount) {
        // Each item gets half the spacing on both sides, so two neighbours add up to one full gap.
        // Only positions from spanCount on get a top gap: with spanCount 2, positions 0 and 1 stay
        // flush with the top.
        if (orientation == StaggeredGridLayoutManager.VERTICAL) { //列表为垂直方向滚动
            outRect.left = mDividerSpace / 2;
            outRect.right = mDividerSpace / 2;
            //第一行不需要 top offset
            if (position >= spanCount) {
                outRect.top = mDividerSpace;
            }
        } else {    //列表为水平方向滚动
            // With one span, itemCount % 1 is always 0, so lastSpanSize is 1 and only the last
            // item loses its right gap.
            if (1 == spanCount) {   //瀑布流网格跨度为1
                //最后一列
                int lastSpanSize = itemCount % spanCount == 0 ? spanCount : itemCount % spanCount;
                //除去最后一列，都有right offset
                outRect.right = (position >= itemCount - lastSpanSize) ? 0 : mDividerSpace;
            }
        }
    }

    /**
     * 设置 GridLayoutManager 的 item 间距
     *
     * @param orientation 布局方向
     * @param outRect     边界
     * @param itemCount   Item 总数
     * @param position    当前位置
     * @param spanCount   网格的跨度
     */
    private void setGridLayoutOffsets(int orientation, Rect outRect, int itemCount, int position, int spanCount) {
        // Only vertical grids with more than one span get offsets; horizontal grids and
        // single-span grids keep the superclass values.
        if (orientation == GridLayoutManager.VERTICAL) {    //垂直方向
            if (spanCount > 1) {
                // Left plus right equals itemSpace in every column, spread so the gaps between
                // columns match. Spacing 30 with 3 spans gives itemSpace 20; columns 0, 1 and 2
                // get left 0, 10, 20 and right 20, 10, 0, so each inner gap is 30.
                int itemSpace = mDividerSpace * (spanCount - 1) / spanCount; //计算每个Item的间距
                int column = position % spanCount;
                int left = column * itemSpace / (spanCount - 1);
                int right = itemSpace - left;
                int bottom = mDividerSpace;
                int lastRow = itemCount % spanCount == 0 ? spanCount : itemCount % spanCount;     //最后一行个数
                outRect.left = left;
                outRect.right = right;
                // Items in the last row get no bottom gap: 8 items in 3 spans give lastRow 2, so
                // positions 6 and 7 get 0.
                outRect.bottom = (position >= itemCount - lastRow) ? 0 : bottom;
            }
        }
    }

    /**
     * LinearLayoutManager
     */
    private void setLinearLayoutOffsets(int orientation, Rect outRect, int itemCount, int position) {
        // Only vertical lists are spaced. Every item but the last gets a bottom gap, so no space
        // trails the list, and a single item gets none.
        if (orientation == LinearLayoutManager.VERTICAL) {
            if (itemCount > 1 && position != itemCount - 1) outRect.bottom = mDividerSpace;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }
}
