/*
 * Shows a fixed list of ready-made Views as ViewPager pages. Each View is itself the page key, so
 * pages are matched to their objects by identity.
 */
package com.dordatec.androidproject.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * 只是简单的viewpager加了几个view
 */

public class SimpleViewPagerAdapter extends PagerAdapter {
    List<View> views = new ArrayList<>();

    public SimpleViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the View for this position, wrapped into the list by the same modulo that
        // instantiateItem uses.
        container.removeView(views.get(position % views.size()));
    }


    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Wraps the position into the list, so position 4 with 3 views gives index 1. The list
        // must not be empty, because the modulo divides by its size.
        int index = position % views.size();
        View view = views.get(index);
        // A View can have only one parent, so it is detached from any earlier container before it
        // is added here.
        ViewParent vp = view.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }
        container.addView(view);
        return views.get(position % views.size());
    }
}
