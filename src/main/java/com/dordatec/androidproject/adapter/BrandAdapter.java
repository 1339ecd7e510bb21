/*
 * Feeds a pinned-header expandable list of brands: each group is a BrandList under one initial,
 * and each child is a Brand row with a non-scrolling grid of its series. getChildView builds a new
 * SeriesAdapter for each bound child, and setSelectProduct supplies the release flag, selected
 * products and activity that are passed on to those grids. Ids are plain positions and
 * hasStableIds is false, so group and child ids are only valid while the list stays unchanged.
 * getPinnedHeader and updatePinnedHeader answer the list view's header callbacks.
 */
package com.dordatec.androidproject.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.Brand;
import com.dordatec.androidproject.model.BrandList;
import com.dordatec.core.model.Product;
import com.dordatec.core.view.GridViewNoSlide;
import com.dordatec.core.view.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.OnHeaderUpdateListener {

    List<BrandList> mList;
    Context mContext;
    LayoutInflater mLayoutInflater;
    /**
     * Stays 0 until setSelectProduct is called; while it is 0, the series grids get no selection
     * state.
     */
    int mIsRelease;
    ArrayList<Product> mSelsectProductList;
    Activity mActivity;

    public BrandAdapter(Context context, List<BrandList> list) {
        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Affects only child views bound after the call, because the values are read when each child's
     * SeriesAdapter is made.
     */
    public void setSelectProduct(int isRelease, ArrayList<Product> selectProductList, Activity activity) {
        mIsRelease = isRelease;
        mSelsectProductList = selectProductList;
        mActivity = activity;
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Group rows must have a non-null brandList, or counting and child lookups throw.
        return mList.get(groupPosition).brandList.size();
    }

    @Override
    public BrandList getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Brand getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).brandList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group views are reused as they are; only the initial text is set on each bind.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_brand_group, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.text);
        BrandList model = getGroup(groupPosition);
        textView.setText(model.initial);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new child view gets a holder stored as its tag, and a recycled view gets its holder
        // back from that tag, so the lookups happen once per view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_brand_child, parent, false);
            holder.mNameView = (TextView) convertView.findViewById(R.id.name);
            holder.mGridView = (GridViewNoSlide) convertView.findViewById(R.id.grid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Brand model = getChild(groupPosition, childPosition);
        // The group's initial, brand name and English name are joined with spacing: initial A
        // gives "A·  " followed by the name, two spaces, and the English name.
        holder.mNameView.setText(mList.get(groupPosition).initial + "·  " + model.brand + "  " + model.brandEname);
        // A fresh grid adapter is made on every bind, so a recycled row never shows the series of
        // the brand it last held.
        SeriesAdapter brandListAdapter = new SeriesAdapter(model.seriesList);
        if (mIsRelease != 0) {
            brandListAdapter.setSelectProduct(mIsRelease, mSelsectProductList, mActivity);
        }
        holder.mGridView.setAdapter(brandListAdapter);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getPinnedHeader() {
        // Inflated without a parent, so the layout parameters from the XML are dropped; the
        // explicit MATCH_PARENT by WRAP_CONTENT parameters on the next line replace them.
        View headerView = mLayoutInflater.inflate(R.layout.item_brand_group, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        headerView.setClickable(false);
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // -1 means no group is visible.
        if (firstVisibleGroupPos == -1) {
            return;
        }
    }

    class ViewHolder {
        TextView mNameView;
        GridViewNoSlide mGridView;
    }
}
