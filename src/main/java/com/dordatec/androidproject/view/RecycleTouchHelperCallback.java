/*
 * Routes ItemTouchHelper drag gestures to a ReleaseImageAdapter. A long press starts a drag in any
 * of the four directions, and each step passes the source and target adapter positions to
 * onItemMove. A swipe passes its position to onItemDismiss.
 */
package com.dordatec.androidproject.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.dordatec.androidproject.adapter.ReleaseImageAdapter;

public class RecycleTouchHelperCallback extends ItemTouchHelper.Callback {
    private final ReleaseImageAdapter mAdapter;

    public RecycleTouchHelperCallback(ReleaseImageAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // The drag flags allow all four directions, and the swipe flags argument is 0.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was accepted, so the drag goes on from the
        // target's position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    /**
     * These are the callbacks the adapter implements. The positions come from getAdapterPosition
     * on the view holders.
     */
    public interface ItemTouchHelperInterface {
        //移动下移
        void onItemMove(int fromposition, int toposition);
        //移动滑动
        void onItemDismiss(int position);
    }
}
