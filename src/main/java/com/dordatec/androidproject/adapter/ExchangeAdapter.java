/*
 * Lists shop goods that cost points, with an image, name, points cost, struck-through price and an
 * action label. mType picks the label: 1 shows "兑换" or "已兑换" depending on the good's exchange
 * flag, and 2 shows "抽奖". Image taps go to onItemClick and label taps go to redeemPoints, both
 * with the position. The listener is called without a null check, so one must always be supplied.
 */
package com.dordatec.androidproject.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.ShopGood;
import com.dordatec.androidproject.view.XCRoundRectImageView;
import com.dordatec.core.util.GlideUtils;

import java.util.List;

public class ExchangeAdapter extends BaseAdapter {
    List<ShopGood> mList;
    /**
     * Only 1 and 2 set the label text; any other value leaves whatever text the inflated or
     * recycled view already had.
     */
    int mType;
    OnItemClick mOnItemClick;
    public interface OnItemClick {
        void onItemClick(int position);
        void redeemPoints(int position);
    }
    private static int mUserIntegral;
    public ExchangeAdapter(List<ShopGood> list, OnItemClick onItemClick, int type) {
        this.mList = list;
        mOnItemClick = onItemClick;
        this.mType = type;
    }
    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ShopGood getItem(int position) {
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

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integral_exchange, null);

            holder = new ViewHolder();

            holder.mImageView = (XCRoundRectImageView) convertView.findViewById(R.id.image);
            holder.mNameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_pro_integral = (TextView)convertView.findViewById(R.id.tv_pro_integral);
            holder.tv_itme_name = (TextView) convertView.findViewById(R.id.tv_itme_name);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

       // Applied on every bind, so recycled rows keep the strike-through; setFlags replaces the
       // Paint's whole flag set with this one flag.
       holder.tv_price.getPaint().setStrikeThruText(true);
        final ShopGood good= mList.get(position);

        GlideUtils.displayNormalImage(good.getPosterCover(), holder.mImageView);
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mOnItemClick.onItemClick(position);

            }
        });
        holder.mNameView.setText(good.getGoodsName());
        // The points value is joined to the suffix, so 100 shows as "100积分".
        holder.tv_pro_integral.setText(String.valueOf(good.getIntegral()+"积分"));
        if(mType==1){
            holder.tv_itme_name.setText("兑换");
        }else if(mType==2){
            holder.tv_itme_name.setText("抽奖");
        }
        if(mType==1){


            // A null flag is written back to the model as 0, so binding changes the ShopGood and
            // later reads see 0 instead of null.
            if(good.getIsExchange()== null){
                good.setIsExchange(0);
            }
           // Both branches set the text and background, so a recycled row never keeps the other
           // state; only a flag of exactly 1 counts as exchanged.
           if(good.getIsExchange() == 1){
                holder.tv_itme_name.setText("已兑换");
                holder.tv_itme_name.setBackgroundResource(R.drawable.shape_recomm_gray);
            }else{
                holder.tv_itme_name.setText("兑换");
                holder.tv_itme_name.setBackgroundResource(R.drawable.shape_tou_shise);
           }
        }
        // redeemPoints fires even when the label shows "已兑换", so the caller must check the
        // exchange state itself.
        holder.tv_itme_name.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                mOnItemClick.redeemPoints(position);
            }
        });
        return convertView;
    }



    /**
     * Caches the row's child views so recycled rows skip lookups.
     */
    class ViewHolder {

        XCRoundRectImageView mImageView;
        TextView mNameView,tv_pro_integral,tv_itme_name;
 TextView tv_price;

    }
}
