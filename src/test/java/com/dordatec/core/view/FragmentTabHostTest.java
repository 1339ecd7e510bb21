package com.dordatec.core.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentTabHostTest {

    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new TextView(inflater.getContext());
        }
    }

    public static class OtherPageFragment extends PageFragment {
    }

    @Test
    public void switchingTabShowsTheOtherFragmentAndKeepsTheFirstOnesView() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        int containerId = View.generateViewId();
        FragmentTabHost tabHost = new FragmentTabHost(activity);
        LinearLayout parts = new LinearLayout(activity);
        parts.addView(new FrameLayout(activity), 0, 0);
        parts.getChildAt(0).setId(containerId);
        parts.addView(new FrameLayout(activity), 0, 0);
        parts.getChildAt(1).setId(android.R.id.tabcontent);
        parts.addView(new TabWidget(activity));
        parts.getChildAt(2).setId(android.R.id.tabs);
        tabHost.addView(parts);
        tabHost.setup(activity, manager, containerId);
        tabHost.addTab(tabHost.newTabSpec("首页").setIndicator("首页"), PageFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("我的").setIndicator("我的"), OtherPageFragment.class, null);
        activity.setContentView(tabHost);
        shadowOf(Looper.getMainLooper()).idle();

        Fragment first = manager.findFragmentByTag("首页");
        assertTrue(first.isAdded() && first.getView().getParent() == tabHost.findViewById(containerId));

        tabHost.setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();

        Fragment second = manager.findFragmentByTag("我的");
        assertTrue(second instanceof OtherPageFragment);
        assertTrue(second.isAdded() && second.getView().getParent() == tabHost.findViewById(containerId));
        assertTrue(first.isHidden());

        View firstView = first.getView();
        tabHost.setCurrentTab(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isVisible() && second.isHidden());
        assertTrue(first.getView() == firstView);
    }
}
