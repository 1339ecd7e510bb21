/*
 * Shows a grid of local image files whose paths are the list entries, and Picasso decodes each
 * file into a RecyclerImageView.
 */
package com.dordatec.androidproject.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.view.RecyclerImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class ResultPictureGVAdapter extends CommonAdapter<String> {

    public ResultPictureGVAdapter(Context context, List<String> data) {
        super(context, data, R.layout.lay_result_picture_gridview_item_layout);
    }

    @Override
    public void convert(ViewHolder helper, String item, int position) {
        RecyclerImageView imageView = (RecyclerImageView) helper.getView(R.id.iv_result_picture);
        // An empty or null path skips loading, so the view keeps whatever it last displayed.
        if (!TextUtils.isEmpty(item)) {
            // RGB_565 stores two bytes per pixel instead of four, halving each thumbnail's memory
            // but dropping alpha.
            Picasso.with(mContext).load(new File(item)).config(Bitmap.Config.RGB_565).into(imageView);
        }

    }
}
