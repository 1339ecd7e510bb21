/*
 * Opens each listed activity the way its caller does and records every screen that fails, instead
 * of stopping at the first one. A Caller runs against a source activity, and that activity's
 * shadow yields the Intent it started. open checks that the Intent names the expected class,
 * starts the activity from it, and asserts that it shows content and is not finishing. It then
 * visits every tab, pages through fragment pagers and adds the names of attached fragments to a
 * shared sorted set. The one test finally asserts that no failures were recorded and that the set
 * matches an exact list.
 */
package com.dordatec.androidproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.WBShareActivity;
import com.dordatec.androidproject.activity.home.BannerActivity;
import com.dordatec.androidproject.activity.home.ColorListActivity;
import com.dordatec.androidproject.activity.home.HomeSearchActivity;
import com.dordatec.androidproject.activity.home.NewsSearchActivity;
import com.dordatec.androidproject.activity.home.PanicBuyingActivity;
import com.dordatec.androidproject.activity.home.ProductSearchActivity;
import com.dordatec.androidproject.activity.home.SearchActivity;
import com.dordatec.androidproject.activity.home.SummerActivity;
import com.dordatec.androidproject.activity.home.TestColorSearchActivity;
import com.dordatec.androidproject.activity.home.lotteryActivity;
import com.dordatec.androidproject.activity.integral.IntegralMallActivity;
import com.dordatec.androidproject.activity.integral.IntroductionActivity;
import com.dordatec.androidproject.activity.me.AboutAppActivity;
import com.dordatec.androidproject.activity.me.AddressActivity;
import com.dordatec.androidproject.activity.me.AllCommentsActivity;
import com.dordatec.androidproject.activity.me.AllNewsLikeActivity;
import com.dordatec.androidproject.activity.me.CommentsActivity;
import com.dordatec.androidproject.activity.me.InsertAddressActivity;
import com.dordatec.androidproject.activity.me.LikeBrandActivity;
import com.dordatec.androidproject.activity.me.LikeColorActivity;
import com.dordatec.androidproject.activity.me.LikeGlossActivity;
import com.dordatec.androidproject.activity.me.LoginActivity;
import com.dordatec.androidproject.activity.me.MyInfoActivity;
import com.dordatec.androidproject.activity.me.MyMessageActivity;
import com.dordatec.androidproject.activity.me.MyNotificationActivity;
import com.dordatec.androidproject.activity.me.MyQRCodeActivity;
import com.dordatec.androidproject.activity.me.Mymedal;
import com.dordatec.androidproject.activity.me.PointListActivity;
import com.dordatec.androidproject.activity.me.UnbinPhonedActivity;
import com.dordatec.androidproject.activity.me.UpdateNickNameActivity;
import com.dordatec.androidproject.activity.me.UserActivity;
import com.dordatec.androidproject.activity.me.UserCenterActivity;
import com.dordatec.androidproject.activity.me.UserListActivity;
import com.dordatec.androidproject.activity.media.ImageVideoReleaseActivity;
import com.dordatec.androidproject.activity.news.AddNotesProductActivity;
import com.dordatec.androidproject.activity.news.EditImageActivity;
import com.dordatec.androidproject.activity.news.EditVideoActivity;
import com.dordatec.androidproject.activity.news.FixedNewsDetailActivity;
import com.dordatec.androidproject.activity.news.NewsCommentActivity;
import com.dordatec.androidproject.activity.news.NewsDetailActivity;
import com.dordatec.androidproject.activity.news.NotesNewsDetailActivity;
import com.dordatec.androidproject.activity.news.ReleaseImageNewsActivity;
import com.dordatec.androidproject.activity.news.ReleaseSelectorActivity;
import com.dordatec.androidproject.activity.news.ReleaseVideoNewsActivity;
import com.dordatec.androidproject.activity.news.SelectProductActivity;
import com.dordatec.androidproject.activity.news.ShiSeVideoActivity;
import com.dordatec.androidproject.activity.news.TopicActivity;
import com.dordatec.androidproject.activity.product.ColorPickingActivity;
import com.dordatec.androidproject.activity.product.CommentDetailActivity;
import com.dordatec.androidproject.activity.product.FullFaceActivity;
import com.dordatec.androidproject.activity.product.InquiryProductActivity;
import com.dordatec.androidproject.activity.product.JDProductDetailActivity;
import com.dordatec.androidproject.activity.product.LipstickDetailsActivity;
import com.dordatec.androidproject.activity.product.MakeupNewsActivity;
import com.dordatec.androidproject.activity.product.NewsCommentDetailActivity;
import com.dordatec.androidproject.activity.product.ProductActivity;
import com.dordatec.androidproject.activity.product.ProductCatalogueActivity;
import com.dordatec.androidproject.activity.product.ProductCategoryActivity;
import com.dordatec.androidproject.activity.product.ProductOrderActivity;
import com.dordatec.androidproject.activity.product.ReportCommentActivity;
import com.dordatec.androidproject.activity.product.SeriesDetailActivity;
import com.dordatec.androidproject.activity.product.ShopActivity;
import com.dordatec.androidproject.activity.web.EventsWebViewActivity;
import com.dordatec.androidproject.activity.web.WebViewIncludeBarActivity;
import com.dordatec.androidproject.model.Banner;
import com.dordatec.androidproject.model.CheckPhoneToken;
import com.dordatec.androidproject.model.Comment;
import com.dordatec.androidproject.model.News;
import com.dordatec.androidproject.model.Series;
import com.dordatec.androidproject.model.ShopGood;
import com.dordatec.androidproject.model.Topic;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.testing.AppTestCase;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.wxapi.WXEntryActivity;
import com.dordatec.androidproject.wxapi.WXPayEntryActivity;
import com.dordatec.core.activity.PhotoDetailActivity;
import com.dordatec.core.activity.VideoActivity;
import com.dordatec.core.activity.image.picker.ImageCropActivity;
import com.dordatec.core.activity.image.picker.ImagePickerActivity;
import com.dordatec.core.activity.image.picker.ImagePreviewActivity;
import com.dordatec.core.activity.video.splicing.EsayVideoEditActivity;
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.model.Photo;
import com.dordatec.core.model.Product;
import com.dordatec.core.model.TagGroup;
import com.dordatec.core.util.BaseSwitchUtils;
import com.dordatec.core.util.DataHolder;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Every live screen opens from the Intent its caller builds (logged in as a seeded
 * user, seeded ids), shows its content and doesn't crash; the fragments they hold attach (all
 * live ones, ReleaseFragment too: the tab host creates the release tab's placeholder before the
 * tab turns back and opens the release screen).
 */
