/*
 * Base list adapter that holds the context, inflater, data list and one item layout id, leaving
 * only convert to subclasses. getView gets a reused or new ViewHolder for that layout and passes
 * it to convert with the item at that position. It then returns the holder's root view.
 */
package com.dordatec.androidproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mData;
    protected final int mItemLayoutId;
    /**
     * A non-zero value caps the row count; zero means no cap.
     */
    protected int dataSize = 0;

    public CommonAdapter(Context context, List<T> mData, int itemLayoutId) {
    	this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mData = mData;
		this.mItemLayoutId = itemLayoutId;
    }
    
    public CommonAdapter(Context context, List<T> mData, int itemLayoutId, int dataSize) {
    	this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mData = mData;
		this.mItemLayoutId = itemLayoutId;
		this.dataSize = dataSize;
    }

    @Override
    public int getCount() {
        
    	// A null list counts as empty. With dataSize 3, ten items give 3 rows and two items give
    	// 2, since the smaller value wins.
    	if (mData == null) {
			return 0;
		}else {
			if (dataSize!= 0) {
				return Math.min(dataSize, mData.size());
			}
		}
		return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder = getViewHolder(position, convertView, parent);
        convert(holder, getItem(position), position);
        return holder.getConvertView();

    }

    public abstract void convert(ViewHolder holder, T t, int position);

    private ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
    }
    
    /**
     * Returns the same list the adapter reads from, so changes made to it appear once the rows are
     * bound again.
     */
    public List<T> getData() {
		return mData;
	}
}
