/*
 * Base for two-level expandable lists whose groups are ExpandModel items and whose children come
 * from each group's getChildList. Group and child rows are obtained through ViewHolder.get with
 * their own layout ids. They are then handed to the subclass's convertGroup or convertChild. Both
 * receive the whole group item, so a subclass picks out the child from the group and child
 * positions itself. Ids are plain positions and are declared unstable.
 */
package com.dordatec.androidproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

public abstract class CommomExpandAdapter<T extends ExpandModel<?>> extends BaseExpandableListAdapter {

	Context mContext;

	List<T> mDatas;
	
	int groupLayoutId;
	int childLayoutId;
	
	public CommomExpandAdapter(Context context, 
			List<T> datas,
			int groupId, int childId) {
		mDatas = datas;
		this.mContext = context;
		this.groupLayoutId = groupId;
		this.childLayoutId = childId;
	}
	
	@Override
	public int getGroupCount() {
		return mDatas.size();
	}

	@Override
	@SuppressWarnings("unchecked")
	public int getChildrenCount(int groupPosition) {
		// A null child list counts as zero children, so the list never asks getChild for that
		// group.
		return (mDatas.get(groupPosition).getChildList() == null)?0:mDatas.get(groupPosition).getChildList().size();
	}

	@Override
	@SuppressWarnings("unchecked")
	public T getGroup(int groupPosition) {
		return mDatas.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mDatas.get(groupPosition).getChildList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Positions double as ids; because hasStableIds returns false, the list does not expect
		// them to stay with an item when the data changes.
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
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder holder = getGroupViewHolder(groupPosition, convertView, parent);
		convertGroup(holder, getGroup(groupPosition), groupPosition);
		return holder.getConvertView();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder = getChildViewHolder(childPosition, convertView, parent);
		// The subclass receives the group, not the child, and must call
		// getChildList().get(childPosition) itself when it needs the child.
		convertChild(holder, getGroup(groupPosition), groupPosition, childPosition);
		return holder.getConvertView();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false marks every child row as not selectable, so the expandable list does not
		// deliver child clicks for them.
		return false;
	}
	
    private ViewHolder getGroupViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(mContext, convertView, parent, groupLayoutId, position);
    }

    private ViewHolder getChildViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(mContext, convertView, parent, childLayoutId, position);
    }
	
	public abstract void convertGroup(ViewHolder holder, T vo, int groupPosition);
	public abstract void convertChild(ViewHolder hodler, T vo, int groupPosition, int childPosition);

}
