/*
 * Lists sort options in a popup, with each row being the inflated item_photo_option layout used
 * directly as a TextView. Once setColor(true) is called, the row whose text equals the current
 * text of the given TextView is drawn in the accent colour and the rest in the normal text colour.
 * Row clicks go to the OnItemClickListener with the row position.
 */
package com.dordatec.androidproject.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordatec.androidproject.R;

import java.util.List;

/**
 * 排序方式弹出列表：与 TextView 当前文字相同的选项为当前选项，setColor(true) 时以主色标出
 */
public class PopupWindowAdapter extends BaseAdapter {
    OnItemClickListener mListener;
    List<String> mList;
    TextView mTextView;
    /**
     * False by default, so no row is highlighted until setColor(true) is called.
     */
    boolean mColor;

    public PopupWindowAdapter(OnItemClickListener listener, List<String> list, TextView textView) {
        mListener = listener;
        mList = list;
        mTextView = textView;
    }

    public void setColor(boolean color) {
        mColor = color;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_option, parent, false);
        }
        // The cast requires the root of item_photo_option to be a TextView.
        TextView nameView = (TextView) convertView;
        String name = mList.get(position);
        nameView.setText(name);
        // contentEquals compares characters against any CharSequence, so styled text in the
        // TextView still matches a plain option string.
        boolean current = mColor && mTextView != null && name.contentEquals(mTextView.getText());
        nameView.setTextColor(nameView.getResources().getColor(current ? R.color.views_accent : R.color.views_text));
        // The listener is set again on every bind because a recycled row would otherwise report
        // the position it last showed.
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        });
        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
