/*
 * Robolectric tests for the points features: daily sign-in from two tabs, the task popup and where
 * each of its go buttons leads, the exchange, lottery and auction pages of the points mall, and
 * the points history with its rules page. Results are checked on screen and in the server's users,
 * shopGoods and exchanges rows. The helpers find the task popup as the newest window, find a mall
 * item's action label by climbing from the item's name, run the lottery countdown on the main
 * looper, read the texts of the showing dialog, and give the server a Random that answers fixed
 * values in order.
 */
package com.dordatec.androidproject.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.MainActivity;
import com.dordatec.androidproject.activity.SplashActivity;
import com.dordatec.androidproject.activity.integral.IntroductionActivity;
import com.dordatec.androidproject.activity.me.PointListActivity;
import com.dordatec.androidproject.activity.web.WebViewIncludeBarActivity;
import com.dordatec.androidproject.testing.AppTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Sign-in, the task popup, the points mall (exchange, lottery, auction), the points history. */
public class PointsJobsTest extends AppTestCase {

    @Test
    public void signInFromThePointsTabRaisesTheBalanceOnceADay() {
        loginAs(1001);
        MainActivity main = tab(launch(), 3);
        View tasks = openTasks(main);
        click(tasks.findViewById(R.id.tv_check_in));
        assertTrue(texts(dialog()).contains("+5积分"));
        // The sign-in adds 5 points, and the new balance must agree on screen and on the server.
        assertEquals("505", text(main, R.id.tv_integral));
        assertEquals(505, server.row("users", 1001).get("userIntegral").getAsInt());

        dialog().dismiss();
        // A second sign-in on the same day is refused with a toast and leaves the server balance
        // at 505.
        click(tasks.findViewById(R.id.tv_check_in));
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        assertEquals(505, server.row("users", 1001).get("userIntegral").getAsInt());

        tab(main, 4);
        // The me tab reflects the sign-in made on the points tab, and its sign-in row no longer
        // takes clicks.
        assertEquals("已签到", text(main, R.id.tv_is_signed));
        assertFalse(view(main, R.id.lay_sign_in).isClickable());
    }

    @Test
    public void signInFromTheMeTab() {
        loginAs(1002);
        MainActivity main = tab(launch(), 4);
        click(view(main, R.id.lay_sign_in));
        assertTrue(texts(dialog()).contains("+5积分"));
        // User 1002 ends at 125 after the +5, so this test relies on that user starting at 120.
        assertEquals(125, server.row("users", 1002).get("userIntegral").getAsInt());
    }

