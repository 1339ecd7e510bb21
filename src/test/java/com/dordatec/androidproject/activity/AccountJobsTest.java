package com.dordatec.androidproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.me.AboutAppActivity;
import com.dordatec.androidproject.activity.me.LoginActivity;
import com.dordatec.androidproject.activity.me.UnbinPhonedActivity;
import com.dordatec.androidproject.activity.me.UserCenterActivity;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.testing.AppTestCase;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.view.PrivacyDialogView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Start, account and session, from the launcher through the screens the app opens. */
public class AccountJobsTest extends AppTestCase {

    /**
     * Three launches: the first declines consent and must close the app; the second opens the
     * privacy page, then accepts and saves the URLs from the server's config; the third must not
     * ask again.
     */
    @Test
    public void firstRunAsksConsentDisagreeClosesAgreeKeepsTheConfigUrls() {
        MainActivity main = launch();
        click(privacyDialog().findViewById(R.id.tv_disagree));
        assertTrue(main.isFinishing());

        main = launch();
        PrivacyDialogView dialog = privacyDialog();
        click(dialog.findViewById(R.id.tv_ys));
        // The privacy link opens a screen given the server's privacy page as its url extra.
        assertEquals(server.baseUrl() + "h5/privacy.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        click(dialog.findViewById(R.id.tv_agree));
        assertFalse(main.isFinishing());
        assertFalse(dialog.isShowing());
        assertEquals(server.baseUrl() + "h5/agreement.html", SharedUtils.getUserAgreement(main));
        assertEquals(server.baseUrl() + "h5/rules.html", SharedUtils.getRuleUrl(main));
        assertEquals(server.baseUrl() + "h5/invite.html", SharedUtils.getShare(main).shareUrl);

        launch();
        assertNull(shownPrivacyDialog());
    }

    @Test
    public void oneClickLoginUnavailableOpensTheLoginScreen() {
        MainActivity main = launch();
        click(privacyDialog().findViewById(R.id.tv_agree));
        LoginActivity login = follow(main);
        // After consent, with one-click login unavailable, MainActivity opens the login screen
        // with phone and social options.
        assertTrue(texts(login).containsAll(Arrays.asList("手机号登录", "获取验证码", "微信", "QQ", "微博")));
        // No progress dialog may still be showing once the login screen is up.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    @Test
    public void phoneAndSmsCodeLogIn_aWrongCodeShowsTheServersMessage() {
        ActivityController<MainActivity> main = launchMain();
        LoginActivity login = follow(main.get());
        type(login, R.id.et_phone_number, "13800000002");
        click(login.findViewById(R.id.check));
        String code = server.lastSmsCode("13800000002");
        // Picks a code certain to be wrong: if the server sent 000000 the test types 111111,
        // otherwise 000000.
        type(login, R.id.et_phone_code, code.equals("000000") ? "111111" : "000000");
        click(login.findViewById(R.id.rl_login));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A failed attempt leaves the screen open and stores no token.
        assertNull(SharedUtils.getUser(login).userToken);

        type(login, R.id.et_phone_code, code);
        click(login.findViewById(R.id.rl_login));
        assertTrue(login.isFinishing());
        User user = SharedUtils.getUser(login);
        assertEquals(1002L, (long) user.userId);
        // The token saved on the device must be the one the server issued for user 1002.
        assertEquals(1002L, server.rows("tokens").stream().filter(t -> t.get("token").getAsString().equals(user.userToken))
                .findFirst().get().get("userId").getAsLong());
        // The Me tab then shows that user's nickname.
        assertTrue(meTab(main.get()).contains("口红控"));
    }

    @Test
    public void socialSignInFailsAndTheLoginScreenStays() {
        LoginActivity login = follow(launchMain().get());
        // The row count is taken first, to check that no social attempt creates a user.
        int users = server.rows("users").size();
        for (int id : new int[]{R.id.iv_wx, R.id.iv_qq, R.id.iv_sina}) {
            // Resetting before each click ties the toast check to that button rather than to an
            // earlier one.
            ShadowToast.reset();
            click(login.findViewById(id));
            assertEquals("没有安装应用", ShadowToast.getTextOfLatestToast());
            assertFalse(login.isFinishing());
        }
        assertNull(SharedUtils.getUser(login).userToken);
        assertEquals(users, server.rows("users").size());
    }

    @Test
    public void changingToAPhoneBoundElsewhereGoesThroughTheUnbindScreen() {
        // The test expects user 1001 to hold 13800000001 and 13800000003 to belong to user 1003 in
        // the server's data.
        loginAs(1001);
        ActivityController<UserCenterActivity> controller = userCenter(launchMain().get());
        UserCenterActivity center = controller.get();
        assertTrue(texts(center).contains("已绑定 13800000001"));
        click(center.findViewById(R.id.tv_bind));
        LoginActivity login = follow(center);
        // In bind mode the login screen offers no social sign-in.
        assertTrue(texts(login).contains("绑定手机号"));
        assertFalse(texts(login).contains("微信"));

        type(login, R.id.et_phone_number, "13800000003");
        click(login.findViewById(R.id.check));
        // Asking for a code for a phone held by another account opens the unbind screen naming
        // that phone and account; confirming closes it and returns to the login screen, where the
        // code already sent is entered.
        UnbinPhonedActivity unbind = follow(login);
        assertTrue(texts(unbind).containsAll(Arrays.asList("手机号13800000003已绑定账号", "美妆达人")));
        click(unbind.findViewById(R.id.rl_login));
        assertTrue(unbind.isFinishing());

        type(login, R.id.et_phone_code, server.lastSmsCode("13800000003"));
        click(login.findViewById(R.id.rl_login));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        // The phone moves: user 1001 gets it and user 1003 loses it.
        assertEquals("13800000003", server.row("users", 1001).get("userPhone").getAsString());
        assertFalse(server.row("users", 1003).has("userPhone"));
        // Pausing and resuming the user centre makes it reload, so it shows the new phone.
        controller.pause().resume();
        settle();
        assertTrue(texts(center).contains("已绑定 13800000003"));
    }

    @Test
    public void socialAccountsComeFromTheServer_unlinkingRemovesOne() {
        loginAs(1001);
        UserCenterActivity center = userCenter(launchMain().get()).get();
        // User 1001's seeded bindings: WeChat linked, Weibo not.
        assertEquals("已绑定", text(center, R.id.tv_bind_wexin));
        assertEquals("点击绑定", text(center, R.id.tv_bind_webo));

        click(center.findViewById(R.id.ll_weibo));
        assertEquals("没有安装应用", ShadowToast.getTextOfLatestToast());
        // A failed link attempt leaves both server bindings in place.
        assertEquals(2, bindingsOf(1001));

        click(center.findViewById(R.id.ll_weixin));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Unlinking WeChat asks for confirmation first; accepting removes binding row 1022 and the
        // label returns to 点击绑定.
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, bindingsOf(1001));
        assertNull(server.row("bindings", 1022));
        assertEquals("点击绑定", text(center, R.id.tv_bind_wexin));
    }

    @Test
    public void aRequestWithAnUnknownTokenLogsOutAndReturnsToMain() {
        loginAs(1001);
        ActivityController<MainActivity> main = launchMain();
        assertTrue(meTab(main.get()).contains("小红"));
        // Seeds a token for user 1001 other than the one the app holds, so the user centre's next
        // request is expected to be refused as an unknown token.
        server.seed("{\"tokens\":[{\"id\":1011,\"token\":\"token-elsewhere\",\"userId\":1001}]}");

        UserCenterActivity center = userCenter(main.get()).get();
        // The app is expected to clear the user and route back to MainActivity on its home tab,
        // with the Me tab showing the logged-out text.
        backToMain(main, center);
        assertNull(SharedUtils.getUser(center).userToken);
        assertEquals("首页", tabs(main.get()).getCurrentTabTag());
        assertTrue(meTab(main.get()).contains("登录后查看更多"));
    }

    @Test
    public void loggingOutFromTheUserCentreOrFromAboutForgetsTheUser() {
        loginAs(1001);
        ActivityController<MainActivity> main = launchMain();
        UserCenterActivity center = userCenter(main.get()).get();
        click(center.findViewById(R.id.ll_sign_out));
        backToMain(main, center);
        assertNull(SharedUtils.getUser(center).userToken);
        assertTrue(meTab(main.get()).contains("登录后查看更多"));
        // Tab 3 must start no screen for a logged-out user.
        tabs(main.get()).setCurrentTab(3);
        settle();
        assertNull("logged out is not kicked out", shadowOf(main.get()).getNextStartedActivity());

        // Second round: log in as 1002 and log out from the About screen instead.
        loginAs(1002);
        center = userCenter(main.get()).get();
        click(center.findViewById(R.id.ll_about));
        AboutAppActivity about = follow(center);
        click(about.findViewById(R.id.tv_sign_out));
        backToMain(main, about);
        assertNull(SharedUtils.getUser(about).userToken);
        assertTrue(meTab(main.get()).contains("登录后查看更多"));
    }

    // ---- helpers ----

    /** A returning user's start: consent given before; the launcher, then MainActivity, kept as a controller (it is singleTask). */
    private ActivityController<MainActivity> launchMain() {
        // Marking first open as done skips the consent dialog; MainActivity is built from the
        // splash's Intent, as the real start would deliver it.
        SharedUtils.saveFirstOpen(RuntimeEnvironment.getApplication(), false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        settle();
        return main;
    }

    /** SwitchUtils.toMain from a screen on top reaches the running MainActivity (singleTask): a new Intent, then it resumes. */
    private void backToMain(ActivityController<MainActivity> main, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // pause, newIntent, resume mirrors Android handing the Intent to the running singleTask
        // instance instead of creating a new one.
        main.pause().newIntent(intent).resume();
        settle();
    }

    private static TabHost tabs(MainActivity main) {
        return main.findViewById(android.R.id.tabhost);
    }

    private List<String> meTab(MainActivity main) {
        // Index 4 is the Me tab; settle runs before its texts are read.
        tabs(main).setCurrentTab(4);
        settle();
        return texts(main);
    }

    /** Me tab, then its 设置 (the user centre). */
    private ActivityController<UserCenterActivity> userCenter(MainActivity main) {
        meTab(main);
        click(view(main, R.id.tv_set));
        // The user centre is built from the Intent the 设置 click started, so it gets whatever
        // extras MainActivity sent.
        ActivityController<UserCenterActivity> controller = Robolectric.buildActivity(UserCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        settle();
        return controller;
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int bindingsOf(long userId) {
        // Counts the server's binding rows for the user, such as 2 for 1001 before an unlink and 1
        // after.
        return (int) server.rows("bindings").stream().filter(b -> b.get("userId").getAsLong() == userId).count();
    }

    private static PrivacyDialogView privacyDialog() {
        PrivacyDialogView dialog = shownPrivacyDialog();
        if (dialog == null) {
            // Fails with a clear message instead of a NullPointerException when no dialog is up.
            throw new AssertionError("no privacy dialog shown");
        }
        return dialog;
    }

    private static PrivacyDialogView shownPrivacyDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans from the newest dialog down and returns only one still showing, so a dismissed
        // dialog from an earlier launch is skipped; null when none is showing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof PrivacyDialogView && shown.get(i).isShowing()) {
                return (PrivacyDialogView) shown.get(i);
            }
        }
        return null;
    }
}
