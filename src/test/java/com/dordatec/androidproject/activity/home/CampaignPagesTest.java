/*
 * Drives three web campaign screens, each opened from a dialog the main screen shows at launch.
 * Each test checks that the loaded URL carries the viewer's token and a sign, fetches the page
 * over HTTP to check its title, then calls the page's JavaScript bridge object directly.
 * pickAddress and choose drive AddressActivity by hand and hand its result back to the page, and
 * the server's draws rows confirm what was stored.
 */
package com.dordatec.androidproject.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.MainActivity;
import com.dordatec.androidproject.activity.me.AddressActivity;
import com.dordatec.androidproject.testing.AppTestCase;
import com.dordatec.core.net.RetrofitUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The H5 lottery, the summer campaign and the welfare snap-up, each opened from its home-page dialog. */
public class CampaignPagesTest extends AppTestCase {

    /**
     * Share payload passed to shareAction on both the lottery and the summer bridge.
     */
    private static final String SHARE = "{\"shareTitle\":\"口红 · 积分抽奖\",\"shareDescribe\":\"用积分抽正装口红\","
            + "\"shareImage\":\"\",\"shareUrl\":\"http://127.0.0.1/h5/invite.html\"}";

    @Test
    public void lotteryPageLoadsWithTokenAndItsWinnerPicksAnAddress() throws Exception {
        loginAs(1001);
        // A won draw with id 9100 for the viewer; the award posted to the page later refers to
        // this id through luckId.
        server.seed("{\"draws\":[{\"id\":9100,\"userId\":1001,\"goodsId\":2812,\"won\":true,\"created\":1}]}");
        lotteryActivity lottery = join(launch(), "幸运大抽奖");
        String url = loaded(lottery, R.id.web);
        assertTrue(url, url.startsWith(server.baseUrl() + "index.html#/lottery?token=token-1001&sign="));
        assertTrue(page(url).contains("<title>积分抽奖</title>"));

        // The bridge object is cast to the activity's own Native class so its methods can be
        // called as the page would call them.
        lotteryActivity.Native page = (lotteryActivity.Native) bridge(lottery, R.id.web);
        deniedForGood(lottery);
        // After deniedForGood, toColorTest run through fromPage must leave a dialog showing 去设置.
        fromPage(() -> page.toColorTest("[]"));
        assertTrue(shows(ShadowDialog.getLatestDialog(), "去设置"));
        // Status 1 with luckId 9100 must show the winning dialog, whose go-address button starts
        // the address pick.
        page.postStatusAction("{\"status\":1,\"award\":{\"luckId\":\"9100\",\"type\":1,\"productName\":\"小金条21 正装\",\"productIcon\":\"\"}}");
        settle();
        assertTrue(shows(ShadowDialog.getLatestDialog(), "恭喜你，中奖啦!"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_go_address));
        pickAddress(lottery, "小红    13800000001");
        // The picked address is written onto draw 9100 on the server.
        assertEquals("漕溪北路1号", server.row("draws", 9100).get("address").getAsString());
        assertTrue(shows(ShadowDialog.getLatestDialog(), "领取成功!"));

        page.shareAction(SHARE);
        settle();
        // Taps the first share target; the test expects the failure toast afterwards.
        shareToWeChat();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        // with the backend on https (its default host) the page and its token go over https too
        System.setProperty("lipstick.baseUrl", RetrofitUtils.HOST);
        // finally restores the base URL property even if start throws, so later starts in this JVM
        // still reach the local server.
        try {
            lottery = start(lotteryActivity.class, lottery.getIntent());
        } finally {
            System.setProperty("lipstick.baseUrl", server.baseUrl());
        }
        assertTrue(loaded(lottery, R.id.web), loaded(lottery, R.id.web).startsWith("https://127.0.0.1:"));
    }

