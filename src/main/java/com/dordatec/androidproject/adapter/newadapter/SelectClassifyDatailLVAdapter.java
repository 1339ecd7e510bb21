/*
 * Fills each row of the classify-detail list layout with the serialNumDescription text of its
 * SelectClassifyDetail. Nothing else is bound and no click handling is set, so any tap behaviour
 * must come from the list that hosts this adapter.
 */
package com.dordatec.androidproject.adapter.newadapter;

import android.content.Context;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.CommonAdapter;
import com.dordatec.androidproject.adapter.ViewHolder;
import com.dordatec.androidproject.bean.newbean.SelectClassifyDetail;

import java.util.List;

public class SelectClassifyDatailLVAdapter extends CommonAdapter<SelectClassifyDetail> {
    public SelectClassifyDatailLVAdapter(Context context, List<SelectClassifyDetail> datas) {
        super(context, datas, R.layout.lay_selectclassify_detail_lv_item);
    }

    @Override
    public void convert(ViewHolder viewHolder, SelectClassifyDetail selectClassifyDetail, int position) {
        viewHolder.setText(R.id.tv_name, selectClassifyDetail.serialNumDescription);
    }
}
