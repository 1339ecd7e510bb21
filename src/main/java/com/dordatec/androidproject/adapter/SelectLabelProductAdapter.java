/*
 * Lists the products chosen as tags, showing an image, the colour number and name, and the series
 * name for each. A tap on the flag removes that product from the list passed in. Since the
 * constructor keeps that same list object, the caller's list shrinks too, and the count TextView
 * is rewritten as size over a fixed 8. A tap on the card opens lipstick details with the list run
 * through MySplitList.getCheckList and the tapped position.
 */
package com.dordatec.androidproject.adapter;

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
import com.dordatec.androidproject.util.MySplitList;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.view.SquareImageView;

import java.util.List;

/**
 * 选择标签后的产品列表
 */

public class SelectLabelProductAdapter extends BaseAdapter {
    List<Product> mList;
    TextView textViewCount;
    public SelectLabelProductAdapter(List<Product> list, TextView textView) {
        this.mList = list;
        this.textViewCount = textView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_label_product, null);
            holder = new ViewHolder();
            holder.mCardView = convertView.findViewById(R.id.card);
            holder.mImageView = convertView.findViewById(R.id.image);
            holder.mFlagView = convertView.findViewById(R.id.flag);
            holder.mNameView = convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Product model = mList.get(position);

        // The position is captured at bind time. Removing by index shifts later items down, and
        // notifyDataSetChanged rebinds the visible rows so each listener gets its new index.
        holder.mFlagView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mList.remove(position);
                notifyDataSetChanged();
                if (mList!=null) {
                    // For example, removing one of three products writes 2 over 8.
                    textViewCount.setText("已添标签 " + mList.size() + "/" + "8");
                }else{
                    textViewCount.setText("已添标签 0" + "/" + "8");
                }
            }
        });

        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                SwitchUtils.toLipstickDetails(view.getContext(), MySplitList.getCheckList(mList),position);
            }
        });

        GlideUtils.displayNormalImage(model.productImage, holder.mImageView);
        // The name text has two lines: colour number and colour name first, then the series name.
        holder.mNameView.setText(model.colorNumber+" "+model.colorName+"\n"+model.seriesName);

        return convertView;
    }

    class ViewHolder {
        RelativeLayout mCardView;
        SquareImageView mImageView;
        ImageView mFlagView;
        TextView mNameView;
    }
}
