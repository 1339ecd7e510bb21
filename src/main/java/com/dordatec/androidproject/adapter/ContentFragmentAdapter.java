/*
 * Serves fragments from a caller-supplied list as ViewPager pages, where the page position equals
 * the list index and a null list gives no pages. FragmentPagerAdapter keeps created fragments in
 * the FragmentManager, so getItem is asked only for pages that have not been created yet.
 */
package com.dordatec.androidproject.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 以 Fragment 列表为页面的 ViewPager 适配器
 */
public class ContentFragmentAdapter extends FragmentPagerAdapter {
    List<Fragment> mFragmentList;

    public ContentFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
