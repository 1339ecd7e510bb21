/*
 * Pages a ViewPager through a caller-owned list of ready-made views, adding each to the pager when
 * its page is created and removing it when the page is destroyed. Each view is also its page key,
 * which is why isViewFromObject compares by identity.
 */
package com.dordatec.androidproject.adapter.newadapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Description: 以传入的View列表作为页面的ViewPager的适配器
 */
public class ProductDetailVPAdapter extends PagerAdapter {

    private List<View> viewList;

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    public ProductDetailVPAdapter(List<View> mListView) {
        super();
        viewList = mListView;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    /**
     * The view is looked up again by position, so the list must still hold the same view at that
     * index when the page is destroyed.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(viewList.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(viewList.get(position));
        return viewList.get(position);
    }
}
