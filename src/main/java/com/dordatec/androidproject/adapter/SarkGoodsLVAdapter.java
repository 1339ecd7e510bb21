/*
 * Binds LipStickSimpleVo rows with an image, a name, a colour line and a text label whose wording
 * depends on the public type field. Because type is read on every bind, a caller sets it and then
 * refreshes the list to switch the label for all rows.
 */
package com.dordatec.androidproject.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.bean.LipStickSimpleVo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SarkGoodsLVAdapter extends CommonAdapter<LipStickSimpleVo> {

    /**
     * The value 1 selects the first label text, and any other value selects the second.
     */
    public int type = 1;

    public SarkGoodsLVAdapter(Context context, List<LipStickSimpleVo> data) {
        super(context, data, R.layout.lay_sark_goods_list_item_layout);
    }

    @Override
    public void convert(ViewHolder helper, LipStickSimpleVo item, int position) {
        ImageView goodsImg = (ImageView) helper.getView(R.id.iv_goods_img);
        ImageView hotType = (ImageView) helper.getView(R.id.iv_goods_hot_type);
        Picasso.with(mContext).load(item.impCodUprImgcompress).fit().into(goodsImg);
        helper.setText(R.id.tv_goods_name, item.designation);
        helper.setText(R.id.tv_goods_color_info, item.color + " " + item.colourNumberName + " " + item.colourLable);
        TextView plucking = (TextView) helper.getView(R.id.tv_bocao);

        if (type == 1) {
            plucking.setText("拔草");
        } else {
            plucking.setText("评价");
        }

        // The position tag is reset on each bind, so a recycled label matches its new row.
        plucking.setTag(position);
        plucking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
