/*
 * Pager adapter over a list of page views that adds a click callback to each page. Page creation
 * is left to SimpleViewPagerAdapter.instantiateItem, whose result is cast to View, so it must
 * return the page view itself. This class only attaches a listener that reports that view and its
 * position.
 */
package com.dordatec.androidproject.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以 View 列表为页面的 ViewPager 适配器，点击页面回调 OnItemClickListener
 */
public class ViewPagerAdapter extends SimpleViewPagerAdapter {
    OnItemClickListener mListener;

    public ViewPagerAdapter(OnItemClickListener listener, List<View> views) {
        super(views);
        mListener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View view = (View) super.instantiateItem(container, position);
        // With a null listener, no click handler is set on the page at all.
        if (mListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(view, position);
                }
            });
        }
        return view;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
