/*
 * Grid of GoodsNameVo entries, each showing an image and the designation in two text fields, the
 * second from designationEnglish.
 */
package com.dordatec.androidproject.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.bean.GoodsNameVo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SelectGoodsNameGVAdapter extends CommonAdapter<GoodsNameVo> {

    public SelectGoodsNameGVAdapter(Context context, List<GoodsNameVo> data) {
        super(context, data, R.layout.item_goods_name_layout);
    }

    @Override
    public void convert(ViewHolder helper, GoodsNameVo item, int position) {
        ImageView goodsImg = (ImageView)helper.getView(R.id.iv_goods_img);
        // Prefers impCodUprImg and falls back to item.image when it is empty or null; for example,
        // an impCodUprImg of "" loads item.image instead.
        if(!TextUtils.isEmpty(item.impCodUprImg)) {
            Picasso.with(mContext).load(item.impCodUprImg).into(goodsImg);
        }else{
            Picasso.with(mContext).load(item.image).into(goodsImg);
        }
        helper.setText(R.id.tv_goods_name,item.designation);
        helper.setText(R.id.tv_goods_name_en,item.designationEnglish);
    }



}
