/*
 * Shows three child fragments (CollectionProductFragment, OwnProductFragment,
 * CollectionStoreFragment) in a ViewPager and keeps the pager and three radio buttons in step in
 * both directions. onCreateView builds the button list and the fragment list in matching order, so
 * button i and page i share index i. Checking a button moves the pager, and selecting a page
 * checks its button. onDetach runs the normal detach, then clears the support Fragment's private
 * child manager field by reflection.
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
import com.dordatec.androidproject.fragment.mysark.CollectionProductFragment;
import com.dordatec.androidproject.fragment.mysark.CollectionStoreFragment;
import com.dordatec.androidproject.fragment.mysark.OwnProductFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MySarkFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {


    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;// 收藏的店铺

    private ViewPager viewPager;
    private FragmentViewPagerAdapter fragmentViewPagerAdapter;
    private List<Fragment> fragmentList;
    private List<RadioButton> radioButtonList;


    private CollectionProductFragment collectionProductFragment;
    private OwnProductFragment ownFragment;
    private CollectionStoreFragment collectionStoreFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_sark, container, false);
        rb1 = (RadioButton) view.findViewById(R.id.rb_zcd);
        rb2 = (RadioButton) view.findViewById(R.id.rb_yyy);
        rb3 = (RadioButton) view.findViewById(R.id.rb_scddp);
        viewPager = (ViewPager) view.findViewById(R.id.vp_mysark);

        // The order here must match fragmentList below, because onPageSelected looks up a button
        // by page position; for example, page 2 checks rb3.
        radioButtonList = new ArrayList<>();
        radioButtonList.add(rb1);
        radioButtonList.add(rb2);
        radioButtonList.add(rb3);

        fragmentList = new ArrayList<>();
        collectionProductFragment = new CollectionProductFragment();
        ownFragment = new OwnProductFragment();
        collectionStoreFragment = new CollectionStoreFragment();
        fragmentList.add(collectionProductFragment);
        fragmentList.add(ownFragment);
        fragmentList.add(collectionStoreFragment);
        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentViewPagerAdapter);

        // All three buttons share this fragment as their listener, and onCheckedChanged tells them
        // apart by view id.
        for (int i = 0; i < radioButtonList.size(); i++) {

            radioButtonList.get(i).setOnCheckedChangeListener(this);
        }



        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to page 1 checks rb2, whose listener then asks for item 1, which is
                // already current, so the two listeners settle after one round.
                radioButtonList.get(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // With three pages, a limit of two keeps both other pages alive from any position, so
        // switching tabs does not tear a page down.
        viewPager.setOffscreenPageLimit(2);
        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Uncheck events are ignored, so only a button becoming checked moves the pager; an
        // unknown id falls to default and leaves the page as it is.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_zcd:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.rb_yyy:
                    viewPager.setCurrentItem(1);
                    break;
                //收藏的店铺
                case R.id.rb_scddp:
                    viewPager.setCurrentItem(2);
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
        // The base detach runs first, so the child manager field is cleared only after it
        // completes.
        super.onDetach();
        try {
            // getDeclaredField sees only fields declared on the class it is called on, so the
            // lookup uses the support Fragment class rather than this subclass.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            // Either reflection failure is rethrown unchecked, so a support library without the
            // field, or one that refuses access, makes the detach crash.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
