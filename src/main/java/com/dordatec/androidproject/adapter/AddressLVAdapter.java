/*
 * Shows each AddressVo as a row with address, contact and phone, a default-address marker and, in
 * edit mode, a delete checkbox. Checkbox changes are written straight back into the item's select
 * flag in the shared data list. Taps on the edit icon pass the row position to the
 * OnEditClickListener.
 */
package com.dordatec.androidproject.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.bean.AddressVo;

import java.util.List;

public class AddressLVAdapter extends CommonAdapter<AddressVo> {

	/**
	 * Read on every bind to show or hide the checkboxes, so a change takes effect only when the
	 * rows are bound again.
	 */
	public boolean editStatus = false;
	
	private OnEditClickListener onEditClickListener;
	
	public AddressLVAdapter(Context context, List<AddressVo> data) {
		super(context, data, R.layout.lay_address_list_item);
	}
	
	public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
		this.onEditClickListener = onEditClickListener;
	}

	@Override
	public void convert(ViewHolder holder, AddressVo vo,final int position) {		
		ImageView gotoEdit = (ImageView)holder.getView(R.id.iv_goto_edit);
		CheckBox checkBox = (CheckBox)holder.getView(R.id.cb_select_delete);
		// Positions are stored in the view tags on each bind, so listeners on recycled views read
		// the current row rather than the row they were first created for.
		gotoEdit.setTag(position);
		checkBox.setTag(position);
		// Removing the listener first keeps the programmatic setChecked below from firing a
		// listener and writing into the data list.
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setChecked(vo.select);

		holder.setViewVisible(R.id.cb_select_delete, editStatus);
		// The default marker shows only when addressFlag is exactly 1.
		holder.setViewVisible(R.id.iv_set_default, vo.addressFlag == 1);
		
		holder.setText(R.id.tv_address_info, vo.province +" "+vo.address);
		holder.setText(R.id.tv_name_tel, vo.linkman+"  "+vo.phone);	
		
		gotoEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int position =  (Integer)v.getTag();
				onEditClickListener.editClick(position);				
			}
		});
		
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				int position = (Integer) buttonView.getTag();
				mData.get(position).select = isChecked;
			}
		});
	}

	public interface OnEditClickListener{
		void editClick(int position);
	}
}
