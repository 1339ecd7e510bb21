/*
 * Robolectric tests that drive the product screens end to end against the test server from
 * AppTestCase. Each test logs in or seeds data and opens a first screen, either through a
 * MainActivity tab or from a bare host Activity via SwitchUtils. It then taps views and takes the
 * next started screen with follow. It checks the visible texts, the URLs handed to WebViews and
 * the rows written back to the server. The private helpers turn a tap on a text into a click on
 * its nearest clickable ancestor, select a tab and settle, and replay a pull-up swipe as raw touch
 * events.
 */
package com.dordatec.androidproject.activity.product;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TabHost;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.MainActivity;
import com.dordatec.androidproject.activity.SplashActivity;
import com.dordatec.androidproject.activity.web.WebViewIncludeBarActivity;
import com.dordatec.androidproject.model.Series;
import com.dordatec.androidproject.testing.AppTestCase;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.activity.PhotoDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The make-up tab, the catalogue, product detail, where to buy, price inquiry and the try-on. */
public class ProductJobsTest extends AppTestCase {

    @Test
    public void makeupTabPagesTheShelfAndOpensBookingAndSnapUpPages() {
        // Builds 20 extra shelf rows with ids 2801 to 2820 and names 加推色1 to 加推色20. The comma goes
        // before every row except the first, so the joined string is a valid JSON array body.
        StringBuilder rows = new StringBuilder();
        for (int k = 1; k <= 20; k++) {
            rows.append(k > 1 ? "," : "").append("{\"id\":").append(2800 + k).append(",\"merchantId\":1004,\"status\":3,\"channel\":1,")
                    .append("\"productId\":1401,\"name\":\"加推色").append(k).append("\",\"brandName\":\"迪奥\",\"colourNumber\":\"9")
                    .append(k).append("\",\"batchSellPrice\":99,\"stock\":5,\"showTime\":\"2019-10-01 10:00\"}");
        }
        // The asserts below show how these rows are paged: the first page stops at 加推色18, and only
        // the pull-up brings 加推色19 and 加推色20.
        server.seed("{\"shelfGoods\":[" + rows + "]}");
        loginAs(1001);
        MainActivity main = tab(launch(), 1);
        // The first page must show the snap-up item's time, name, colour number, price and
        // remaining stock, and the seeded rows up to 加推色18.
        assertTrue(texts(main).containsAll(asList("2019-09-20 10:00", "玫瑰豆沙水光唇釉", "V02", "¥59", "剩20件", "加推色18")));
        assertFalse(texts(main).contains("加推色19"));

        // Pulling up past the end of the list is what fetches the next page; without it the last
        // two seeded rows never appear.
        swipeUp(view(main, R.id.refresh));
        assertTrue(texts(main).containsAll(asList("加推色19", "加推色20")));

        tap(withText(main, "新品预约"));
        WebViewIncludeBarActivity booking = follow(main);
        assertTrue(texts(booking).contains("新品预约"));
        // Only the prefix up to sign= is compared, so the value of sign never affects the result.
        assertTrue(loadedUrl(booking, R.id.webView).startsWith(server.baseUrl() + "h5/reservation.html?sign="));

        tap(withText(main, "玫瑰豆沙水光唇釉"));
        WebViewIncludeBarActivity snapUp = follow(main);
        assertTrue(texts(snapUp).contains("完美日记"));
        // The snap-up URL carries shelf id 2701 and the logged-in user's token before sign, so the
        // earlier loginAs(1001) is what puts token-1001 there.
        assertTrue(loadedUrl(snapUp, R.id.webView)
                .startsWith(server.baseUrl() + "h5/snapup.html?from=app&productId=2701&token=token-1001&sign="));
    }

    @Test
    public void catalogueLeadsFromCategoryToBrandsSeriesAndProducts() {
        // No loginAs is called in this test, so the catalogue path is checked as a visitor.
        MainActivity main = tab(launch(), 1);
        tap(withText(main, "彩妆目录"));
        ProductCatalogueActivity catalogue = follow(main);
        assertTrue(texts(catalogue).containsAll(asList("唇部", "口红", "唇釉", "面部", "粉底")));

        // The card next to the label takes the click, not the label itself, so tapCard is used
        // instead of tap.
        tapCard(withText(catalogue, "口红"));
        ProductCategoryActivity brands = follow(catalogue);
        assertTrue(texts(brands).containsAll(asList("D·  迪奥  Dior", "烈艳蓝金", "S·  圣罗兰  YSL", "方管", "小金条")));
        // The brand list for this category must leave out products that belong to other
        // categories, such as the foundation.
        assertFalse(texts(brands).contains("锁妆粉底液"));

        tapCard(withText(brands, "方管"));
        ProductActivity products = follow(brands);
        assertTrue(texts(products).containsAll(asList("Rouge Pur Couture", "金色方管，饱满显色。", "1 樱桃红")));
        // Only the chosen series is listed, so a shade from another series must be absent.
        assertFalse(texts(products).contains("999 正红"));

        click(products.findViewById(R.id.ib_seriese_detail));
        SeriesDetailActivity series = follow(products);
        assertTrue(texts(series).containsAll(asList("方管", "金色方管，饱满显色。")));
    }

