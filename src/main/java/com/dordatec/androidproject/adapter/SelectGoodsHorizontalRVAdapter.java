/*
 * Horizontal RecyclerView adapter built on SolidRVBaseAdapter. Each item uses one layout, loads
 * its compressed image scaled to the view and shows the colour label as its caption.
 */
package com.dordatec.androidproject.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.bean.LipStickSimpleVo;
import com.dordatec.androidproject.utils.L;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SelectGoodsHorizontalRVAdapter extends SolidRVBaseAdapter<LipStickSimpleVo> {

    public SelectGoodsHorizontalRVAdapter(Context context, List<LipStickSimpleVo> data) {
        super(context, data);
    }

    @Override
    protected void onBindDataToView(SolidCommonViewHolder holder, LipStickSimpleVo data, int position) {

        ImageView goodsIcon = (ImageView) holder.getView(R.id.iv_goods_img);
        // Loads with the application context and RGB_565 decoding, and fit() sizes each image to
        // its view.
        Picasso.with(mContext.getApplicationContext()).load(data.impCodUprImgcompress).config(Bitmap.Config.RGB_565).fit().into(goodsIcon);
        L.d("impCodUprImgUrl", data.impCodUprImgcompress);
        holder.setText(R.id.tv_goods_name, data.colourLable);
    }

    @Override
    public int getItemLayoutID(int viewType) {
        return R.layout.item_select_goods_horizontal_rv_layout;
    }
}
