/*
 * Binds Address records into rows of a BaseAdapter list and reuses row views through a ViewHolder
 * stored as each view's tag. Each row reports touches to one listener with a type code: 1 for a
 * tap on the switch area, 2 for the edit icon and 3 for a long press on the switch area. The list
 * may be null, in which case the count is 0 and no row is built.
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
import com.dordatec.androidproject.model.Address;

import java.util.List;

public class AddressAdapter extends BaseAdapter {

    List<Address> mList;
    OnItemClickListener mListener;
    int mType = 0;

    public AddressAdapter(OnItemClickListener listener, List<Address> list, int type) {
        this.mListener = listener;
        this.mList = list;
        this.mType = type;
    }

    @Override
    public int getCount() {
        // A null list yields 0 rows, so getItem and getView are not asked for rows of a missing
        // list.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Address getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so ids follow positions and change when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // On the first use of a row view, the layout is inflated and the child lookups are cached
        // in a ViewHolder stored as the tag; recycled views get the holder back through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, null);
            vh = new ViewHolder();
            vh.mSwitchParentView = (RelativeLayout) convertView.findViewById(R.id.switch_parent);
            vh.mDefaultView = (ImageView) convertView.findViewById(R.id.default_x);
            vh.mPersonView = (TextView) convertView.findViewById(R.id.person);
            vh.mAddressView = (TextView) convertView.findViewById(R.id.address);
            vh.mEditView = (ImageView) convertView.findViewById(R.id.edit);
            vh.iv_icon = convertView.findViewById(R.id.iv_icon);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Address item = mList.get(position);

        // Set on every bind because a recycled row keeps whatever visibility it had before.
        vh.iv_icon.setVisibility(View.VISIBLE);

        // Only addressFlag 1 gets the checked icon; 0 or any other value gets the unchecked one.
        if (item.addressFlag == 1)
            vh.iv_icon.setImageResource(R.mipmap.ic_address_check);
        else
            vh.iv_icon.setImageResource(R.mipmap.ic_address_no_check);

        // Four spaces separate the name from the phone, and the area from the street address.
        vh.mPersonView.setText(item.contactPerson + "    " + item.contactPhone);
        vh.mAddressView.setText(item.area + "    " + item.address);
        // Listeners are set again on each bind so that a recycled row reports its current
        // position, not the one it was first built for.
        vh.mSwitchParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    mListener.onItemClick(v, position, 1);
                }
            }
        });
        vh.mEditView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    mListener.onItemClick(v, position, 2);
                }
            }
        });
        vh.mSwitchParentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, position, 3);
                }
                // Returning true consumes the long press, so lifting the finger does not also fire
                // the click listener with type 1.
                return true;
            }
        });
        return convertView;
    }

    class ViewHolder {
        RelativeLayout mSwitchParentView;
        ImageView mDefaultView;
        TextView mPersonView;
        TextView mAddressView;
        ImageView mEditView;
        ImageView iv_icon;
    }

    /**
     * type is 1, 2 or 3 as set by the listeners in getView; v is the view that was touched.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position, int type);
    }
}
