/*
 * Shows three swipeable tabs, follows, fans and comments, in one ViewPager with a tab indicator.
 * The two user lists get modes 1 and 2 plus the user read from SharedUtils, and the third tab gets
 * mode 3.
 */
package com.dordatec.androidproject.activity.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.LazyFragmentPagerAdapter;
import com.dordatec.androidproject.base.BaseWithBackActivity;
import com.dordatec.androidproject.fragment.FrendsFragment;
import com.dordatec.androidproject.fragment.UserListFragment;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.util.SharedUtils;
import com.rey.material.widget.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class FriendCircleActivity extends BaseWithBackActivity {

    TabPageIndicator mIndicatorView;
    ViewPager mPagerView;

    List<String> mTitleList = new ArrayList<>();

    List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_friend_circle;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mIndicatorView = findViewById(R.id.indicator);
        mPagerView = findViewById(R.id.pager);

        // Titles are added in the same order as the fragments below, so each tab label lines up
        // with its page.
        mTitleList.add("我的关注");
        mTitleList.add("我的粉丝");
        mTitleList.add("我的评论");

        // Read once here and passed to both user-list fragments.
        User user = SharedUtils.getUser(this);

        mFragmentList.add(UserListFragment.newInstance(1, user));
        mFragmentList.add(UserListFragment.newInstance(2, user));
        mFragmentList.add(FrendsFragment.newInstance(3));
        mPagerView.setAdapter(new LazyFragmentPagerAdapter(getSupportFragmentManager(), mTitleList, mFragmentList));
        // Bound after the adapter is set, so the indicator builds its tabs from the pages already
        // in place.
        mIndicatorView.setViewPager(mPagerView);

    }

    @Override
    protected void load(boolean isFirst) {

    }

    @Override
    protected String getViewName() {
        return getClass().getSimpleName()+"-朋友圈";
    }
}
