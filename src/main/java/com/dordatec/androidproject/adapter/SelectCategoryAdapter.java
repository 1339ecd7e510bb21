/*
 * Shows Makeup categories, each with an image and a name. A selected category gets a red name and
 * a visible dot; any other gets a grey name and a hidden dot. A category becomes selected in two
 * ways: getView marks it when any product in the shared selectList has the same categoryId, and
 * setSelectCategory sets or clears the flag on the row last clicked. A click records the row's
 * position and refreshes the count label from selectList. Depending on a stored product switch and
 * on type, it then opens the product category screen with that category's id.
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
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.view.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class SelectCategoryAdapter extends BaseAdapter {
    List<Makeup> mList;
    Context mContext;
    TextView tvCount;
    /**
     * Products already chosen, shared with the caller and passed on to the category screen. This
     * adapter reads the list's size and contents but never changes it.
     */
    ArrayList<Product> selectList;
    private long type;
    /**
     * Index of the row most recently clicked, which setSelectCategory acts on. It stays 0 until
     * the first click.
     */
    private int selectPosition;
    /**
     * Upper bound shown after the slash in the count label, as in "3/8".
     */
    private int mMax=8;
    Activity mActivity;
    public SelectCategoryAdapter(List<Makeup> list, Context context, Activity activity,long type, TextView textView, ArrayList<Product> selectList) {
        this.mList = list;
        this.mContext = context;

        this.type=type;
        this.tvCount = textView;
        this.selectList = selectList;
        this.mActivity = activity;
    }

    /**
     * Replaces the list, context and type without calling notifyDataSetChanged, so the caller must
     * refresh the view afterwards.
     */
    public void updateData(List<Makeup> products, Context context,long type){
        mList = products;
        mContext = context;

        this.type=type;
    }

    /**
     *  修改标签后更新颜色状态
     */
    public void setSelectCategory(boolean hasUse){
        // Writes the flag on the row at selectPosition, then refreshes. getView sets selected back
        // to true for any category still matched by a product in selectList, so clearing only
        // holds once no product in that list has this categoryId.
        if (hasUse){
            mList.get(selectPosition).selected=true;
        }else{
            mList.get(selectPosition).selected=false;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Makeup getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_category, null);
            holder = new ViewHolder();
            holder.mCardView =  convertView.findViewById(R.id.card);
            holder.mImageView =  convertView.findViewById(R.id.image);
            holder.mFlagView =  convertView.findViewById(R.id.flag);
            holder.mNameView =  convertView.findViewById(R.id.name);
            holder.rView = convertView.findViewById(R.id.v_comment_dot);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Makeup model = mList.get(position);
        final ViewHolder viewHolder =holder;
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The colour set here mirrors the current selected flag; the click does not toggle
                // the flag.
                if (mList.get(position).selected){
                    viewHolder.mNameView.setTextColor(mContext.getResources().getColor(R.color.my_text_red));
                    viewHolder.rView.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.mNameView.setTextColor(mContext.getResources().getColor(R.color.product_gary));
                    viewHolder.rView.setVisibility(View.GONE);
                }
                // Remembered so that a later setSelectCategory call updates this row.
                selectPosition = position;
                tvCount.setText("已添标签 " + selectList.size() + "/" + mMax);
                // With the switch at 0, only type 2 opens the category screen. With any other
                // switch value, every type opens it, passing the category id, 1 and selectList.
                if (SharedUtils.getProductSwitch(mContext)==0){
                    if (type==2){
                        SwitchUtils.toProductCategoryActivity(mActivity, model.categoryId,1,selectList);
                    }
                }else{
                    SwitchUtils.toProductCategoryActivity(mActivity, model.categoryId,1,selectList);
                }
            }
        });
        // Any chosen product with a non-null categoryId equal to this category's id marks the
        // model selected. For example, a product with categoryId 5 marks the category 5 row on its
        // next bind. The flag is only ever set here, never cleared.
        if (selectList.size() > 0) {
            for (int i =0;i<selectList.size();i++){
                if ( selectList.get(i).categoryId!=null&&selectList.get(i).categoryId.longValue()==model.categoryId){
                    model.selected=true;
                }
            }
        }
        // Colour and dot are applied on every bind because a recycled row view still shows the
        // previous row's state.
        if (mList.get(position).selected){
            holder.mNameView.setTextColor(mContext.getResources().getColor(R.color.my_text_red));
            holder.rView.setVisibility(View.VISIBLE);
        }else{
            holder.mNameView.setTextColor(mContext.getResources().getColor(R.color.product_gary));
            holder.rView.setVisibility(View.GONE);

        }
        GlideUtils.displayNormalImage(model.categoryImgStr, holder.mImageView);
        holder.mNameView.setText(model.categoryName);

        return convertView;
    }

    /**
     * Child views cached in the row's tag so that recycled rows skip findViewById.
     */
    class ViewHolder {
        RelativeLayout mCardView;
        SquareImageView mImageView;
        ImageView mFlagView;
        TextView mNameView;

        View rView;

    }
}
