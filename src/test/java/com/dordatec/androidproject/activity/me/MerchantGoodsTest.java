/*
 * Opens merchant 1004's user page as user 1001 and waits until the merchant's goods load. It
 * checks that the goods tab shows the merchant's good and not another item. Tapping the good must
 * start the bar-topped web view with that product's id, and with a URL carrying the product id and
 * the logged-in user's token.
 */
package com.dordatec.androidproject.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dordatec.androidproject.activity.MainActivity;
import com.dordatec.androidproject.activity.web.WebViewIncludeBarActivity;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.testing.AppTestCase;
import com.dordatec.androidproject.util.SwitchUtils;

import org.junit.Test;

import java.util.List;

public class MerchantGoodsTest extends AppTestCase {

    /** A merchant's page opens on its 商品 tab with the goods it sells; a good opens its snap-up page. */
    @Test
    public void merchantPageShowsItsGoodsAndAGoodOpensItsSnapUpPage() {
        loginAs(1001);
        MainActivity main = launch();
        User merchant = new User();
        merchant.userId = 1004L;
        SwitchUtils.toUser(main, merchant, SwitchUtils.REQUEST_CODE_USER);
        UserActivity page = follow(main);
        // The goods arrive after the page opens, so the test waits for the good's name instead of
        // calling settle() once.
        waitFor(() -> texts(page).contains("玫瑰豆沙水光唇釉"));

        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("商品"));
        assertTrue(shown.contains("玫瑰豆沙水光唇釉"));
        // "迪奥999 门店自提" must not appear, so the tab lists only goods belonging to this merchant.
        assertFalse(shown.contains("迪奥999 门店自提"));

        // The click goes to the label's parent, the good's cell.
        click((View) withText(page, "玫瑰豆沙水光唇釉").getParent());
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewIncludeBarActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(2701L, web.getLongExtra("product_id", 0));
        // The URL must end with the product id followed by 1001's token, so the web page opens for
        // the logged-in user.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith("&productId=2701&token=token-1001"));
    }
}
