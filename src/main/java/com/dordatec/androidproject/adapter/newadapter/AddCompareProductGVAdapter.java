/*
 * Fills a grid of products that can be added to a comparison. Each cell shows the cover image, the
 * colour number and name, and a selection mark that follows the product's isSelect flag.
 */
package com.dordatec.androidproject.adapter.newadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.CommonAdapter;
import com.dordatec.androidproject.adapter.ViewHolder;
import com.dordatec.androidproject.bean.newbean.ProductInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 比对预览GV
 */

public class AddCompareProductGVAdapter extends CommonAdapter<ProductInfo> {

    public AddCompareProductGVAdapter(Context context, List<ProductInfo> data) {
        super(context, data, R.layout.lay_hot_product_list_item);
    }


    @Override
    public void convert(ViewHolder viewHolder, ProductInfo hotProductVo, int position) {
        ImageView ivProductCover = viewHolder.getView(R.id.iv_product_cover);
        // Loads with the application context so the request is not tied to this screen. RGB_565
        // uses 2 bytes per pixel instead of 4 and drops transparency.
        Picasso.with(mContext.getApplicationContext())
                .load(hotProductVo.impCodUprImgcompress)
                .config(Bitmap.Config.RGB_565)
                .into(ivProductCover);
        // Text is the colour number and name separated by two spaces, e.g. "05" and "Rose" give
        // "05  Rose". The mark is visible when isSelect is true and GONE otherwise.
        viewHolder
                .setText(R.id.tv_product_info, hotProductVo.colourNumber + "  "+hotProductVo.colourNumberName)
                .setViewVisible(R.id.iv_show_select,hotProductVo.isSelect);
    }
}