    @Test
    public void summerPageLoadsFromConfigAndItsBridgeReachesAddressAndShare() throws Exception {
        // Switches on the summer campaign in the server config before the main screen is launched.
        server.setConfig("20190731_loadActivitySwitch", "1");
        server.setConfig("20190902_loadActivitySwitch", "1"); // the welfare link must not take the summer one's place
        loginAs(1001);
        SummerActivity summer = join(launch(), "夏日活动");
        String url = loaded(summer, R.id.web);
        assertTrue(url, url.startsWith(server.baseUrl() + "h5/summer.html?token=token-1001&sign="));
        assertTrue(page(url).contains("<title>夏日试色</title>"));

        SummerActivity.Native page = (SummerActivity.Native) bridge(summer, R.id.web);
        // The bridge's toAddress must start AddressActivity from the summer screen.
        page.toAddress("1");
        assertEquals(AddressActivity.class.getName(), shadowOf(summer).getNextStartedActivity().getComponent().getClassName());
        // the page's own site opens in place; another site opens in the browser, away from the bridge
        WebView web = summer.findViewById(R.id.web);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "h5/rules.html");
        assertEquals(server.baseUrl() + "h5/rules.html", loaded(summer, R.id.web));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://ads.example/win.html");
        assertEquals("https://ads.example/win.html", shadowOf(summer).getNextStartedActivity().getDataString());
        assertEquals(server.baseUrl() + "h5/rules.html", loaded(summer, R.id.web));
        deniedForGood(summer);
        fromPage(() -> page.toColorTest("[]"));
        assertTrue(shows(ShadowDialog.getLatestDialog(), "去设置"));
        page.shareAction(SHARE);
        settle();
        shareToWeChat();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void welfareSnapUpLoadsFromConfigAndItsWinnerPicksAnAddress() throws IOException {
        // Only the welfare switch is on, so the main screen offers the welfare dialog.
        server.setConfig("20190902_loadActivitySwitch", "1");
        loginAs(1001);
        server.seed("{\"draws\":[{\"id\":9100,\"userId\":1001,\"goodsId\":2811,\"won\":true,\"created\":1}]}");
        PanicBuyingActivity welfare = join(launch(), "福利抢购");
        String url = loaded(welfare, R.id.web);
        assertTrue(url, url.startsWith(server.baseUrl() + "h5/welfare.html?token=token-1001&sign="));
        assertTrue(page(url).contains("<title>福利社</title>"));

        ((SummerActivity.Native) bridge(welfare, R.id.web)).postStatusAction(
                "{\"status\":1,\"award\":{\"luckId\":\"9100\",\"type\":1,\"productName\":\"迪奥999 正装\",\"productIcon\":\"\"}}");
        settle();
        // Opens the address pick from the winning dialog, as the lottery test does.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_go_address));
        // an address chosen and then deleted is not handed back
        server.seed("{\"addresses\":[{\"addressId\":2902,\"userId\":1001,\"addressFlag\":0,\"contactPerson\":\"小蓝\","
                + "\"contactPhone\":\"13800000002\",\"area\":\"上海市 徐汇区\",\"address\":\"漕溪北路2号\"}]}");
        // Peeks at the pending pick without taking it, so pickAddress below can still consume the
        // same Intent.
        AddressActivity list = start(AddressActivity.class, shadowOf(welfare).peekNextStartedActivityForResult().intent);
        // Selects the row and then long-presses it; confirming the dialog that follows removes the
        // address.
        choose(list, "小蓝    13800000002").performLongClick();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        click(list.findViewById(R.id.tv_sure));
        // Confirming with no address left gives the toast and sets no result.
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(list).getResultIntent());
        // Consumes the still pending pick Intent and completes it with another address; the name
        // is checked on the draw row.
        pickAddress(welfare, "小红    13800000001");
        assertEquals("小红", server.row("draws", 9100).get("realName").getAsString());
    }

    /** Taps 立即参与 on the home-page campaign dialog with this title and opens the page it starts. */
    private <T extends Activity> T join(MainActivity main, String title) {
        // Checks only dialogs that are still showing; the first one whose title matches is used.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && shows(dialog, title)) {
                click(dialog.findViewById(R.id.tv_go));
                return follow(main);
            }
        }
        // Fails with the title when no showing dialog has it.
        throw new AssertionError("no dialog " + title);
    }

    /** The page's 去填写 opened the address list for a result: pick an address there and hand it back. */
    private void pickAddress(Activity page, String person) {
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        // The pick must have been started with request code 1006.
        assertEquals(1006, pick.requestCode);
        AddressActivity list = start(AddressActivity.class, pick.intent);
        choose(list, person);
        click(list.findViewById(R.id.tv_sure));
        // Delivers the list's result Intent to the page as the result of the pick, then settles.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        settle();
    }

    /** Taps the address of this person in the list and confirms it as the choice; returns the tapped view. */
    private View choose(AddressActivity list, String person) {
        View row = withText(list, person);
        // Climbs from the matched text through its ancestors to the first view that contains
        // switch_parent, which is taken as the row.
        while (row.findViewById(R.id.switch_parent) == null) {
            row = (View) row.getParent();
        }
        click(row.findViewById(R.id.switch_parent));
        // Confirms the selection dialog that tapping the switch opens.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        return row.findViewById(R.id.switch_parent);
    }

    private void shareToWeChat() {
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.grid);
        // Builds item 0's view from the adapter, because performItemClick needs a view, then
        // clicks position 0.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        settle();
    }

    private static String loaded(Activity activity, int webViewId) {
        // Robolectric's WebView records the URL it was asked to load; this returns the last one.
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    private static Object bridge(Activity activity, int webViewId) {
        // The object the activity registered with the WebView under the name android.
        return shadowOf((WebView) activity.findViewById(webViewId)).getJavascriptInterface("android");
    }

    /** Fetches the page as the WebView would (Robolectric's WebView loads nothing). */
    private static String page(String url) throws IOException {
        // Returns the response body as text without checking the status code.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    private static boolean shows(Dialog dialog, String text) {
        // A null dialog counts as not showing the text.
        return dialog != null && find(dialog.getWindow().getDecorView(), text);
    }

    private static boolean find(View view, String text) {
        // Matches the full text exactly; a matching TextView that is not shown returns false, and
        // the search goes on through its siblings.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (find(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
