/*
 * Binds each ProductInfo to a RecyclerView item that shows its compressed cover image and a colour
 * label built from its colour number and name. Every view type uses the same item layout.
 */
package com.dordatec.androidproject.adapter.newadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.SolidRVBaseAdapter;
import com.dordatec.androidproject.bean.newbean.ProductInfo;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShiseSelectRVAdapter extends SolidRVBaseAdapter<ProductInfo> {

    public ShiseSelectRVAdapter(Context context, List<ProductInfo> datas) {
        super(context, datas);
    }

    @Override
    protected void onBindDataToView(SolidCommonViewHolder holder, ProductInfo productInfo, int position) {
        ImageView productCover = (ImageView) holder.getView(R.id.iv_product_cover);
        // Loads through the application context and decodes as RGB_565 (2 bytes per pixel, no
        // alpha). It bypasses the memory cache on read and write, and no transformation is
        // applied.
        Picasso.with(mContext.getApplicationContext()).load(productInfo.impCodUprImgcompress)
                .config(Bitmap.Config.RGB_565)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(productCover);
        // Joins colourNumber and colourNumberName with two spaces, so 12 and Red give "12  Red". A
        // null field is printed as "null" by string concatenation.
        holder.setText(R.id.tv_product_info, productInfo.colourNumber + "  " + productInfo.colourNumberName);
    }

    @Override
    public int getItemLayoutID(int viewType) {
        return R.layout.lay_select_product_list_item;
    }
}
