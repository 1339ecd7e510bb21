/*
 * Shows the images picked for a news post in a grid, where each entry is either a local file path
 * or the literal marker "add" that stands for the add-picture button.
 */
package com.dordatec.androidproject.adapter.newadapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.CommonAdapter;
import com.dordatec.androidproject.adapter.ViewHolder;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * Description: 发布资讯的图片列表GridView的适配器
 * <p/>
 */
public class PublishImgGVAdapter extends CommonAdapter<String> {

    public PublishImgGVAdapter(Context context, List<String> listData) {
        super(context, listData, R.layout.lay_publish_news_img_item);
    }

    @Override
    public void convert(ViewHolder viewHolder, String imgPath, int position) {
        //图片
        ImageView ivImg = viewHolder.getView(R.id.iv_img);

        // A null or empty entry loads nothing into the cell.
        if (!TextUtils.isEmpty(imgPath)) {
            //"add"表示添加图片的按钮
            if (TextUtils.equals(imgPath, "add")) {
                // The marker loads a drawable resource rather than a file, with the memory cache
                // bypassed.
                Picasso.with(mContext)
                        .load(R.drawable.add_picture_logo)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(ivImg);
            } else {
                // Any other string is opened as a File from local storage, and temp_logo shows
                // until the decode finishes.
                Picasso.with(mContext)
                        .load(new File(imgPath))
                        .placeholder(R.drawable.temp_logo)
                        .into(ivImg);
            }
        }
    }
}
