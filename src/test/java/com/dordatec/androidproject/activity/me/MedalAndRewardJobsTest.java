/*
 * Checks the medal wall and the points reward against the test server. The medal test logs in as
 * 1003 and opens the wall from the fifth tab. It checks the medal and brand totals and two
 * medal/source pairs, then opens the rules dialog. The reward test logs in as 1001 and opens
 * 1003's page. It sends 20 points and checks both users' balances on the server. It then checks
 * that the dialog shows the reduced balance the next time it is opened.
 */
package com.dordatec.androidproject.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TabHost;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.MainActivity;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.testing.AppTestCase;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.IntegralRulesDialogView;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The medal wall and its rules; rewarding another user with points. */
public class MedalAndRewardJobsTest extends AppTestCase {

    @Test
    public void medalWallShowsTheUsersMedalsAndTheirRules() {
        loginAs(1003);
        MainActivity main = launch();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        settle();
        click(view(main, R.id.ll_more));
        Mymedal medals = follow(main);
        List<String> shown = texts(medals);
        // The wall shows a total of 3 medals and 2 brands; each medal's text is checked alongside
        // its source, such as a brand or a publishing title.
        assertEquals("3", ((android.widget.TextView) medals.findViewById(R.id.tv_total_medal)).getText().toString());
        assertEquals("2", ((android.widget.TextView) medals.findViewById(R.id.tv_total_brand)).getText().toString());
        assertTrue(shown.contains("巨星勋章") && shown.contains("迪奥"));
        assertTrue(shown.contains("达人勋章") && shown.contains("发布达人"));

        click(withText(medals, "勋章规则"));
        Dialog rules = ShadowDialog.getLatestDialog();
        // Besides being shown, the dialog must be an IntegralRulesDialogView.
        assertTrue(rules instanceof IntegralRulesDialogView && rules.isShowing());
    }

    @Test
    public void rewardFromAUsersPageMovesPointsBetweenBoth() {
        loginAs(1001);
        MainActivity main = launch();
        // The author is built from the full server row with Gson, unlike the tests that set only
        // an id.
        User author = new Gson().fromJson(server.row("users", 1003), User.class);
        SwitchUtils.toUser(main, author, SwitchUtils.REQUEST_CODE_USER);
        UserActivity page = follow(main);

        click(page.findViewById(R.id.tv_btn_reward));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("您当前积分：500", ((android.widget.TextView) reward.findViewById(R.id.tv_integral)).getText().toString());
        ((EditText) reward.findViewById(R.id.tv_count)).setText("20");
        click(reward.findViewById(R.id.tv_confirm_reward));
        assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());
        // The 20 points leave 1001, whose balance goes from 500 to 480, and reach 1003, whose
        // balance ends at 1020.
        assertEquals(480, server.row("users", 1001).get("userIntegral").getAsInt());
        assertEquals(1020, server.row("users", 1003).get("userIntegral").getAsInt());

        click(page.findViewById(R.id.tv_btn_reward));
        // This reads the dialog kept from the first tap, so it passes only if that same dialog
        // shows the new balance when opened again.
        assertEquals("您当前积分：480", ((android.widget.TextView) reward.findViewById(R.id.tv_integral)).getText().toString());
    }
}
