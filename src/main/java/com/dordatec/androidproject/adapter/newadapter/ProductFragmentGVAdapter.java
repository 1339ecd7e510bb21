/*
 * Fills each grid cell with a product line's cover image and its designation text, using the
 * product grid item layout that other grids share.
 */
package com.dordatec.androidproject.adapter.newadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.CommonAdapter;
import com.dordatec.androidproject.adapter.ViewHolder;
import com.dordatec.androidproject.bean.ProductLineVo;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Description: 产品类型的网格列表的适配器
 * <p/>
 */
public class ProductFragmentGVAdapter extends CommonAdapter<ProductLineVo> {

    public ProductFragmentGVAdapter(Context context, List<ProductLineVo> listData) {
        super(context, listData, R.layout.lay_product_fragment_gv_item);
    }

    @Override
    public void convert(ViewHolder viewHolder, ProductLineVo vo, int position) {
        //封面
        ImageView ivCover = viewHolder.getView(R.id.iv_cover);

        //加载封面图片
        if (!TextUtils.isEmpty(vo.designationImg)) {
            // TextUtils.isEmpty treats null and empty alike, so either one skips the request.
            // RGB_565 halves the bitmap's memory, and the two policies make Picasso bypass its
            // memory cache for both reading and writing.
            Picasso.with(mContext.getApplicationContext())
                    .load(vo.designationImg)
                    .config(Bitmap.Config.RGB_565)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(ivCover);
        }

        //名称
        viewHolder.setText(R.id.tv_name, vo.designation);
    }
}
