/*
 * Adds nothing to ContentFragmentAdapter; it only forwards the FragmentManager and the fragment
 * list, so both classes behave the same.
 */
package com.dordatec.androidproject.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 以 Fragment 列表为页面的 ViewPager 适配器（同 ContentFragmentAdapter）
 */
public class FragmentViewPagerAdapter extends ContentFragmentAdapter {

    public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList);
    }
}
