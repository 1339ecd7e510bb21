/*
 * Pages through a fixed list of prepared ImageViews. The view for a position is added to the pager
 * when it is instantiated and removed when it is destroyed. The ImageView itself is the page key,
 * so isViewFromObject is a plain identity check.
 */
package com.dordatec.androidproject.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class PhotoVPAdapter extends PagerAdapter {

    List<ImageView> imageViewList;

    public PhotoVPAdapter(List<ImageView> imageViewList) {
        this.imageViewList = imageViewList;
    }

    @Override
    public int getCount() {
        // The page count follows the list size at call time.
        return imageViewList.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(imageViewList.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(imageViewList.get(position));
        return imageViewList.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
