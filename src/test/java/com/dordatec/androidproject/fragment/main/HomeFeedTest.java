/*
 * Walks the four home feed pages of MainActivity through its TabLayout. The discovery and featured
 * pages show server notes. The following page asks a visitor to log in, and after login it shows
 * only notes from followed authors. The liked page shows only liked notes. Finally, the banner on
 * tab 1 opens its web page carrying the user's token. The page helper reaches each page's fragment
 * through the ViewPager adapter, and textsIn gathers the visible, non-empty texts under a view.
 */
package com.dordatec.androidproject.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.MainActivity;
import com.dordatec.androidproject.activity.home.BannerActivity;
import com.dordatec.androidproject.activity.me.LoginActivity;
import com.dordatec.androidproject.testing.AppTestCase;
import com.dordatec.androidproject.util.LoginUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** 首页笔记流（发现、精选、关注、喜欢）与横幅。 */
public class HomeFeedTest extends AppTestCase {

    @Test
    public void feedTabsShowServerNotesFollowingAndLikedAskToLogInAndBannerOpensItsPage() {
        MainActivity main = launch();
        TabLayout tabs = view(main, R.id.tablayout);
        // Page 0 is read before any tab is selected, so it must be filled at launch.
        assertTrue(textsIn(page(main, 0)).contains("日常妆容 平价蜜桃粉，上班也能涂"));

        tabs.getTabAt(1).select();
        settle();
        assertTrue(textsIn(page(main, 1)).contains("2人喜欢"));

        tabs.getTabAt(2).select();
        settle();
        assertTrue(textsIn(page(main, 2)).contains("请先登录"));
        // Tapping the login prompt only starts the login screen; the test then logs in through the
        // test server instead of that screen.
        click(page(main, 2).findViewById(R.id.request_image));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        loginAs(1001);
        // The login result callback is fired by hand so the following page reloads for the new
        // user.
        LoginUtils.newInstance().onResult();
        settle();
        List<String> following = textsIn(page(main, 2));
        assertTrue(following.contains("新品唇釉到店"));
        assertFalse(following.contains("日常妆容 平价蜜桃粉，上班也能涂"));

        tabs.getTabAt(3).select();
        settle();
        List<String> liked = textsIn(page(main, 3));
        assertTrue(liked.contains("秋冬口红 秋冬必备的两支红棕色，黄皮也显白"));
        // The liked page must not mix in notes from the following page.
        assertFalse(liked.contains("新品唇釉到店"));

        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        settle();
        // The banner's first child is its inner ViewPager, and the first child of that pager is
        // the page that gets clicked.
        ViewPager banner = (ViewPager) ((ViewGroup) view(main, R.id.banner)).getChildAt(0);
        click(banner.getChildAt(0));
        BannerActivity page = follow(main);
        String url = shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl();
        // Only containment is checked, so the host part and any extra query parameters are not
        // compared.
        assertTrue(url, url.contains("/h5/rules.html?token=token-1001"));
    }

    private static View page(MainActivity main, int index) {
        ViewPager pager = view(main, R.id.pager);
        // instantiateItem is used to get the fragment for that position, and its view is the page
        // that gets read.
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        return fragment.getView();
    }

    public static List<String> textsIn(View view) {
        List<String> out = new ArrayList<>();
        // Hidden views and everything under them are skipped, so texts in a gone or invisible
        // subtree never count.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are left out, and a parent's text comes before its children's in depth-first
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(textsIn(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
