/*
 * Sets item spacing for a vertical staggered grid. The outer side of each column gets the wider
 * gap, and the inner side and the bottom get 1 dp. Other layout managers and horizontal grids get
 * no offsets.
 */
package com.dordatec.androidproject.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.dordatec.core.util.ScreenUtils;

/**
 * 瀑布流使用的对齐
 */

public class NewsItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 是否使用标题头
     */
    private boolean mHeader;
    /**
     * 外侧边距
     */
    private int mDpX;
    /**
     * 1dp
     */
    private int mDp1;

    public NewsItemDecoration(Context context, boolean header) {
        mHeader = header;
        // With header true the outer gap is 10 dp and adapter position 0 is left without offsets.
        // Otherwise the gap is 4 dp.
        mDpX = ScreenUtils.dp2px(context, header ? 10 : 4);
        mDp1 = ScreenUtils.dp2px(context, 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Despite its name, this holds the adapter position of the view being measured and is only
        // used to spot position 0.
        int lastPosition = parent.getChildAdapterPosition(view);
        if (null != layoutManager && layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) layoutManager;
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanIndex = lp.getSpanIndex();
            // 1 is StaggeredGridLayoutManager.VERTICAL.
            if (1 == staggered.getOrientation()) {
                // 竖向布局
                if (mHeader && lastPosition == 0) {
                    // 如果使用标题
                    return;
                }
                // Even span indexes take the left-column rule. With header true on a two-span
                // grid, span 0 gets 10 dp left and 1 dp right, and span 1 gets 1 dp left and 10 dp
                // right, so the two columns meet with a 2 dp gap. With more than two spans the
                // parity still alternates, so middle columns also get a 10 dp side.
                if (spanIndex % 2 == 0) {
                    // 左边距固定为 dpx
                    outRect.left = mDpX;
                    outRect.right = mDp1;
                } else {
                    // 右边距固定为 dpx
                    outRect.left = mDp1;
                    outRect.right = mDpX;
                }
                outRect.bottom = mDp1;
            }
        }

    }
}
