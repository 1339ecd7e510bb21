/*
 * Backs a pinned-header expandable list in which each group is a Series and its children are that
 * series' products. The checkbox on each child is derived from whether mProductList, the caller's
 * list of chosen products, contains that product, so the list stays the source of truth across
 * view recycling. Tapping a child toggles it in that list, refuses additions at mMax with a toast,
 * and rewrites the count label. The pinned header reuses the group layout and is relabelled with
 * the series name of the first visible group.
 */
package com.dordatec.androidproject.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.Series;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.view.PinnedHeaderExpandableListView;
import com.dordatec.core.view.SquareImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class SelectProductSeriesAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.OnHeaderUpdateListener {
    Context mContext;
    LayoutInflater mLayoutInflater;
    ArrayList<Product> mProductList;
    List<Series> mSeriesList;
    TextView tvCount;
    /**
     * Most products mProductList may hold; a tap that would exceed it is refused.
     */
    int mMax;

    public SelectProductSeriesAdapter(Context context,int max,TextView textView, ArrayList<Product> list, List<Series> seriesList) {
        this.mContext = context;
        this.mMax=max;
        this.tvCount  =textView;
        this.mProductList = list;
        this.mSeriesList = seriesList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public Series getGroup(int groupPosition) {
        return mSeriesList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // mSeriesList must be non-null; unlike the flat adapters, there is no null guard here.
        return mSeriesList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without attaching, so the row gets layout params suited
            // to the list.
            convertView = mLayoutInflater.inflate(R.layout.item_select_product_series_group, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.text);
        textView.setText(getGroup(groupPosition).seriesName);
        return convertView;
    }

    @Override
    public Product getChild(int groupPosition, int childPosition) {
        // childPosition indexes into the group's own productList.
        return mSeriesList.get(groupPosition).productList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids repeat across groups, and hasStableIds returns false, so the list does not rely on
        // them.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mSeriesList.get(groupPosition).productList.size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_select_product_series_child, parent, false);
            holder.mParentView =  convertView.findViewById(R.id.parent);
            holder.mImageView =  convertView.findViewById(R.id.image);
            holder.mNameView =  convertView.findViewById(R.id.name);
            holder.mColorView =  convertView.findViewById(R.id.color);
            holder.mCheckView =  convertView.findViewById(R.id.check);
            holder.mLine =  convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Series series = getGroup(groupPosition);
        final Product model = getChild(groupPosition, childPosition);
        GlideUtils.displayNormalImage(model.productImage, holder.mImageView);
        holder.mNameView.setText(series.seriesName);
        holder.mColorView.setText(model.colorNumber + " " + model.colorName);
        // contains compares with Product's equals, so the match is by identity unless Product
        // overrides equals.
        holder.mCheckView.setChecked(mProductList.contains(model));
        holder.mLine.setVisibility(View.VISIBLE);

        final ViewHolder viewHolder =holder;
        holder.mParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The direction is decided from the checkbox, which agrees with the list because
                // the box was set from mProductList at bind.
                if(viewHolder.mCheckView.isChecked()){
                    viewHolder.mCheckView.setChecked(false);
                    mProductList.remove(model);
                }else{
                    // The limit is checked before adding. With mMax 8 and 8 products chosen, a
                    // ninth tap shows the toast and leaves the box unchecked.
                    if (mProductList.size()>=mMax){
                        Toast toast = Toasty.success(viewHolder.mCheckView.getContext(), "最多添加"+mMax+"个产品", Toast.LENGTH_SHORT,false);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }else{
                        viewHolder.mCheckView.setChecked(true);
                        // Stamps the group's series name onto the product before adding it, so the
                        // chosen entry holds its series name.
                        model.seriesName=series.seriesName;
                        mProductList.add(model);
                    }
                }
                // Runs after every branch, including a refused add, so the label matches the list
                // size, as in "3/8".
                tvCount.setText("添加产品("+mProductList.size()+"/"+mMax+")");
            }
        });

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getPinnedHeader() {
        //TODO 这里写死了, 最好是根据设置的style来设置
        View headerView = mLayoutInflater.inflate(R.layout.item_select_product_series_group, null);
        // The view is inflated without a parent, so full-width, wrap-content params are set here.
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        headerView.setClickable(false);
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // When no group is visible, the header keeps its previous text.
        if (firstVisibleGroupPos == AdapterView.INVALID_POSITION) return;
        TextView textView = (TextView) headerView.findViewById(R.id.text);
        textView.setText(getGroup(firstVisibleGroupPos).seriesName);
    }

    /**
     * Views of one child row, cached in its tag.
     */
    class ViewHolder {
        SquareImageView mImageView;
        TextView mNameView, mColorView;
        AppCompatCheckBox mCheckView;
        LinearLayout mParentView;
        View mLine;
    }
}
