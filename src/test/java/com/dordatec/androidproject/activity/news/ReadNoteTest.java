/*
 * Reads notes from the feed as user 1004. It opens the fourth card, likes the note and follows its
 * author, then checks the counts on screen and the rows on the server. It then opens a photo, a
 * tagged product and the topic, confirming each through the next activity started. Finally it
 * pages to the next note and opens the fifth card, a video note, to check its view count.
 */
package com.dordatec.androidproject.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.MainActivity;
import com.dordatec.androidproject.activity.product.LipstickDetailsActivity;
import com.dordatec.androidproject.activity.product.MakeupNewsActivity;
import com.dordatec.core.activity.PhotoDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** 从笔记流打开笔记（图文、视频），翻看、点赞、关注作者，打开图片、所标商品与话题。 */
public class ReadNoteTest extends NotesTestCase {

    @Test
    public void noteOpensFromFeedPagesOnAndIsLikedFollowedAndLeadsToPhotosProductsAndTopic() {
        loginAs(1004);
        MainActivity main = launch();
        RecyclerView feed = view(main, R.id.recycler);
        // Feed position 3 is the note whose title the detail screen must show.
        click(item(feed, 3).findViewById(R.id.card));
        NewsDetailActivity detail = follow(main);
        assertTrue(texts(detail).contains("日常妆容平价蜜桃粉，上班也能涂"));
        RecyclerView list = detail.findViewById(R.id.news_detail_list);
        View note = item(list, 0);

        click(note.findViewById(R.id.like));
        click(note.findViewById(R.id.tv_attention));
        // One like makes the count 2, and following switches the button's text.
        assertTrue(texts(detail).contains("2人喜欢"));
        assertTrue(texts(detail).contains("已关注"));
        assertTrue(server.rows("likes").toString().contains("\"userId\":1004,\"targetId\":2003"));
        assertTrue(server.rows("follows").toString().contains("\"userId\":1004,\"targetId\":1001"));

        // The banner's first child holds the photos, so its first child is the first photo.
        ViewGroup photos = (ViewGroup) ((ViewGroup) note.findViewById(R.id.item_news_detail_banner)).getChildAt(0);
        click(photos.getChildAt(0));
        // Each assertStarted consumes one started intent, so these clicks and checks must stay in
        // this order.
        assertStarted(detail, PhotoDetailActivity.class);
        click(note.findViewById(R.id.iv_parity));
        PopupWindow products = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView productList = products.getContentView().findViewById(R.id.rv_product_view);
        click(item(productList, 0).findViewById(R.id.image));
        assertStarted(detail, LipstickDetailsActivity.class);
        click(note.findViewById(R.id.tv_news_title));
        assertStarted(detail, MakeupNewsActivity.class);

        // Scrolling the detail list to position 1 pages to the next note, whose title and text
        // must then show.
        list.scrollToPosition(1);
        settle();
        assertTrue(texts(detail).contains("秋冬口红秋冬必备的两支红棕色，黄皮也显白"));

        // Position 4 must be scrolled into view first, because item only finds bound items.
        feed.scrollToPosition(4);
        settle();
        click(item(feed, 4).findViewById(R.id.card));
        NewsDetailActivity video = follow(main);
        // The video note's detail shows a single view.
        assertTrue(texts(video).contains("1次观看"));
    }

    static void assertStarted(android.app.Activity from, Class<?> screen) {
        // Compares class names of the next started intent and consumes it, so a second call checks
        // the next start.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