    @Test
    public void productDetailShowsCardsImagesAndNotesAndCollectsTheProduct() {
        loginAs(1001);
        Activity host = host();
        // Two product ids and index 0 are passed, and the texts of both products appear
        // afterwards, so both cards are built.
        SwitchUtils.toLipstickDetails(host, "1404,1405", 0);
        LipstickDetailsActivity detail = follow(host);
        assertTrue(texts(detail).containsAll(asList("【圣罗兰】小金条", "21 复古红棕 砖红棕调，秋冬必备", "￥ 340", "1966 斩男红 暖调砖红")));
        // the second card is stacked just below the first, not moved up out of sight
        ViewGroup cards = detail.findViewById(R.id.view_pager);
        // The child further to the right is taken as the second card, so the check holds whatever
        // order the pager keeps its children in.
        View second = cards.getChildAt(0).getLeft() > cards.getChildAt(1).getLeft() ? cards.getChildAt(0) : cards.getChildAt(1);
        // The offset must be positive but under half the card's height. For example, a 400-pixel
        // card passes with translationY anywhere between 0 and 200.
        assertTrue(second.getHeight() > 0 && second.getTranslationY() > 0 && second.getTranslationY() < second.getHeight() / 2f);

        // The banner's first child is the container of the images, and its first child is the
        // first image.
        ViewGroup images = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0);
        click(images.getChildAt(0));
        PhotoDetailActivity photo = follow(detail);
        // The counter 1/1 shows the photo viewer received exactly one image.
        assertTrue(texts(photo).contains("1/1"));

        click(detail.findViewById(R.id.iv_like));
        // The collect is checked in the server's collects table, so the tap must have reached the
        // server and not only changed the icon.
        assertTrue(collected(1001, 1404));

        tap(withText(detail, "相关笔记"));
        assertTrue(texts(detail).containsAll(asList("秋冬口红 秋冬必备的两支红棕色，黄皮也显白", "黄皮显白 1966 测评：哑光不拔干")));