public class LiveScreensTest extends AppTestCase {

    /**
     * The navigation step for one screen, run against the activity that should start it; any
     * exception it throws is caught by open and recorded as that screen's failure.
     */
    interface Caller {
        void call(Activity host) throws Exception;
    }

    /**
     * Keyed by the screen's simple class name, with the exception text as the value; insertion
     * order makes the final report follow the order in which screens were opened. A second failure
     * under the same name replaces the first.
     */
    private final Map<String, String> failures = new LinkedHashMap<>();
    /**
     * Simple names of every fragment found added and holding a view, across all screens and tabs;
     * being a set, repeats collapse, so the final assertEquals compares names only, not counts or
     * order.
     */
    private final TreeSet<String> fragments = new TreeSet<>();
    /**
     * Built once at the start of the test; every two-argument open fires its Caller from here, so
     * this activity's shadow is where their started Intents are read.
     */
    private FragmentActivity host;
    /** DataHolder holds the previewed list weakly; the picker keeps it in a field, and so does this test. */
    private ArrayList<ImageItem> previewed;

    /**
     * Seeds the viewer and the model objects the screens need, then opens each screen in turn.
     * Several screens reuse the same seeded objects, and only two assertions run at the end, so
     * every screen is tried even after an earlier one fails.
     */
    @Test
    public void eachLiveScreenOpensFromItsCallersIntent() throws Exception {
        User user = loginAs(1001);
        // setup() takes the host through its lifecycle up to resumed and visible, so it can start
        // activities and its shadow records them.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Base for the web pages served under h5/ by the test server; several screens receive URLs
        // built on it.
        final String h5 = server.baseUrl() + "h5/";
        final Series series = seed("series", 1201, Series.class);
        final User author = seed("users", 1004, User.class);
        final News news = seed("news", 2001, News.class);
        // The extra JSON string is merged into the seeded row before conversion, adding fields
        // such as likeFlag and replyCount that the row itself does not hold.
        final Comment comment = seed("comments", 2101, Comment.class, "{\"likeFlag\":0,\"likeCount\":0,\"replyCount\":1,\"reportFlag\":0}");
        // The seeded author object is attached as the comment's user before CommentDetailActivity
        // receives the comment.
        comment.user = author;
        final ShopGood good = seed("shopGoods", 2801, ShopGood.class, "{\"isExchange\":0}");
        // A mutable list holding the one seeded product; it is shared by several screens and its
        // first element supplies the arguments for ShopActivity further down.
        final ArrayList<Product> products = new ArrayList<>(Arrays.asList(seed("products", 1401, Product.class)));
        // Writes a real PNG to the cache dir; its path becomes ColorPickingActivity's image Uri
        // and the item handed to ImageCropActivity.
        final ImageItem image = picture("walk.png");
        final String video = video("walk.mp4");
        // Built in code rather than seeded; the same Topic goes to the image, video and edit
        // screens.
        Topic topic = new Topic();
        topic.topicId = 1601;
        topic.topicContent = "秋冬口红";
        Banner banner = seed("banners", 2201, Banner.class);
        // Built in code with exist set to true and passed to UnbinPhonedActivity.
        CheckPhoneToken phone = new CheckPhoneToken();
        phone.exist = true;
        phone.phone = "13800000002";
        phone.nickName = "口红控";

        // Started directly from a bare Intent, because no Caller in the app starts it; see
        // callback.
        callback(WBShareActivity.class);
        // In each open call the lambda's parameter is the activity the Intent is read from, the
        // host unless a third argument is given.
        open(MainActivity.class, a -> SwitchUtils.toMain(a, 3));
        open(ColorListActivity.class, a -> SwitchUtils.toColorList(a));
        open(HomeSearchActivity.class, a -> SwitchUtils.toHomeSearch(a, "豆沙", 0));
        open(NewsSearchActivity.class, a -> SwitchUtils.toNewsSearch(a, "口红"));
        open(ProductSearchActivity.class, a -> SwitchUtils.toProductSearch(a, 3, "豆沙", 1301L, 1301L));
        open(SearchActivity.class, a -> SwitchUtils.toSearch(a, 1, new ArrayList<Product>(), 0, 1));
        open(SummerActivity.class, a -> SwitchUtils.toSummerActivity(a, h5 + "summer.html"));
        open(TestColorSearchActivity.class, a -> SwitchUtils.toTestColorSearch(a, "豆沙", new ArrayList<Product>(), SwitchUtils.REQUEST_CODE_TEST_COLOR_SEARCH));
        open(lotteryActivity.class, a -> SwitchUtils.tolottery(a, server.baseUrl().replace("http://", "").replace("/", "")));
        open(IntegralMallActivity.class, a -> SwitchUtils.tonIntegralMall(a, user.userIntegral));
        open(IntroductionActivity.class, a -> SwitchUtils.toIntroductionActivity(a, good, 1));
        open(AboutAppActivity.class, a -> SwitchUtils.toAbourApp(a));
        open(AddressActivity.class, a -> SwitchUtils.toAddress(a));
        open(AllCommentsActivity.class, a -> SwitchUtils.toAllCommentsActivity(a));
        open(AllNewsLikeActivity.class, a -> SwitchUtils.toAllNewsLikeActivity(a));
        open(CommentsActivity.class, a -> SwitchUtils.toCommentsActivity(a, 2, 0));
        open(InsertAddressActivity.class, a -> SwitchUtils.toInsertAddress(a, null, SwitchUtils.REQUEST_CODE_INSERT_ADDRESS));
        // The three like screens form a chain: LikeBrandActivity and LikeGlossActivity are started
        // by clicking next on the previous screen, so their Intents are read from that screen's
        // shadow rather than the host's.
        Activity likeColor = open(LikeColorActivity.class, a -> SwitchUtils.toLikeColor(a));
        // If LikeColorActivity failed, open returned null and this lambda throws a
        // NullPointerException, which is recorded under LikeBrandActivity as well.
        Activity likeBrand = open(LikeBrandActivity.class, a -> click(likeColor.findViewById(R.id.next)), likeColor);
        open(LikeGlossActivity.class, a -> click(likeBrand.findViewById(R.id.next)), likeBrand);
        open(LoginActivity.class, a -> SwitchUtils.toLogin(a, 1));
        open(MyInfoActivity.class, a -> SwitchUtils.toMyInfo(a));
        open(MyMessageActivity.class, a -> SwitchUtils.toMyMessage(a));
        open(MyNotificationActivity.class, a -> SwitchUtils.toMyNotificationActivity(a));
        open(MyQRCodeActivity.class, a -> SwitchUtils.toMyQRCode(a, user));
        open(Mymedal.class, a -> SwitchUtils.toMyMedal(a, user));
        // Started with a plain explicit Intent carrying no extras rather than through a
        // SwitchUtils helper.
        open(PointListActivity.class, a -> a.startActivity(new Intent(a, PointListActivity.class)));
        open(UnbinPhonedActivity.class, a -> SwitchUtils.toUnbinPhonedActivity(a, 2, phone));
        open(UpdateNickNameActivity.class, a -> SwitchUtils.toUpdateNickName(a));
        open(UserActivity.class, a -> SwitchUtils.toUser(a, author, SwitchUtils.REQUEST_CODE_USER));
        open(UserCenterActivity.class, a -> SwitchUtils.toUserCenter(a));
        open(UserListActivity.class, a -> SwitchUtils.toUserListActivity(a, 1, user));
        open(AddNotesProductActivity.class, a -> SwitchUtils.toAddNotesProductActivity(a, products, 1));
        // images() gives one image and perImage() one empty inner list, so the per-image lists
        // line up with the single image.
        open(EditImageActivity.class, a -> SwitchUtils.toEditImage(a, 1, 0, images(), perImage(), perImage(), topic, 0));
        open(FixedNewsDetailActivity.class, a -> SwitchUtils.toFixedNewsDetailActivity(a, 0, new ArrayList<>(Arrays.asList(news)), 0));
        open(NewsCommentActivity.class, a -> SwitchUtils.toNewsComment(a, 2001L, true, 3));
        open(NewsDetailActivity.class, a -> SwitchUtils.toNewsDetail(a, 1, 2001L, new ArrayList<News>()));
        open(NotesNewsDetailActivity.class, a -> SwitchUtils.toNotesNewsDetailActivity(a, 1, 2001L, new ArrayList<News>()));
        open(ReleaseImageNewsActivity.class, a -> SwitchUtils.toReleaseImageNews(a, images(), perImage(), perImage(), topic));
        open(ReleaseSelectorActivity.class, a -> SwitchUtils.toReleaseSelector(a, ""));
        open(ReleaseVideoNewsActivity.class, a -> SwitchUtils.toReleaseVideoNews(a, images(), products, topic, 10));
        // The type witness fixes the element type of the single empty per-image list as Product.
        open(SelectProductActivity.class, a -> SwitchUtils.toSelectProduct(a, 10, LiveScreensTest.<Product>perImage(), SwitchUtils.REQUEST_CODE_SELECT_PRODUCT));
        open(ShiSeVideoActivity.class, a -> SwitchUtils.toShiseVideo(a, null, video, 1.0, 10, products, 1));
        open(TopicActivity.class, a -> SwitchUtils.toTopic(a, SwitchUtils.REQUEST_CODE_TOPIC));
        // Builds the Intent by hand: a nested Bundle under the key bundle with mode and
        // drawableIndex, plus a file Uri for the picture written above.
        open(ColorPickingActivity.class, a -> {
            Bundle bundle = new Bundle();
            bundle.putInt("mode", 2);
            bundle.putInt("drawableIndex", -1);
            a.startActivity(new Intent(a, ColorPickingActivity.class).putExtra("bundle", bundle).putExtra("imageUri", Uri.fromFile(new File(image.path))));
        });
        open(CommentDetailActivity.class, a -> SwitchUtils.toCommentDetail(a, comment, SwitchUtils.REQUEST_CODE_COMMENT_DETAIL));
        open(FullFaceActivity.class, a -> SwitchUtils.toTestColor(a, products, false));
        open(InquiryProductActivity.class, a -> SwitchUtils.toInquiryProductActivity(a, products));
        open(JDProductDetailActivity.class, a -> SwitchUtils.toJDproductDetail(a, h5 + "agreement.html"));
        open(LipstickDetailsActivity.class, a -> SwitchUtils.toLipstickDetails(a, "1401", 0));
        open(MakeupNewsActivity.class, a -> SwitchUtils.toMakeupNewsActivity(a, "秋冬口红"));
        open(NewsCommentDetailActivity.class, a -> SwitchUtils.toNewsCommentDetail(a, 2001L, true, 3));
        open(ProductActivity.class, a -> SwitchUtils.toProduct(a, series));
        open(ProductCatalogueActivity.class, a -> SwitchUtils.toProductCatalogueActivity(a));
        open(ProductCategoryActivity.class, a -> SwitchUtils.toProductCategoryActivity(a, 1301L, 1L));
        open(ProductOrderActivity.class, a -> SwitchUtils.toProductOrder(a));
        open(ReportCommentActivity.class, a -> SwitchUtils.toReportComment(a, 1, 2101L));
        open(SeriesDetailActivity.class, a -> SwitchUtils.toSeriesDetailActivity(a, series));
        // Read into a local, effectively final variable so the lambda below can pass the product's
        // fields one by one.
        Product p = products.get(0);
        open(ShopActivity.class, a -> SwitchUtils.toShop(a, 1401L, p.productImage, p.brand, p.seriesName, p.colorNumber, p.colorDescribe, p.colorName));
        // The URL carries the seeded viewer's token and user id as query parameters.
        open(EventsWebViewActivity.class, a -> a.startActivity(new Intent(a, EventsWebViewActivity.class).putExtra("url", h5 + "invite.html?token=token-1001&userId=1001")));
        open(WebViewIncludeBarActivity.class, a -> SwitchUtils.toWebViewIncludeBarActivity(a, "用户协议", h5 + "agreement.html"));
        callback(WXEntryActivity.class);
        callback(WXPayEntryActivity.class);
        // Both URLs step out of h5/ into the server's img/ folder.
        ArrayList<Photo> photos = new ArrayList<>(Arrays.asList(new Photo(h5 + "../img/c8102e.png", h5 + "../img/c8102e.png")));
        open(PhotoDetailActivity.class, a -> SwitchUtils.toPhotoDetail(a, 0, photos, new int[2], 100, 100));
        open(VideoActivity.class, a -> SwitchUtils.toVideo(a, server.baseUrl() + "img/d0293b.png", server.baseUrl() + "files/seed-2002.mp4", 1.0));
        open(ImageCropActivity.class, a -> BaseSwitchUtils.toImageCrop(a, image, BaseSwitchUtils.REQUEST_CODE_IMAGE_CROP));
        open(ImagePickerActivity.class, a -> SwitchUtils.toImagePicker(a, false, true, true, 1, SwitchUtils.REQUEST_CODE_IMAGE_PICKER));
        // The list is kept in the test field and saved in DataHolder before the navigation call
        // runs, so it is already stored when ImagePreviewActivity starts.
        open(ImagePreviewActivity.class, a -> {
            previewed = images();
            DataHolder.getInstance().save(previewed);
            BaseSwitchUtils.toImagePreview(a, 1, 0, previewed, new ArrayList<ImageItem>(), BaseSwitchUtils.REQUEST_CODE_IMAGE_PREVIEW);
        });
        open(BannerActivity.class, a -> SwitchUtils.toBanner(a, 2201L, banner));
        open(PanicBuyingActivity.class, a -> SwitchUtils.toPanicBuyingActivity(a, h5 + "welfare.html"));
        open(ImageVideoReleaseActivity.class, a -> SwitchUtils.toImageVideoReleaseActivity(a, false, true, false, 9, 1000, 1));
        open(EditVideoActivity.class, a -> SwitchUtils.toEditVideo(a, video, topic, 10));
        open(EsayVideoEditActivity.class, a -> BaseSwitchUtils.toEsayVideoEdit(a, 1, video, 10, 0));

        // The map's toString is the failure message, so a failing run lists every broken screen
        // together with its exception.
        assertTrue(failures.toString(), failures.isEmpty());
        // Exact match: a fragment that no longer attaches, or a new one that does, fails the test
        // just as a screen failure would.
        assertEquals(new TreeSet<>(Arrays.asList("AuctionFragment", "ExchangeRecyclerviewFragment", "LotteryFragment",
                "MakeupProductFragment", "MeNewFragment", "NewsFragment", "NewsListFragment", "OtherMakeupProductFragment",
                "PhotoDetailFragment", "PointsMallFragment", "ProductCardFragment", "RecommendedNewsFragment",
                "ReleaseFragment", "SearchNewsFragment", "SearchProductFragment", "SearchUserFragment", "UserNewsFragment", "UserProductFragment")),
                fragments);
    }

