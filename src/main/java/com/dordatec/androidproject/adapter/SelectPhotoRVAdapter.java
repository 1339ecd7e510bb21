/*
 * RecyclerView adapter over photo slots, each a SelectPhotoBean. A slot with an empty photoPath
 * shows an add-photo placeholder and hides its delete button, while a filled slot loads the file
 * and shows the button. Tapping delete passes the slot's index to OnDeletePhotooItemListener. When
 * the list holds exactly two entries, the delete button is hidden in every slot.
 */
package com.dordatec.androidproject.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.bean.SelectPhotoBean;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class SelectPhotoRVAdapter extends SolidRVBaseAdapter<SelectPhotoBean>{

    public void setOnDeletePhotooItemListener(OnDeletePhotooItemListener onDeletePhotooItemListener) {
        this.onDeletePhotooItemListener = onDeletePhotooItemListener;
    }

    /**
     * Must be set before a delete button can be tapped, because the click handler calls it
     * directly.
     */
    private OnDeletePhotooItemListener onDeletePhotooItemListener;

    public SelectPhotoRVAdapter(Context context, List<SelectPhotoBean> data) {
        super(context, data);
    }

    @Override
    protected void onBindDataToView(SolidCommonViewHolder holder, SelectPhotoBean data, int position) {
        ImageView photo = (ImageView)holder.getView(R.id.iv_photo);
        ImageView deletePhoto = (ImageView)holder.getView(R.id.iv_delete_photo);
        // The tag holds this bind's position, which the click handler reads back as the index to
        // delete.
        deletePhoto.setTag(position);
        // An empty or null path marks the slot as the add-photo placeholder.
        if(TextUtils.isEmpty(data.photoPath)){
            Picasso.with(mContext).load(R.drawable.add_photo_icon).fit().into(photo);
            deletePhoto.setVisibility(View.GONE);
        }else{
            Picasso.with(mContext).load(new File(data.photoPath)).fit().into(photo);
            deletePhoto.setVisibility(View.VISIBLE);
        }
        deletePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeletePhotooItemListener.deleteItem((Integer)v.getTag());
            }
        });
        // Runs after the branch above so it wins: with exactly two entries, even a slot that has a
        // photo shows no delete button.
        if(mData.size() == 2) {
            deletePhoto.setVisibility(View.GONE);
        }
        // The caption is set from name for both placeholder and filled slots.
        holder.setText(R.id.tv_lipstick_name, data.name);
    }

    @Override
    public int getItemLayoutID(int viewType) {
        return R.layout.item_select_photo_layout;
    }

    public interface OnDeletePhotooItemListener {
        public void deleteItem(int index);
    }
}
