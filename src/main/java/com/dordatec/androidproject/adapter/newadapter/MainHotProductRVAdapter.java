/*
 * Shows two products per RecyclerView row. The left one comes from the adapter's own list at the
 * row position and the right one from data2 at the same index. Tapping either image starts
 * ProductDetailActivity with that product's itemId as the "id" extra. Because data2 is indexed by
 * the bound position, it must hold an element for every position the main list binds.
 */
package com.dordatec.androidproject.adapter.newadapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.ProductDetailActivity;
import com.dordatec.androidproject.adapter.SolidRVBaseAdapter;
import com.dordatec.androidproject.bean.newbean.HotProductVo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MainHotProductRVAdapter extends SolidRVBaseAdapter<HotProductVo> {

    /**
     * Second column's items, paired with the main list by index and read only during binding and
     * clicks.
     */
    private List<HotProductVo> data2;

    public MainHotProductRVAdapter(Context context, List<HotProductVo> data, List<HotProductVo> data2) {
        super(context, data);
        this.data2 = data2;
    }

    @Override
    protected void onBindDataToView(SolidCommonViewHolder holder, HotProductVo data, final int position) {
        ImageView imageView1 = holder.getView(R.id.iv_product_cover1);
        // The position is kept on the view so the click handler can look the product up by index
        // at tap time.
        imageView1.setTag(position);
        // Neither image request sets a memory policy, so Picasso's default caching applies to both
        // columns.
        Picasso.with(mContext.getApplicationContext()).load(data.impCodUprImgcompress).config(Bitmap.Config.RGB_565).into(imageView1);
        holder.setText(R.id.tv_product_info1, data.colourNumber + "  " + data.colourNumberName);

        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, ProductDetailActivity.class);
                // The product is read again from mData by the tagged index instead of using the
                // data parameter captured at bind time.
                i.putExtra("id", mData.get((int) v.getTag()).itemId);
                mContext.startActivity(i);
            }
        });


        ImageView imageView2 = holder.getView(R.id.iv_product_cover2);
        imageView2.setTag(position);
        // The same position indexes data2 for the image, the caption and later the click, so all
        // three describe one product.
        Picasso.with(mContext.getApplicationContext()).load(data2.get(position).impCodUprImgcompress).config(Bitmap.Config.RGB_565).into(imageView2);
        holder.setText(R.id.tv_product_info2, data2.get(position).colourNumber + "  " + data2.get(position).colourNumberName);

        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(mContext, ProductDetailActivity.class);
                // The right image resolves its itemId from data2, not mData, because it shows the
                // paired product.
                i.putExtra("id", data2.get((int) v.getTag()).itemId);
                mContext.startActivity(i);
            }
        });


    }

    @Override
    public int getItemLayoutID(int viewType) {
        return R.layout.lay_main_hotproduct_list_item;
    }
}
