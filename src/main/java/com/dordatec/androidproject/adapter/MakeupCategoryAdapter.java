/*
 * Renders child categories as image cards and opens a category page when a card is clicked. A
 * click first sends two analytics events, one for the parent category name and one for the
 * child's. It then picks the destination from the product switch in shared settings, the parent
 * category id kept in type, and isRelease. setIsReleaseData must be called before clicks to enable
 * the reservation route; without it, isRelease is 0 and mActivity is null.
 */
package com.dordatec.androidproject.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.Makeup;
import com.dordatec.androidproject.util.GrowingIOUtils;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.view.SquareImageView;

import java.util.List;

import org.json.JSONObject;

public class MakeupCategoryAdapter extends BaseAdapter {

	Context mContext;
	List<Makeup> mList;
	/**
	 * Holds the parent categoryId from the constructor. It is forwarded as the category type when
	 * navigating and also gates navigation when the product switch is off.
	 */
	private long type;
	String makeupName;
	Activity mActivity;
	/**
	 * Only the value 2 selects the reservation route; 0, the default, and every other value take
	 * the normal route.
	 */
	int isRelease;

	public MakeupCategoryAdapter(List<Makeup> list, Context context, long categoryId, String name) {
		mList = list;
		mContext = context;
		type = categoryId;
		makeupName = name;
	}

	public void setIsReleaseData(int isRelease, Activity mActivity) {

		this.isRelease = isRelease;
		this.mActivity = mActivity;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Makeup getItem(int i) {
		return mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_makeup, null);
			holder = new ViewHolder();
			holder.mCardView = view.findViewById(R.id.card);
			holder.mImageView = view.findViewById(R.id.image);
			holder.mFlagView = view.findViewById(R.id.flag);
			holder.mNameView = view.findViewById(R.id.name);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final Makeup model = mList.get(i);
		holder.mCardView.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				// Any exception while building or sending the analytics events is swallowed, so
				// navigation below still runs.
				try {
					JSONObject attributes = new JSONObject();
					attributes.put("product_category_name", makeupName);//一级品类名称
					GrowingIOUtils.newInstance().setTrack("product_category_click", attributes);
					JSONObject attributes3 = new JSONObject();
					attributes3.put("product_third_category_name", model.categoryName);//三级品类名称
					GrowingIOUtils.newInstance().setTrack("product_third_category_click", attributes3);
				}catch (Exception e){
				}

				// With the switch at 0, only a parent of type 2 navigates. Example: with type 5,
				// the click sends the analytics events and does nothing else.
				if (SharedUtils.getProductSwitch(mContext) == 0) {

					//产品开关关闭时仅类型2可跳转
					if (type == 2) {
						SwitchUtils.toProductCategoryActivity(mContext, model.categoryId, type);
					}
				} else {

					// The reservation route uses the Activity from setIsReleaseData and also
					// passes the child's name.
					if (isRelease == 2) {

						//预约逻辑
						SwitchUtils.toProductCategoryActivity(mActivity, model.categoryId, isRelease, model.categoryName);
					} else {

						//正常逻辑
						SwitchUtils.toProductCategoryActivity(mContext, model.categoryId, type);
					}
				}
			}
		});
		// The image and name are set on every bind; mFlagView is looked up but not changed here.
		GlideUtils.displayNormalImage(model.categoryImgStr, holder.mImageView);
		holder.mNameView.setText(model.categoryName);
		return view;
	}

	class ViewHolder {
		RelativeLayout mCardView;
		SquareImageView mImageView;
		ImageView mFlagView;
		TextView mNameView;
	}

}
