/*
 * Shows series with an image, a name and an optional flag image, and opens a series' products on
 * tap. By default a tap calls SwitchUtils.toProduct with just the context and the series. Once
 * setSelectProduct has stored a nonzero mode, the tap instead passes the stored activity, the mode
 * and the chosen product list.
 */
package com.dordatec.androidproject.adapter;

import android.app.Activity;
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
import com.dordatec.androidproject.model.Series;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.view.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class SeriesAdapter extends BaseAdapter {
    List<Series> mList;
    Activity mActivity;
    /**
     * Zero by default, which selects the plain navigation path. It is set only through
     * setSelectProduct.
     */
    int mIsRelease;
    ArrayList<Product> mSelsectProductList;
    public SeriesAdapter(List<Series> list) {
        this.mList = list;
    }

    // 投稿 跳转专用
    public void setSelectProduct(int isRelease, ArrayList<Product> selsectProduct,Activity activity) {
        this.mIsRelease=isRelease;
        this.mSelsectProductList=selsectProduct;
        this.mActivity=activity;

    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Series getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_series, null);
            holder = new ViewHolder();
            holder.mCardView = convertView.findViewById(R.id.card);
            holder.mImageView = convertView.findViewById(R.id.image);
            holder.mFlagView = convertView.findViewById(R.id.flag);
            holder.mNameView = convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Series model = mList.get(position);
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mIsRelease!=0){ // 投稿 跳转专用
                    SwitchUtils.toProduct(mActivity, model,mIsRelease,mSelsectProductList);
                }else{
                    // Uses the tapped view's context, so this path needs no stored activity.
                    SwitchUtils.toProduct(v.getContext(), model);
                }
            }
        });
        GlideUtils.displayNormalImage(model.seriesImage, holder.mImageView);
        // seriesFlag must be non-null because intValue is called on it. Values 2 and 3 load and
        // show the flag image; any other value, such as 1, hides it, which also clears a flag left
        // on a recycled row.
        if (model.seriesFlag.intValue() == 2||model.seriesFlag.intValue() == 3) {
            GlideUtils.displayNormalImage(model.seriesFlagImage, holder.mFlagView);
            AppLogUtils.e("seriesFlag:"+model.seriesFlag+"  model.seriesName:"+model.seriesName+" model.seriesFlagImage,"+model.seriesFlagImage);

            holder.mFlagView.setVisibility(View.VISIBLE);
        }else{
            holder.mFlagView.setVisibility(View.GONE);
        }
        holder.mNameView.setText(model.seriesName);

        return convertView;
    }

    class ViewHolder {
        RelativeLayout mCardView;
        SquareImageView mImageView;
        ImageView mFlagView;
        TextView mNameView;
    }
}
