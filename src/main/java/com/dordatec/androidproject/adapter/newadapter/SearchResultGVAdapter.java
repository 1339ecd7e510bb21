/*
 * Shows search results in a grid as a cover image and a product title, reusing the product-type
 * grid item layout.
 */
package com.dordatec.androidproject.adapter.newadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.CommonAdapter;
import com.dordatec.androidproject.adapter.ViewHolder;
import com.dordatec.androidproject.bean.newbean.SearchResultVo;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Description: 搜索结果的GridView的适配器
 * <p/>
 */
public class SearchResultGVAdapter extends CommonAdapter<SearchResultVo> {

    public SearchResultGVAdapter(Context context, List<SearchResultVo> listData) {
        //与产品类型网格列表共用同一个布局文件
        super(context, listData, R.layout.lay_product_fragment_gv_item);
    }

    @Override
    public void convert(ViewHolder viewHolder, SearchResultVo vo, int position) {
        //封面
        ImageView ivCover = viewHolder.getView(R.id.iv_cover);

        //加载封面图片
        if (!TextUtils.isEmpty(vo.impCodUprImgcompress)) {
            // The load runs only for a non-null, non-empty URL. It decodes as RGB_565 but, unlike
            // the product grids, keeps Picasso's default memory cache, so a cover seen again can
            // come from memory.
            Picasso.with(mContext.getApplicationContext())
                    .load(vo.impCodUprImgcompress)
                    .config(Bitmap.Config.RGB_565)
                    .into(ivCover);
        }

        //名称
        viewHolder.setText(R.id.tv_name, vo.productTitle);
    }
}
