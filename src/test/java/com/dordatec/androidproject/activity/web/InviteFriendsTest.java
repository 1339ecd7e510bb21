/*
 * Opens the invite page from the points tab for user 1001 and calls its JavaScript bridge
 * directly, because Robolectric's WebView runs no script. The loaded URL must carry the token, the
 * user id and the encoded nickname. A share through the first target of the share dialog ends in a
 * 分享异常 toast. The rules call opens a titled web page with a sign parameter, and the back call
 * finishes the invite screen.
 */
package com.dordatec.androidproject.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.MainActivity;
import com.dordatec.androidproject.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The invite page opened from the points tab, its share call and its rules link. */
public class InviteFriendsTest extends AppTestCase {

    @Test
    public void invitePageCarriesTheTokenItsShareFailsAndItsRulesOpen() {
        loginAs(1001);
        MainActivity main = launch();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        settle();
        click(view(main, R.id.rl_share));
        EventsWebViewActivity invite = follow(main);
        WebView web = invite.findViewById(R.id.webView);
        assertEquals(server.baseUrl() + "h5/invite.html?token=token-1001&userId=1001&nickName=%E5%B0%8F%E7%BA%A2", shadowOf(web).getLastLoadedUrl()); // 小红

        // This is the object the page registered under the name android, so its methods stand in
        // for what the page's script would call.
        EventsWebViewActivity.JSHook page = (EventsWebViewActivity.JSHook) shadowOf(web).getJavascriptInterface("android");
        page.shareAction("{\"shareTitle\":\"口红 · 美妆社区\",\"shareDescribe\":\"小红 邀请你一起试色\",\"shareImage\":\"\","
                + "\"shareUrl\":\"" + server.baseUrl() + "h5/invite.html?inviter=1001\"}");
        settle();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.grid);
        // Builds the first target's view from the grid adapter and clicks it, which picks that
        // share channel.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("分享异常", ShadowToast.getTextOfLatestToast());

        page.calledRuleAction(server.baseUrl() + "h5/rules.html");
        WebViewIncludeBarActivity rules = follow(invite);
        assertEquals("积分规则", ((TextView) rules.findViewById(R.id.tv_title)).getText().toString());
        String url = shadowOf((WebView) rules.findViewById(R.id.webView)).getLastLoadedUrl();
        // A sign query is appended after the rules address that was passed in.
        assertTrue(url, url.startsWith(server.baseUrl() + "h5/rules.html?sign="));

        // backAction must finish the invite screen itself, not just go back inside the WebView.
        page.backAction();
        assertTrue(invite.isFinishing());
    }
}
