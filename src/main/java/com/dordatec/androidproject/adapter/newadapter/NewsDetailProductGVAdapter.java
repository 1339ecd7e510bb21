/*
 * Binds product entries to grid cells, each showing a cover image, the colour number and name, and
 * a buy button that opens ShoppingActivity. The buy button carries its row position as a tag. The
 * click handler reads the tag back to pick the entry from mData, copies its fields into a new
 * ProductInfo and sends it as the "object" extra.
 */
package com.dordatec.androidproject.adapter.newadapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.ShoppingActivity;
import com.dordatec.androidproject.adapter.CommonAdapter;
import com.dordatec.androidproject.adapter.ViewHolder;
import com.dordatec.androidproject.bean.newbean.HotProductVo;
import com.dordatec.androidproject.bean.newbean.ProductInfo;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Description:产品列表的GridView适配器
 * <p/>
 */
public class NewsDetailProductGVAdapter extends CommonAdapter<HotProductVo> {

    public NewsDetailProductGVAdapter(Context context, List<HotProductVo> listData) {
        super(context, listData, R.layout.lay_hot_product_list_item2);
    }

    @Override
    public void convert(ViewHolder viewHolder, HotProductVo vo, int position) {
        //封面
        ImageView ivProductCover = viewHolder.getView(R.id.iv_product_cover);

        // RGB_565 uses 2 bytes per pixel instead of 4, and the two memory policies make Picasso
        // neither read nor write its memory cache for these covers.
        Picasso.with(mContext.getApplicationContext())
                .load(vo.impCodUprImgcompress)
                .config(Bitmap.Config.RGB_565)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(ivProductCover);

        //颜色号码和颜色号码名称
        viewHolder.setText(R.id.tv_product_info, vo.colourNumber + "  " + vo.colourNumberName);

        TextView tvGotoBuy = viewHolder.getView(R.id.tv_goto_buy);

        // The tag is rewritten on every bind, so a recycled button reports the position it
        // currently shows.
        tvGotoBuy.setTag(position);
        //购买按钮
        tvGotoBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotProductVo productVo = mData.get((int) v.getTag());

                //商品跳转
                ProductInfo productInfo = new ProductInfo();
                productInfo.itemId = productVo.itemId;
                productInfo.productTitle = productVo.productTitle;
                productInfo.productDesc = productVo.productDesc;
                productInfo.impCodUprImgcompress = productVo.impCodUprImgcompress;
                productInfo.colourNumber = productVo.colourNumber;
                productInfo.colourNumberName = productVo.colourNumberName;

                Intent intent = new Intent(mContext, ShoppingActivity.class);
                // putExtra resolves to the Serializable or Parcelable overload, so ProductInfo
                // must implement one of them; only the six fields copied above are carried, and
                // the rest keep their defaults.
                intent.putExtra("object", productInfo);
                mContext.startActivity(intent);
            }
        });
    }
}
