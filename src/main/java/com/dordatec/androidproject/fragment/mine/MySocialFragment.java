/*
 * Two-tab form of the same pattern: a ViewPager holding MyFollowFragment and MyFansFragment, each
 * tied to a radio button by list index. A checked button moves the pager, and a swipe checks the
 * matching button. No offscreen limit is set, because the ViewPager default of one neighbour
 * already keeps both pages alive. onDetach clears the support Fragment's private child manager
 * field by reflection.
 */
package com.dordatec.androidproject.fragment.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.FragmentViewPagerAdapter;
import com.dordatec.androidproject.fragment.BaseFragment;
import com.dordatec.androidproject.fragment.mysocial.MyFansFragment;
import com.dordatec.androidproject.fragment.mysocial.MyFollowFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的 -- 我的社交
 */
public class MySocialFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    private RadioButton rb1;
    private RadioButton rb2;

    private ViewPager viewPager;
    private FragmentViewPagerAdapter fragmentViewPagerAdapter;
    private List<Fragment> fragmentList;
    private List<RadioButton> radioButtonList;

    private MyFollowFragment myFollowFragment;
    private MyFansFragment myFansFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_social, container, false);
        rb1 = (RadioButton) view.findViewById(R.id.rb_myfollow);
        rb2 = (RadioButton) view.findViewById(R.id.rb_myfans);
        viewPager = (ViewPager) view.findViewById(R.id.vp_mysocial);

        // rb1 and rb2 sit at indexes 0 and 1 to match myFollowFragment and myFansFragment in
        // fragmentList; onPageSelected relies on this pairing.
        radioButtonList = new ArrayList<>();
        radioButtonList.add(rb1);
        radioButtonList.add(rb2);

        fragmentList = new ArrayList<>();
        myFollowFragment = new MyFollowFragment();
        myFansFragment = new MyFansFragment();
        fragmentList.add(myFollowFragment);
        fragmentList.add(myFansFragment);
        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentViewPagerAdapter);

        for (int i = 0; i < radioButtonList.size(); i++) {

            radioButtonList.get(i).setOnCheckedChangeListener(this);
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe to page 1 checks rb2, whose listener requests item 1, which is already
                // current, so the listeners do not bounce back and forth.
                radioButtonList.get(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the button becoming checked acts. Its id picks page 0 or 1, and any other id leaves
        // the pager unchanged.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_myfollow:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.rb_myfans:
                    viewPager.setCurrentItem(1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 在 Fragment 分离时通过反射将 mChildFragmentManager 置为 null
     */
    @Override
    public void onDetach() {
        // The base detach runs before the child manager field is cleared by reflection.
        super.onDetach();
        try {
            // The field is declared on the support Fragment class, so it has to be looked up there
            // rather than on this subclass.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            // A missing field or denied access is rethrown as a RuntimeException, which fails the
            // detach.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