    @Test
    public void taskPopupShowsServerProgressAndEachGoOpensItsScreen() {
        // 新手 1005 只绑了 QQ，没有手机号
        server.seed("{\"tokens\":[{\"id\":9000,\"token\":\"token-1005\",\"userId\":1005}],"
                + "\"points\":[{\"id\":9001,\"userId\":1005,\"integral\":2,\"comment\":\"点赞\",\"createdStamp\":"
                + System.currentTimeMillis() + "}]}");
        loginAs(1005);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivity.PERMISSION_LIST);
        MainActivity main = tab(launch(), 3);
        View tasks = openTasks(main);
        // The one seeded like row gives 1/5 for likes, and the absence of any comment row gives
        // 0/5 for comments.
        assertEquals("1/5", ((TextView) tasks.findViewById(R.id.tv_like_count)).getText().toString());
        assertEquals("0/5", ((TextView) tasks.findViewById(R.id.tv_comment_count)).getText().toString());
        assertEquals("去完成", ((TextView) tasks.findViewById(R.id.tv_go_like)).getText().toString());
        // This user has no phone number, so the bind-phone row is shown.
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.rl_bind_phone).getVisibility());

        // go opens the popup afresh for each button. Likes and comments both lead to a screen with
        // flag 3, and the beauty purchase leads to one with flag 6.
        assertEquals(3, go(main, R.id.tv_go_like).getBundleExtra("data").getInt("flag"));
        assertEquals(3, go(main, R.id.tv_go_comment).getBundleExtra("data").getInt("flag"));
        assertEquals(6, go(main, R.id.tv_buy_beauty).getBundleExtra("data").getInt("flag"));
        assertTrue(go(main, R.id.tv_go_notes).getComponent().getClassName().endsWith("ImageVideoReleaseActivity"));
        assertTrue(go(main, R.id.tv_bind_phone).getComponent().getClassName().endsWith("LoginActivity"));
        Intent invite = go(main, R.id.tv_invite_friends);
        assertTrue(invite.getComponent().getClassName().endsWith("EventsWebViewActivity"));
        assertEquals(server.baseUrl() + "h5/invite.html?token=token-1005&userId=1005&nickName=%E6%96%B0%E6%89%8B", invite.getStringExtra("url")); // 新手
    }

    @Test
    public void grantingThePermissionsTheNotesTaskAskedForOpensTheRelease() {
        loginAs(1001);
        MainActivity main = tab(launch(), 3);
        click(openTasks(main).findViewById(R.id.tv_go_notes));
        // Without the permissions, the notes task first starts the system permission request
        // instead of the release screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The results array is all zeros, and PERMISSION_GRANTED is 0, so every requested
        // permission is reported as granted.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("ImageVideoReleaseActivity"));
    }

    @Test
    public void mallExchangesDrawsAndRefusesTooFewPoints() {
        loginAs(1001);
        // The server's random source answers 0.0 and then 0.99, which the asserts below tie to a
        // win on the first draw and a loss on the second.
        server.setRandom(fixed(0.0, 0.99));
        MainActivity main = tab(launch(), 3);

        click(button(main, "完美日记小细跟 L01"));
        assertTrue(texts(dialog()).contains("兑换成功"));
        dialog().dismiss();
        // After the exchange, the item's label turns to 已兑换 and the balance shown drops to 200.
        assertEquals("已兑换", ((TextView) button(main, "完美日记小细跟 L01")).getText().toString());
        assertEquals("200", text(main, R.id.tv_integral));
        assertEquals(9, server.row("shopGoods", 2801).get("inventory").getAsInt());
        // The exchange row stores address 2901.
        assertEquals(2901, server.rows("exchanges").get(0).get("addressId").getAsLong());

        ((ViewPager) view(main, R.id.pager)).setCurrentItem(1);
        settle();
        // Both draws are charged: after the win and the loss the balance reads 180, and the item's
        // stock is 4.
        draw(main, "小金条21 正装");
        assertTrue(texts(dialog()).contains("恭喜中奖"));
        dialog().dismiss();
        draw(main, "小金条21 正装");
        assertTrue(texts(dialog()).contains("很遗憾，未中奖"));
        dialog().dismiss();
        assertEquals("180", text(main, R.id.tv_integral));
        assertEquals(4, server.row("shopGoods", 2812).get("inventory").getAsInt());

        // 积分在别处花掉了：app 以为还有 180，后台拒绝
        JsonObject spent = server.row("users", 1001);
        // Reseeding writes the lowered balance back to the server while the app still shows 180.
        spent.addProperty("userIntegral", 5);
        server.seed("{\"users\":[" + spent + "]}");
        draw(main, "迪奥999 正装");
        // The server refuses the draw, and afterwards the app shows the server's balance of 5.
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        dialog().dismiss();
        assertEquals("5", text(main, R.id.tv_integral));
        click(button(main, "迪奥999 正装"));
        // Once the app knows the balance is 5, tapping the item shows its own not-enough dialog,
        // and the server balance stays at 5.
        assertTrue(texts(dialog()).contains("亲爱的，您的积分不足\n暂时不可以抽奖哦"));
        assertEquals(5, server.row("users", 1001).get("userIntegral").getAsInt());

        ((ViewPager) view(main, R.id.pager)).setCurrentItem(2);
        settle();
        // The third mall page, the auction, only shows a placeholder text.
        assertTrue(texts(main).contains("还未开放 敬请期待哦～"));
    }

    @Test
    public void exchangeFromTheGoodsPage() {
        loginAs(1001);
        MainActivity main = tab(launch(), 3);
        View row = button(main, "玫瑰豆沙唇釉");
        // Climbs from the item's name up to the row that holds its image, which opens the goods
        // page.
        while (row.findViewById(R.id.image) == null) {
            row = (View) row.getParent();
        }
        click(row.findViewById(R.id.image));
        IntroductionActivity good = follow(main);
        assertEquals("产品兑换", text(good, R.id.tv_title));
        click(withText(good, "马上兑换"));
        assertTrue(texts(dialog()).contains("兑换成功"));
        assertEquals("已兑换", text(good, R.id.tv_btn_name));
        // Exchanging from the goods page takes the last unit in stock and lowers the balance to
        // 400.
        assertEquals(0, server.row("shopGoods", 2802).get("inventory").getAsInt());
        assertEquals(400, server.row("users", 1001).get("userIntegral").getAsInt());
    }

    @Test
    public void pointsHistoryAndRules() {
        loginAs(1001);
        MainActivity main = tab(launch(), 3);
        click(view(main, R.id.tv_integral));
        PointListActivity list = follow(main);
        List<String> shown = texts(list);
        // The history shows the current balance of 500 and a +500 entry for the welcome gift.
        assertTrue(shown.contains("500"));
        assertTrue(shown.contains("新人礼包"));
        assertTrue(shown.contains("+500"));

        click(list.findViewById(R.id.tv_rule));
        WebViewIncludeBarActivity rules = follow(list);
        assertEquals("积分规则", text(rules, R.id.tv_title));
        // Only the prefix up to sign= is compared.
        assertTrue(shadowOf((android.webkit.WebView) rules.findViewById(R.id.webView)).getLastLoadedUrl()
                .startsWith(server.baseUrl() + "h5/rules.html?sign="));
    }

    private MainActivity tab(MainActivity main, int index) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        // Settling lets the selected tab load before any assert, and the same activity is returned
        // so calls can be chained.
        settle();
        return main;
    }

    /** Taps the points box and returns the task popup's content. */
    private View openTasks(MainActivity main) {
        click(view(main, R.id.rl_points_collection));
        // The popup is taken as the last view added to the window manager, so it must be the
        // newest window when this runs.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(main.getSystemService(Context.WINDOW_SERVICE))).getViews();
        return windows.get(windows.size() - 1);
    }

    /** Opens the task popup, taps one go button and returns the Intent it started. */
    private Intent go(MainActivity main, int id) {
        click(openTasks(main).findViewById(id));
        Intent next = shadowOf(main).getNextStartedActivity();
        // A null here means the button started no screen.
        assertTrue(next != null);
        return next;
    }

    /** The action label of the mall item with this name. */
    private static View button(Activity activity, String goodsName) {
        View row = withText(activity, goodsName);
        // Climbs through the parents until one contains tv_itme_name, so an item's name and its
        // action label must share a row.
        while (row.findViewById(R.id.tv_itme_name) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.tv_itme_name);
    }

    /** Taps 抽奖 and lets the 3-second countdown run out. */
    private void draw(MainActivity main, String goodsName) {
        click(button(main, goodsName));
        // Advances the main looper clock by 4 seconds, one more than the countdown, so the
        // countdown's end runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        settle();
    }

    private static Dialog dialog() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog exists and is still showing.
        assertTrue(latest != null && latest.isShowing());
        return latest;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static List<String> texts(Dialog dialog) {
        List<String> out = new ArrayList<>();
        // Reads the texts from the dialog window's decor view, so titles and buttons are included
        // as well as the content.
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Hidden subtrees are skipped like in textsIn, but empty texts are kept here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The server's random source, answering these values in turn. */
    private static Random fixed(final double... values) {
        return new Random() {
            // The index of the next answer. Only nextDouble is overridden; the other Random
            // methods keep their normal behaviour.
            int next;

            @Override
            public double nextDouble() {
                // Returns the values in call order, and a call past the last value throws
                // ArrayIndexOutOfBoundsException.
                return values[next++];
            }
        };
    }
}
