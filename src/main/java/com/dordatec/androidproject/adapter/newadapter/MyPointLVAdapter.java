/*
 * Binds PointVo entries to list rows, each showing its behaviorDesc text and its created time
 * formatted by TimeUtil.dateToMessageTime.
 */
package com.dordatec.androidproject.adapter.newadapter;

import android.content.Context;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.CommonAdapter;
import com.dordatec.androidproject.adapter.ViewHolder;
import com.dordatec.androidproject.bean.newbean.PointVo;
import com.dordatec.androidproject.utils.TimeUtil;

import java.util.List;

public class MyPointLVAdapter extends CommonAdapter<PointVo>{
    public MyPointLVAdapter(Context context, List<PointVo> data) {
        super(context, data, R.layout.lay_point_list_item);
    }

    @Override
    public void convert(ViewHolder holder, PointVo data, int position) {
        holder.setText(R.id.tv_info,data.behaviorDesc);
        // The raw created value is formatted on every bind, and no formatted text is cached on the
        // item.
        holder.setText(R.id.tv_time, TimeUtil.dateToMessageTime(data.created));
    }
}
