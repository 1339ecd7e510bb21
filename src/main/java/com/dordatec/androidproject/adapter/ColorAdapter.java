/*
 * Shows one cell per Color with its image and description. Tapping a cell opens the product search
 * with mode 2 and that color's description as the query. Views are recycled through a tagged
 * ViewHolder, and the click listener is reattached on every getView so that it always uses the
 * color currently shown.
 */
package com.dordatec.androidproject.adapter;

import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.Color;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.view.SquareImageView;

import java.util.List;

public class ColorAdapter extends BaseAdapter {

    List<Color> mList;
    /**
     * Stored by the constructor; getView does not read it.
     */
    String mSeries;

    public ColorAdapter(String series, List<Color> list) {
        mSeries = series;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Color getItem(int position) {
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
            // Inflated without a parent, so the layout parameters of the XML root are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, null);
            holder = new ViewHolder();
            holder.mCardView = (CardView) convertView.findViewById(R.id.card);
            holder.mImageView = (SquareImageView) convertView.findViewById(R.id.image);
            holder.mNameView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Color model = mList.get(position);
        // A new listener on every call captures this position's model, replacing the one left by
        // the view's earlier use.
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                SwitchUtils.toProductSearch(view.getContext(), 2, model.colorDescribe);
            }
        });
        GlideUtils.displayNormalImage(model.colorImage, holder.mImageView);
        holder.mNameView.setText(model.colorDescribe);
        return convertView;
    }

    class ViewHolder {
        CardView mCardView;
        SquareImageView mImageView;
        TextView mNameView;
    }
}
