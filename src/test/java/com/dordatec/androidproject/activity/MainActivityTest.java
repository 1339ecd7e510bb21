/*
 * Launches the main screen, checks that its TabHost has five tabs, and for tabs 0, 1 and 3 asserts
 * that the fragment tagged with the tab's label is visible and of the expected class, and that
 * seeded text appears on screen.
 */
package com.dordatec.androidproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.TabHost;

import com.dordatec.androidproject.fragment.main.MakeupProductFragment;
import com.dordatec.androidproject.fragment.main.NewsFragment;
import com.dordatec.androidproject.fragment.main.PointsMallFragment;
import com.dordatec.androidproject.testing.AppTestCase;

import org.junit.Test;

public class MainActivityTest extends AppTestCase {

    @Test
    public void launcherOpensMainWithFiveTabsAndEachTabShowsItsFragment() {
        MainActivity main = launch();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        assertEquals(5, tabs.getTabWidget().getTabCount());
        assertTrue(shown(main, "首页") instanceof NewsFragment);
        assertTrue(texts(main).contains("秋冬口红 秋冬必备的两支红棕色，黄皮也显白"));

        // Each tab switch is followed by settle before the fragment is looked up.
        tabs.setCurrentTab(1);
        settle();
        assertTrue(shown(main, "彩妆") instanceof MakeupProductFragment);
        assertTrue(texts(main).contains("玫瑰豆沙水光唇釉"));

        tabs.setCurrentTab(3);
        settle();
        assertTrue(shown(main, "积分") instanceof PointsMallFragment);
        assertTrue(texts(main).contains("做任务赚积分"));
    }

    /**
     * Finds the fragment by its tab tag in the support fragment manager; the tag is the failure
     * message when it is missing or not visible.
     */
    private static Fragment shown(MainActivity main, String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(tag, fragment != null && fragment.isVisible());
        return fragment;
    }
}
