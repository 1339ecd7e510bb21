/*
 * Binds each gift product of an activity into a list row: a cover image loaded by Picasso, then
 * the product title and description as text.
 */
package com.dordatec.androidproject.adapter.newadapter;

import android.content.Context;
import android.widget.ImageView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.CommonAdapter;
import com.dordatec.androidproject.adapter.ViewHolder;
import com.dordatec.androidproject.bean.ActivityDetailVo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ActGiftLVAdapter extends CommonAdapter<ActivityDetailVo.ActProduct> {

    public ActGiftLVAdapter(Context context, List<ActivityDetailVo.ActProduct> data) {
        // Every row uses this one layout, passed to CommonAdapter.
        super(context, data, R.layout.lay_activity_product_list_item);
    }

    @Override
    public void convert(ViewHolder viewHolder, ActivityDetailVo.ActProduct actProduct, int position) {
        ImageView ivProductCover = viewHolder.getView(R.id.iv_product_cover);

        // Picasso loads the compressed cover URL into the cover view asynchronously, after convert
        // returns.
        Picasso.with(mContext).load(actProduct.impCodUprImgcompress).into(ivProductCover);
        // setText returns the holder, so the two text fields are bound in one chain. A null title
        // or description shows as empty.
        viewHolder.setText(R.id.tv_product_name, actProduct.productTitle).
                setText(R.id.tv_product_info, actProduct.productDesc);
    }
}
