package com.dordatec.androidproject.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.MainActivity;
import com.dordatec.androidproject.testing.AppTestCase;
import com.dordatec.androidproject.view.PaymentResultDialogView;
import com.dordatec.androidproject.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class SnapUpPayTest extends AppTestCase {

    /**
     * The snap-up page (its address from the server's config) creates the order through the page's bridge;
     * WeChat can't pay here, its failed answer shows 购买失败, and the order stays unpaid.
     */
    @Test
    public void buyingOnTheSnapUpPageCreatesAnOrderThatStaysUnpaid() throws Exception {
        server.setConfig("snapUpDetailsAddress", server.baseUrl() + "h5/snapup.html?from=config");
        loginAs(1001);
        MainActivity main = launch();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        settle();
        click((View) withText(main, "玫瑰豆沙水光唇釉").getParent());
        WebViewIncludeBarActivity page = follow(main);
        WebView web = page.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl()
                .startsWith(server.baseUrl() + "h5/snapup.html?from=config&productId=2701&token=token-1001&sign="));

        // as the page's 购买 button calls the bridge (WebView runs no script here)
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        // its 试妆 with the permissions refused for good points to the settings
        deniedForGood(page);
        fromPage(() -> {
            try {
                bridge.getClass().getMethod("calledGoTestMakeupAction", String.class).invoke(bridge, "");
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("去设置", ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).getText().toString());
        bridge.getClass().getMethod("calledGoBuyAction", String.class)
                .invoke(bridge, "{\"payMode\":1,\"addressId\":2901,\"productId\":2701,\"buyNum\":1,\"brandName\":\"完美日记\"}");
        settle();
        List<JsonObject> orders = server.rows("orders");
        assertEquals(1, orders.size());
        assertEquals(1001L, orders.get(0).get("userId").getAsLong());
        assertEquals(0, orders.get(0).get("status").getAsInt());
        assertEquals(19, server.row("shelfGoods", 2701).get("stock").getAsInt());

        // WeChat answers the payment as failed (errCode -1) through the app's callback screen
        PayResp resp = new PayResp();
        resp.errCode = -1;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PaymentResultDialogView && dialog.isShowing());
        assertEquals("购买失败", ((TextView) dialog.findViewById(R.id.tv_pay_result)).getText().toString());
        assertEquals(0, server.rows("orders").get(0).get("status").getAsInt());
    }
}
