/*
 * Fills each grid cell with a product's compressed cover image and its title, using the same grid
 * item layout as the product-line grid.
 */
package com.dordatec.androidproject.adapter.newadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.CommonAdapter;
import com.dordatec.androidproject.adapter.ViewHolder;
import com.dordatec.androidproject.bean.newbean.ProductVo;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Description: 产品的网格列表的适配器
 * <p/>
 */
public class ProductLineDetailGVAdapter extends CommonAdapter<ProductVo> {

    public ProductLineDetailGVAdapter(Context context, List<ProductVo> listData) {
        super(context, listData, R.layout.lay_product_fragment_gv_item);
    }

    @Override
    public void convert(ViewHolder viewHolder, ProductVo vo, int position) {
        //封面
        ImageView ivCover = viewHolder.getView(R.id.iv_cover);

        //加载封面图片
        if (!TextUtils.isEmpty(vo.impCodUprImgcompress)) {
            // Any null or empty URL skips the request. The covers are decoded as RGB_565, at 2
            // bytes per pixel, and kept out of Picasso's memory cache in both directions.
            Picasso.with(mContext.getApplicationContext())
                    .load(vo.impCodUprImgcompress)
                    .config(Bitmap.Config.RGB_565)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(ivCover);
        }

        //名称
        viewHolder.setText(R.id.tv_name, vo.productTitle);
    }
}
