/*
 * Adapter for fan rows whose convert binds nothing, so each row shows its layout as inflated, or
 * as a recycled view left it.
 */
package com.dordatec.androidproject.adapter;

import android.content.Context;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.bean.FansVo;

import java.util.List;

public class MyFansLVAdapter extends CommonAdapter<FansVo>{

	public MyFansLVAdapter(Context context, List<FansVo> data) {
		super(context, data, R.layout.lay_myfans_list_item_layout);
	}

	@Override
	public void convert(ViewHolder holder, FansVo vo, int position) {
		
	}

}
