/*
 * Binds LipStickSimpleVo rows through CommonAdapter, showing an image, a name, a colour line and
 * three action icons. The adapter itself is the click listener for all three icons. Each icon's
 * tag carries its row position, and onClick forwards that position to the OnNewArrivalItemListener
 * method that matches the icon id. The have and like icons switch between selected and plain
 * drawables from the ownbaby and collectbaby flags.
 */
package com.dordatec.androidproject.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.bean.LipStickSimpleVo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewArrivalLVAdapter extends CommonAdapter<LipStickSimpleVo> implements View.OnClickListener {

    /**
     * Must be set through the setter before any icon can be tapped, because onClick calls it
     * directly.
     */
    private OnNewArrivalItemListener newArrivalItemListener;

    public void setOnNewArrivalItemListener(OnNewArrivalItemListener listener) {
        this.newArrivalItemListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_hava_the_goods:
                // The tag is the Integer position stored in convert, unboxed here to an int.
                newArrivalItemListener.doHaveLipstick((Integer) v.getTag());
                break;
            case R.id.iv_like_the_goods:
                newArrivalItemListener.doCollectLipstick((Integer) v.getTag());
                break;
            case R.id.iv_try_the_goods:
                newArrivalItemListener.doTryLipstick((Integer) v.getTag());
                break;
        }
    }

    public interface OnNewArrivalItemListener {
        public void doHaveLipstick(int position);

        public void doCollectLipstick(int position);

        public void doTryLipstick(int position);
    }


    public NewArrivalLVAdapter(Context context, List<LipStickSimpleVo> data) {
        super(context, data, R.layout.item_new_arrival_list_layout);
    }

    @Override
    public void convert(ViewHolder helper, LipStickSimpleVo item, int position) {
        ImageView goodsImg = (ImageView) helper.getView(R.id.iv_goods_img);
        // fit() scales the loaded image to the ImageView's measured bounds.
        Picasso.with(mContext).load(item.impCodUprImgcompress).fit().into(goodsImg);
        helper.setText(R.id.tv_goods_name, item.designation);
        // Example: a colour of "Red", number name "999" and label "Matte" give "Red 999 Matte"; a
        // null field appears as the text "null".
        helper.setText(R.id.tv_goods_color_info, item.color + " " + item.colourNumberName + " " + item.colourLable);
       
        ImageView haveIcon = (ImageView) helper.getView(R.id.iv_hava_the_goods);
        ImageView collectIcon = (ImageView) helper.getView(R.id.iv_like_the_goods);
        ImageView tryIcon = (ImageView) helper.getView(R.id.iv_try_the_goods);
        haveIcon.setOnClickListener(this);
        collectIcon.setOnClickListener(this);
        tryIcon.setOnClickListener(this);
        // Tags are reset on every bind, so a recycled row reports its new position.
        haveIcon.setTag(position);
        collectIcon.setTag(position);
        tryIcon.setTag(position);

        // Only the value 1 counts as set; both branches assign an image so a recycled view never
        // keeps the previous row's state.
        if (item.ownbaby == 1) {
            haveIcon.setImageResource(R.drawable.have_select_icon);
        } else {
            haveIcon.setImageResource(R.drawable.have_icon);
        }

        if (item.collectbaby == 1) {
            collectIcon.setImageResource(R.drawable.like_select_icon);
        } else {
            collectIcon.setImageResource(R.drawable.like_icon);
        }
    }

}
