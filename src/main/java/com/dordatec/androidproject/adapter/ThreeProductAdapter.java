/*
 * Shows products as selectable cards and keeps a separate list of chosen products, supplied
 * through setSelectList, in step with taps. Tapping a card sets the product's selected flag and
 * recolours the card at once. If no chosen product has the same productId, the product goes to the
 * front of the chosen list and the OnItemClickListener gets its position. An unselected product
 * cannot be added once 50 or more are chosen, and tapping a card that is already selected never
 * unselects it.
 */
package com.dordatec.androidproject.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordatec.androidproject.R;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.view.SquareImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class ThreeProductAdapter extends BaseAdapter {
	
	// 显示给用户的所有产品信息（未排序）
	List<Product> mList;
	// 用户选中的产品信息
	ArrayList<Product> mProductList;
	Activity mActivity;
	// 排序后的产品信息
	ArrayList<Product> orderList = new ArrayList<>();
	
	OnItemClickListener mItemClickListener;
	
	/**
	 * Gets only the product's position in mList, and by then the product is already first in the
	 * chosen list.
	 */
	public interface OnItemClickListener {
		void onItemClick(final int position);
	}
	
	public ThreeProductAdapter(List<Product> list, OnItemClickListener itemClickListener) {
		mList = list;
		mItemClickListener = itemClickListener;
	}
	
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}
	
	@Override
	public Product getItem(int position) {
		return mList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	// 传入用户选中的产品信息
	public void setSelectList(final ArrayList list) {
		mProductList = list;
	}
	
	class ViewHolder {
		RelativeLayout mCardView;
		LinearLayout ll_root;
		SquareImageView mImageView;
		ImageView mFlagView;
		TextView mNameView;
	}
	
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(parent.getContext())
								 .inflate(R.layout.item_three_product, null);
			holder = new ViewHolder();
			holder.mCardView = view.findViewById(R.id.card);
			holder.mImageView = view.findViewById(R.id.image);
			holder.mFlagView = view.findViewById(R.id.flag);
			holder.mNameView = view.findViewById(R.id.name);
			holder.ll_root = view.findViewById(R.id.ll_root);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final Product model = mList.get(position);
		holder.mCardView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The cap blocks only new selections; a product already marked selected goes on to
				// the else branch even at 50.
				if (mProductList.size() >= 50 && !mList.get(position).selected) {
					mList.get(position).selected = false;
					// notifyDataSetChanged redraws every row from its selected flag, so the tapped
					// card keeps its unselected look.
					notifyDataSetChanged();
					Toasty.success(view.getContext(), "一次最多添加50件产品", Toast.LENGTH_SHORT, false).show();
				} else {
					mList.get(position).selected = true;
					//选中产品名改变颜色
					holder.mNameView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.arshise_red));
					//选中产品改变框的颜色
					holder.ll_root.setBackgroundResource(R.drawable.bg_view_item_product_frame_red);
					
					
					// Chosen products are matched by productId with equals, not by object
					// identity, so a different Product object with an equal productId still counts
					// as chosen.
					boolean contains=false;
					for (int i = 0; i < mProductList.size(); i++) {
						if (mList.get(position).productId.equals(mProductList.get(i).productId)) {
							contains=true;
							break;
						}
					}
					// 新选中的产品排到已选列表的最前面
					if (!contains) {
						// orderList is reused scratch space: it is cleared, filled with the new
						// product followed by the old chosen list, then copied back, so choosing A
						// and then B leaves the list as B, A.
						orderList.clear();
						orderList.add(mList.get(position));
						orderList.addAll(mProductList);
						mProductList.clear();
						mProductList.addAll(orderList);
						// Fires only when the product was newly added, not on a repeat tap of a
						// card that is already chosen.
						mItemClickListener.onItemClick(position);
					}
				}
			}
		});
		// Both branches set colour and frame because a recycled row keeps the look of whatever
		// product it showed before.
		if (mList.get(position).selected) {
			//选中产品名改变颜色
			holder.mNameView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.arshise_red));
			//选中产品改变框的颜色
			holder.ll_root.setBackgroundResource(R.drawable.bg_view_item_product_frame_red);
		} else {
			holder.mNameView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.tc_minor));
			holder.ll_root.setBackgroundResource(R.drawable.bg_view_item_series);
		}
		GlideUtils.displayNormalImage(model.productImage, holder.mImageView);
		// A null productFlag hides the badge, and only values 2 and 3 show it and load
		// productFlagImage into it.
		if (model.productFlag != null) {
			boolean showFlag = false;
			if (model.productFlag == 2 || model.productFlag == 3) {
				showFlag = true;
			}
			if (showFlag) {
				GlideUtils.displayNormalImage(model.productFlagImage, holder.mFlagView);
			}
			holder.mFlagView.setVisibility(showFlag ? View.VISIBLE : View.GONE);
		} else {
			holder.mFlagView.setVisibility(View.GONE);
		}
		
		
		// Colour number and name share the first line and the description goes on a second, for
		// example "12 Red" above "Matte".
		holder.mNameView.setText(model.colorNumber + " " + model.colorName + "\n" + model.colorDescribe);
		return view;
	}
	
}