    /**
     * Convenience overload for screens started from the host activity.
     */
    private <T extends Activity> T open(Class<T> type, Caller caller) {
        return open(type, caller, host);
    }

    /**
     * Returns the started activity, or null when any step failed; in that case the failure has
     * already been recorded under the screen's simple name.
     */
    private <T extends Activity> T open(Class<T> type, Caller caller, Activity from) {
        try {
            caller.call(from);
            // Takes the next started Intent from the source activity's shadow; if the Caller
            // started nothing, this is null and the next line throws, which is recorded as a
            // failure.
            Intent intent = shadowOf(from).getNextStartedActivity();
            // Compares class names, so a caller that starts a different screen fails here instead
            // of testing the wrong one.
            assertEquals(type.getName(), intent.getComponent().getClassName());
            T activity = start(type, intent);
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The first child of the content frame must exist and be shown; a screen that inflated
            // nothing, or hid its root, fails here.
            assertTrue("shows no content", content.getChildCount() > 0 && content.getChildAt(0).isShown());
            // Catches screens that finish themselves while being created, for instance when an
            // extra they need is missing.
            assertTrue("finished at once", !activity.isFinishing());
            TabHost tabs = activity.findViewById(android.R.id.tabhost);
            // Without a TabHost the loop runs once; with one it runs once per tab, so for five
            // tabs i runs from 0 to 4.
            for (int i = 0; i < (tabs == null ? 1 : tabs.getTabWidget().getTabCount()); i++) {
                if (tabs != null) {
                    // Each tab is made current and given time to settle, so that its fragment
                    // exists before paging and collecting.
                    tabs.setCurrentTab(i);
                    settle();
                }
                turnPages(activity.getWindow().getDecorView());
                if (activity instanceof FragmentActivity) {
                    // Collected after every tab, so fragments that are attached only while their
                    // own tab is current are counted too.
                    collect(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
                }
            }
            return activity;
        } catch (Throwable e) {
            e.printStackTrace();
            failures.put(type.getSimpleName(), e.toString());
            return null;
        }
    }

    /** Shows each page of the fragment pagers on the screen, so that their fragments attach. */
    private void turnPages(View view) {
        // Only pagers with a fragment adapter are paged. A ViewPager with any other adapter falls
        // through to the ViewGroup branch and its children are searched, but the children of a
        // fragment pager are not.
        if (view instanceof ViewPager && (((ViewPager) view).getAdapter() instanceof FragmentPagerAdapter
                || ((ViewPager) view).getAdapter() instanceof FragmentStatePagerAdapter)) {
            // The page count is read from the adapter on every pass, so a pager with zero pages is
            // skipped.
            for (int i = 0; i < ((ViewPager) view).getAdapter().getCount(); i++) {
                ((ViewPager) view).setCurrentItem(i);
                // Idling the main looper after each setCurrentItem lets the pager's pending
                // fragment transactions run before the next page is selected.
                shadowOf(Looper.getMainLooper()).idle();
            }
        } else if (view instanceof ViewGroup) {
            // Depth-first walk over the whole view tree from the decor view, so pagers nested
            // inside other layouts are found.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                turnPages(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Counts only fragments that are added and have a view, then recurses into each one's child
     * fragment manager, so nested fragments are found at any depth.
     */
    private void collect(List<Fragment> list) {
        for (Fragment fragment : list) {
            if (fragment.isAdded() && fragment.getView() != null) {
                fragments.add(fragment.getClass().getSimpleName());
                collect(fragment.getChildFragmentManager().getFragments());
            }
        }
    }

    /** The SDK callback pages (nothing of the app starts them; they have no screen of their own). */
    private void callback(Class<? extends Activity> type) {
        // Started from an explicit Intent on the application context with no extras; a failure is
        // recorded the same way open records one.
        try {
            start(type, new Intent(RuntimeEnvironment.getApplication(), type));
        } catch (Throwable e) {
            e.printStackTrace();
            failures.put(type.getSimpleName(), e.toString());
        }
    }

    /** A seeded row as the app's model, with the fields the server adds for a viewer. */
    private <T> T seed(String table, long id, Class<T> type, String... viewerFields) {
        // Each viewer string is parsed as a JSON object and its fields are added to the row,
        // replacing any field of the same name.
        JsonObject row = server.row(table, id);
        for (String fields : viewerFields) {
            for (Map.Entry<String, JsonElement> field : new JsonParser().parse(fields).getAsJsonObject().entrySet()) {
                row.add(field.getKey(), field.getValue());
            }
        }
        String json = row.toString().replace("{origin}", server.baseUrl().replaceAll("/$", ""));
        // Gson fills the model's fields from the JSON and skips any JSON field the model does not
        // declare.
        return new Gson().fromJson(json, type);
    }

    /**
     * Rewrites the picture and returns a new list on each call, so each screen gets its own list
     * object.
     */
    private ArrayList<ImageItem> images() throws IOException {
        return new ArrayList<>(Arrays.asList(picture("walk.png")));
    }

    /**
     * One empty inner list per image; images() holds one image, so one inner list is added.
     */
    private static <T> ArrayList<ArrayList<T>> perImage() {
        ArrayList<ArrayList<T>> list = new ArrayList<>();
        list.add(new ArrayList<T>());
        return list;
    }

    /**
     * Writes a 40 by 40 PNG into the cache dir and describes it as an ImageItem with its path,
     * size, dimensions, MIME type and modification time.
     */
    private static ImageItem picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // Fills every pixel with one colour.
        bitmap.eraseColor(0xffc8102e);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file is closed by now, so length and lastModified describe the complete file.
        return new ImageItem(name, file.getAbsolutePath(), file.length(), 40, 40, "image/png", file.lastModified());
    }

    /**
     * Writes 1024 zero bytes into a cache file and returns its absolute path; the video screens
     * receive only this path.
     */
    private static String video(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        }
        return file.getAbsolutePath();
    }
}
