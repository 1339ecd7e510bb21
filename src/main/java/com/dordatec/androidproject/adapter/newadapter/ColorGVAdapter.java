/*
 * Adapter for a list of colour shades: each item is inflated from lay_color_item, and convert
 * fills it with the shade's image, loaded from colourUrl by Picasso, and its serialNumDescription
 * as the name.
 */
package com.dordatec.androidproject.adapter.newadapter;

import android.content.Context;
import android.widget.ImageView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.CommonAdapter;
import com.dordatec.androidproject.adapter.ViewHolder;
import com.dordatec.androidproject.bean.newbean.ColorVo;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 色号Adapter
 */

public class ColorGVAdapter extends CommonAdapter<ColorVo.SubColorVo> {
    public ColorGVAdapter(Context context, List<ColorVo.SubColorVo> data) {
        // The base class gets this one layout, so every item uses it.
        super(context, data, R.layout.lay_color_item);
    }

    @Override
    public void convert(ViewHolder viewHolder, ColorVo.SubColorVo colorVo, int position) {
        ImageView ivColorImg = viewHolder.getView(R.id.iv_color_img);
        // Picasso loads the image asynchronously into the ImageView.
        Picasso.with(mContext.getApplicationContext()).load(colorVo.colourUrl).into(ivColorImg);
        viewHolder.setText(R.id.tv_color_name,colorVo.serialNumDescription);
    }
}
