/*
 * Seeds one unpaid order for user 1001 and opens it from the order-record entry on the me tab. It
 * then checks that tapping the order starts the web page with the order number, the pay mode, and
 * a URL ending in the shelf id, the token and the order number.
 */
package com.dordatec.androidproject.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.MainActivity;
import com.dordatec.androidproject.activity.web.WebViewIncludeBarActivity;
import com.dordatec.androidproject.testing.AppTestCase;

import org.junit.Test;

import java.util.List;

public class ProductOrderActivityTest extends AppTestCase {

    /** Me tab → 订单记录 lists the user's unpaid snap-up order; tapping it opens the repay page. */
    @Test
    public void orderRecordsListTheUsersOrdersAndOpenTheRepayPage() {
        // Status 0 is the state the list must show as 待支付. The created time is taken from the
        // clock at seeding.
        server.seed("{\"orders\":[{\"id\":2991,\"userId\":1001,\"shelfId\":2701,\"buyNum\":1,\"payMode\":2,\"addressId\":2901,"
                + "\"amount\":59,\"status\":0,\"created\":" + System.currentTimeMillis() + ",\"orderNo\":\"LS2991\"}]}");
        loginAs(1001);
        MainActivity main = launch();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        settle();
        click(view(main, R.id.rl_order_record));
        ProductOrderActivity orders = follow(main);

        List<String> shown = texts(orders);
        // The whole text list is passed as the failure message, so a failing run shows what was on
        // screen.
        assertTrue(shown.toString(), shown.contains("玫瑰豆沙水光唇釉"));
        assertTrue(shown.contains("待支付"));

        click(orders.findViewById(R.id.rl_order));
        Intent repay = shadowOf(orders).getNextStartedActivity();
        assertEquals(WebViewIncludeBarActivity.class.getName(), repay.getComponent().getClassName());
        assertEquals("LS2991", repay.getStringExtra("orderNo"));
        assertEquals(2, repay.getIntExtra("payMode", 0));
        // Only the tail of the URL is fixed; whatever comes before productId is not compared.
        assertTrue(repay.getStringExtra("url").endsWith("&productId=2701&token=token-1001&orderNo=LS2991"));
    }
}
