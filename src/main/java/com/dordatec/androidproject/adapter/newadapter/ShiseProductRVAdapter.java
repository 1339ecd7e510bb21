/*
 * Binds each ProductInfo to a RecyclerView item by loading its impCodUprImgcompress image, cropped
 * by CircleTransform, into the product cover view. Every view type uses the same item layout.
 */
package com.dordatec.androidproject.adapter.newadapter;

import android.content.Context;
import android.widget.ImageView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.SolidRVBaseAdapter;
import com.dordatec.androidproject.bean.newbean.ProductInfo;
import com.dordatec.androidproject.view.CircleTransform;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShiseProductRVAdapter extends SolidRVBaseAdapter<ProductInfo> {

    public ShiseProductRVAdapter(Context context, List<ProductInfo> datas) {
        super(context, datas);
    }

    @Override
    protected void onBindDataToView(SolidCommonViewHolder holder, ProductInfo productInfo, int position) {
        ImageView productCover = (ImageView) holder.getView(R.id.iv_product_cover);
        // Uses the adapter's context directly and skips the memory cache on read and write, so a
        // rebind does not reuse an in-memory copy of the cover.
        Picasso.with(mContext).load(productInfo.impCodUprImgcompress)
                .transform(transformation)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(productCover);
    }

    /**
     * One CircleTransform instance is reused for every item.
     */
    private CircleTransform transformation = new CircleTransform();

    /**
     * viewType is ignored, so all items use one layout.
     */
    @Override
    public int getItemLayoutID(int viewType) {
        return R.layout.lay_shise_product_list_item;
    }
}
