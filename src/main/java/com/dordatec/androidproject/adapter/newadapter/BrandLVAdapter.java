/*
 * Shows one brand name per list row.
 */
package com.dordatec.androidproject.adapter.newadapter;

import android.content.Context;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.CommonAdapter;
import com.dordatec.androidproject.adapter.ViewHolder;
import com.dordatec.androidproject.bean.newbean.BrandVo;

import java.util.List;

/**
 * 品牌Adapter
 */

public class BrandLVAdapter extends CommonAdapter<BrandVo> {
    public BrandLVAdapter(Context context, List<BrandVo> data) {
        super(context, data, R.layout.lay_brand_list_item);
    }

    @Override
    public void convert(ViewHolder viewHolder, BrandVo brandVo, int position) {
        // The brand name fills the row's only bound view; null shows as empty.
        viewHolder.setText(R.id.tv_brand_name,brandVo.brand);
    }
}
