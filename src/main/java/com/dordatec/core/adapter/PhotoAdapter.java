/*
 * Binds a list of photos to a RecyclerView, loading each photo's little image into a square view.
 * Taps on a cell are forwarded to the listener with the cell's current position.
 */
package com.dordatec.core.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.core.R;
import com.dordatec.core.model.Photo;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.view.SquareImageView;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    OnItemClickListener mListener;//监听器
    List<Photo> mList;//数据集合

    public PhotoAdapter(OnItemClickListener listener, List<Photo> list) {
        this.mListener = listener;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false keeps the layout's own size parameters
        // without adding the view yet.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mParentView;
        SquareImageView mImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            mParentView = (LinearLayout) itemView.findViewById(R.id.parent);
            mImageView = (SquareImageView) itemView.findViewById(R.id.image);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Photo photo = mList.get(position);
        GlideUtils.displayNormalImage(photo.little, holder.mImageView);

        // A new click listener is set on each bind; it reads the position from the holder at click
        // time, so a cell that has moved since binding still reports where it now sits.
        holder.mParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                int position = holder.getLayoutPosition();
                if (mListener != null) {
                    mListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return mList == null ? 0 : mList.size();
    }
}