        // Relaunching and opening the 单品 list on tab 4 shows the collected product, with its shade
        // and its description joined by a newline.
        MainActivity main = tab(launch(), 4);
        tap(withText(main, "单品"));
        assertTrue(texts(main).contains("21 复古红棕\n砖红棕调，秋冬必备"));
    }

    @Test
    public void whereToBuyFiltersShopsCollectsOneAndOpensJdInTheWebFallback() {
        loginAs(1002);
        Activity host = host();
        SwitchUtils.toLipstickDetails(host, "1401", 0);
        LipstickDetailsActivity detail = follow(host);
        tap(withText(detail, "比价"));
        ShopActivity shops = follow(detail);
        // The comparison page lists both shops with their prices before any filter is applied.
        assertTrue(texts(shops).containsAll(asList("【迪奥】烈艳蓝金", "迪奥官方旗舰店", "￥350", "京东美妆自营", "￥329")));

        // A shop filter keeps only the matching shop and hides the other.
        tap(withText(shops, "京东"));
        assertTrue(texts(shops).contains("京东美妆自营"));
        assertFalse(texts(shops).contains("迪奥官方旗舰店"));
        // After filtering, the first row is the remaining shop, and clicking it loads that shop's
        // link in the in-app web page.
        shadowOf((ListView) shops.findViewById(R.id.list)).performItemClick(0);
        JDProductDetailActivity jd = follow(shops);
        assertEquals("https://shop.example/jd/999", loadedUrl(jd, R.id.jd_webview));

        // A filter that matches no shop in this data shows a link text in place of rows.
        tap(withText(shops, "淘宝"));
        assertTrue(texts(shops).contains("去淘宝看看"));

        tap(withText(shops, "全部"));
        // Going back to the unfiltered list first makes row 0 the first shop, whose collect button
        // stores shop 1501 for user 1002.
        click(((ListView) shops.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.collect));
        assertTrue(collected(1002, 1501));
        // The collected filter then shows only the shop stored a moment ago.
        tap(withText(shops, "收藏"));
        assertTrue(texts(shops).contains("迪奥官方旗舰店"));
        assertFalse(texts(shops).contains("京东美妆自营"));
    }

    @Test
    public void priceInquiryFromTheTryOnLeadsToTheShops() {
        loginAs(1001);
        grantCameraAndStorage();
        // Only the id and the name are set on the series; its products are then listed for series
        // 1201.
        Series series = new Series();
        series.seriesId = 1201L;
        series.seriesName = "烈艳蓝金";
        Activity host = host();
        SwitchUtils.toProduct(host, series);
        ProductActivity products = follow(host);
        tap(withText(products, "试色"));
        FullFaceActivity tryOn = follow(products);

        tap(withText(tryOn, "商城"));
        InquiryProductActivity inquiry = follow(tryOn);
        // The inquiry rows start with two spaces, and the check matches whole texts, so those
        // spaces are part of the expected value.
        assertTrue(texts(inquiry).containsAll(asList("  999 正红 经典正红，显白", "329", "  888 火焰橘红 橘调正红，元气")));

        tap(withText(inquiry, "  999 正红 经典正红，显白"));
        ShopActivity shops = follow(inquiry);
        assertTrue(texts(shops).containsAll(asList("  999 正红 经典正红，显白", "迪奥官方旗舰店", "京东美妆自营")));
    }

    /** The face SDK's licence check refuses, and the try-on says so; leaving it remembers the product tried. */
    @Test
    public void tryOnOpenedFromAProductTakesItsRefusedLicencePath() {
        loginAs(1001);
        grantCameraAndStorage();
        Activity host = host();
        SwitchUtils.toLipstickDetails(host, "1401", 0);
        LipstickDetailsActivity detail = follow(host);
        tap(withText(detail, "试色"));
        // The try-on is built by hand from the started Intent rather than through follow, so the
        // test keeps the controller it needs to pause, stop and destroy the screen later.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(FullFaceActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<FullFaceActivity> controller = Robolectric.buildActivity(FullFaceActivity.class, intent).setup();
        settle();
        FullFaceActivity tryOn = controller.get();
        assertTrue(ShadowToast.showedToast("请检查License授权！"));
        // On this screen the shade number, name and description are separated by pairs of tabs.
        assertTrue(texts(tryOn).contains("999\t\t正红\t\t经典正红，显白"));

        click(tryOn.findViewById(R.id.ib_back));
        assertTrue(tryOn.isFinishing());
        // The lifecycle is driven all the way to destroy and then settled, and only after that are
        // the prefs rows read. The memory write may therefore come from any of these steps.
        controller.pause().stop().destroy();
        settle();
        boolean remembered = false;
        for (JsonObject prefs : server.rows("prefs")) {
            // The check passes if any prefs row belongs to user 1001 and its aiMemory array
            // serialises exactly as [1401]; rows of other users are ignored.
            remembered |= prefs.get("userId").getAsLong() == 1001 && prefs.getAsJsonArray("aiMemory").toString().equals("[1401]");
        }
        assertTrue(remembered);
    }

    /** A plain screen to start a test's first screen from, with the Intent that SwitchUtils builds. */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Selects a bottom tab and settles so the tab's content is loaded before any assert, then
     * returns the same activity so calls can be chained.
     */
    private MainActivity tab(MainActivity main, int index) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        settle();
        return main;
    }

    private static void grantCameraAndStorage() {
        // Grants every permission in the splash screen's list to the whole application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivity.PERMISSION_LIST);
    }

    private static String loadedUrl(Activity activity, int webViewId) {
        // Reads the URL the WebView was last asked to load, because no page actually renders under
        // Robolectric.
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    private static boolean collected(long userId, long targetId) {
        // A linear scan that returns true on the first row matching both the user and the target.
        // It returns false when no row matches, including when the table is empty.
        for (JsonObject row : server.rows("collects")) {
            if (row.get("userId").getAsLong() == userId && row.get("targetId").getAsLong() == targetId) {
                return true;
            }
        }
        return false;
    }

    /** A finger taps a text: the click lands on the first of it and its parents that takes clicks. */
    private void tap(View view) {
        // Climbs through the parents until it reaches a view that takes clicks, as a finger's tap
        // would.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** A finger taps the picture above a name in a grid (the item's card takes the click). */
    private void tapCard(View name) {
        // Looks for the card among the descendants of the label's parent, so the label and the
        // card must share that parent.
        click(((View) name.getParent()).findViewById(R.id.card));
    }

    /** A finger scrolls the list to its end and pulls it further up. */
    private void swipeUp(View refresh) {
        ((ViewGroup) refresh).getChildAt(0).scrollTo(0, Integer.MAX_VALUE / 2);
        // All the events share one down time, and each move event is 10 ms later than the one
        // before.
        long t = SystemClock.uptimeMillis();
        // The swipe starts at the horizontal centre, 10 pixels above the bottom edge.
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() - 10;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 10; k++) {
            // There are ten moves, each 40 pixels higher than the last, so the tenth is 400 pixels
            // above the start, the same y as the up event.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, x, y - k * 40, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
        // Settling lets the load triggered by the pull-up finish before the texts are read.
        settle();
    }
}
