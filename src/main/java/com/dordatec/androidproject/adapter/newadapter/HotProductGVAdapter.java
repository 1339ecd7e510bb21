/*
 * Binds HotProductVo items to a list or grid cell with the compressed product image and a caption
 * made of the colour number and its name.
 */
package com.dordatec.androidproject.adapter.newadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.CommonAdapter;
import com.dordatec.androidproject.adapter.ViewHolder;
import com.dordatec.androidproject.bean.newbean.HotProductVo;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HotProductGVAdapter extends CommonAdapter<HotProductVo> {
    public HotProductGVAdapter(Context context, List<HotProductVo> data) {
        super(context, data, R.layout.lay_hot_product_list_item);
    }

    @Override
    public void convert(ViewHolder holder, HotProductVo data, int position) {

        ImageView productView = holder.getView(R.id.iv_product_cover);

        // RGB_565 uses two bytes per pixel. NO_CACHE and NO_STORE keep these images out of
        // Picasso's memory cache, so each bind loads the image again.
        Picasso.with(mContext.getApplicationContext()).load(data.impCodUprImgcompress).config(Bitmap.Config.RGB_565).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(productView);

        // The caption joins the two fields with two spaces, for example "12" and "Red" give "12
        // Red".
        holder.setText(R.id.tv_product_info,data.colourNumber+"  "+data.colourNumberName);



    }
}
