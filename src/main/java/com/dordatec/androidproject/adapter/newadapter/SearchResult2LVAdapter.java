/*
 * Lists product search results, each with a cover, a title and an add-to-try-colour button whose
 * label follows the item's isSelect flag. Clicking the button marks the item selected and
 * refreshes the whole list, so the label is rebound.
 */
package com.dordatec.androidproject.adapter.newadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.CommonAdapter;
import com.dordatec.androidproject.adapter.ViewHolder;
import com.dordatec.androidproject.bean.newbean.ProductInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Description:产品搜索结果列表的适配器
 * <p/>
 */
public class SearchResult2LVAdapter extends CommonAdapter<ProductInfo> {

    public SearchResult2LVAdapter(Context context, List<ProductInfo> listData) {
        super(context, listData, R.layout.lay_search_result2_item);
    }

    @Override
    public void convert(ViewHolder viewHolder, ProductInfo vo, int position) {
        //封面
        ImageView ivProductCover = viewHolder.getView(R.id.iv_product_cover);

        //加入试色按钮
        TextView tvTryColor = viewHolder.getView(R.id.tv_add);
        // The position tag lets the handler look the item up in mData at click time instead of
        // holding on to the bound vo.
        tvTryColor.setTag(position);
        tvTryColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int itemPosition = (int) v.getTag();
                ProductInfo info = mData.get(itemPosition);
                // Selection only goes one way: nothing in this adapter sets isSelect back to
                // false.
                info.isSelect = true;
                // notifyDataSetChanged re-runs convert for the visible rows, which is what
                // switches the label to the selected text.
                notifyDataSetChanged();
            }
        });

        if(vo.isSelect){
            tvTryColor.setText("已加入");
        } else {
            tvTryColor.setText("加入试色");
        }
        if (!TextUtils.isEmpty(vo.impCodUprImgcompress)) {
            // Unlike the news and product grids, this load leaves Picasso's default memory caching
            // on.
            Picasso.with(mContext.getApplicationContext())
                    .load(vo.impCodUprImgcompress)
                    .config(Bitmap.Config.RGB_565)
                    .into(ivProductCover);
        }

        //标题
        viewHolder.setText(R.id.tv_product_name, vo.productTitle);
    }
}
