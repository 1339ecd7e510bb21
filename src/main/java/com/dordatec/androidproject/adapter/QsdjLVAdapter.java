/*
 * Binds each QsdjVo into lay_qsdj_item_layout by loading the cover image from impCodUprImgcompress
 * and setting the title and description texts.
 */
package com.dordatec.androidproject.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.bean.QsdjVo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class QsdjLVAdapter extends CommonAdapter<QsdjVo>{

    public QsdjLVAdapter(Context context, List<QsdjVo> data) {
        super(context, data, R.layout.lay_qsdj_item_layout);
    }

    @Override
    public void convert(ViewHolder helper, QsdjVo item, int position) {
        ImageView productImg = (ImageView)helper.getView(R.id.iv_product_cover);
        // Uses the application context for Picasso; without fit() the image is decoded at its
        // source size rather than at the view's bounds.
        Picasso.with(mContext.getApplicationContext()).load(item.impCodUprImgcompress).into(productImg);
        helper.setText(R.id.tv_goods_name,item.productTitle);
        helper.setText(R.id.tv_goods_color,item.productDesc);
    }

}
