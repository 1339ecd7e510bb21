/*
 * Each static method opens one app screen: it builds an Intent for the target activity, attaches
 * arguments and starts it. Most launchers that pass arguments put them into a Bundle stored under
 * the extra key "data", keyed by the string constants declared at the top. A few launchers put
 * extras straight onto the Intent instead. Methods given an Activity or Fragment start the screen
 * for a result, and the REQUEST_CODE constants give callers distinct codes for that. Several entry
 * points first check the stored user token and show a toast instead of navigating, and the login
 * helpers try one-click login before falling back to the login screen.
 */
package com.dordatec.androidproject.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.obdetra.qiniu.PLVideoActivity;
import com.dordatec.androidproject.activity.MainActivity;
import com.dordatec.androidproject.activity.home.BannerActivity;
import com.dordatec.androidproject.activity.home.CollectedProductActivity;
import com.dordatec.androidproject.activity.home.ColorListActivity;
import com.dordatec.androidproject.activity.home.HomeSearchActivity;
import com.dordatec.androidproject.activity.home.NewProductActivity;
import com.dordatec.androidproject.activity.home.NewsSearchActivity;
import com.dordatec.androidproject.activity.home.PanicBuyingActivity;
import com.dordatec.androidproject.activity.home.ProductSearchActivity;
import com.dordatec.androidproject.activity.home.RecommendProductActivity;
import com.dordatec.androidproject.activity.home.SearchActivity;
import com.dordatec.androidproject.activity.home.SummerActivity;
import com.dordatec.androidproject.activity.home.TestColorSearchActivity;
import com.dordatec.androidproject.activity.home.lotteryActivity;
import com.dordatec.androidproject.activity.integral.IntegralMallActivity;
import com.dordatec.androidproject.activity.integral.IntroductionActivity;
import com.dordatec.androidproject.activity.me.AboutAppActivity;
import com.dordatec.androidproject.activity.me.AccountSettingsActivity;
import com.dordatec.androidproject.activity.me.AddressActivity;
import com.dordatec.androidproject.activity.me.AllCommentsActivity;
import com.dordatec.androidproject.activity.me.AllNewsLikeActivity;
import com.dordatec.androidproject.activity.me.BlacklistActivity;
import com.dordatec.androidproject.activity.me.CollectedShopActivity;
import com.dordatec.androidproject.activity.me.CommentsActivity;
import com.dordatec.androidproject.activity.me.FriendCircleActivity;
import com.dordatec.androidproject.activity.me.InsertAddressActivity;
import com.dordatec.androidproject.activity.me.IntegralActivity;
import com.dordatec.androidproject.activity.me.LikeBrandActivity;
import com.dordatec.androidproject.activity.me.LikeColorActivity;
import com.dordatec.androidproject.activity.me.LikeGlossActivity;
import com.dordatec.androidproject.activity.me.LoginActivity;
import com.dordatec.androidproject.activity.me.MessageActivity;
import com.dordatec.androidproject.activity.me.MessageDetailActivity;
import com.dordatec.androidproject.activity.me.MyInfoActivity;
import com.dordatec.androidproject.activity.me.MyLikeNewsActivity;
import com.dordatec.androidproject.activity.me.MyMessageActivity;
import com.dordatec.androidproject.activity.me.MyNotificationActivity;
import com.dordatec.androidproject.activity.me.MyPrivateActivity;
import com.dordatec.androidproject.activity.me.MyQRCodeActivity;
import com.dordatec.androidproject.activity.me.MyReleaseActivity;
import com.dordatec.androidproject.activity.me.Mymedal;
import com.dordatec.androidproject.activity.me.SettingActivity;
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
import com.dordatec.androidproject.activity.news.ImageNewsDetailActivity;
import com.dordatec.androidproject.activity.news.NewsCommentActivity;
import com.dordatec.androidproject.activity.news.NewsDetailActivity;
import com.dordatec.androidproject.activity.news.NotesNewsDetailActivity;
import com.dordatec.androidproject.activity.news.RecommendedActivity;
import com.dordatec.androidproject.activity.news.RecordingVideoActivity;
import com.dordatec.androidproject.activity.news.ReleaseImageNewsActivity;
import com.dordatec.androidproject.activity.news.ReleaseSelectorActivity;
import com.dordatec.androidproject.activity.news.ReleaseVideoNewsActivity;
import com.dordatec.androidproject.activity.news.SelectProductActivity;
import com.dordatec.androidproject.activity.news.ShiSeVideoActivity;
import com.dordatec.androidproject.activity.news.TopicActivity;
import com.dordatec.androidproject.activity.news.VideoNewsDetailActivity;
import com.dordatec.androidproject.activity.product.CommentDetailActivity;
import com.dordatec.androidproject.activity.product.CommentProductActivity;
import com.dordatec.androidproject.activity.product.FullFaceActivity;
import com.dordatec.androidproject.activity.product.InquiryProductActivity;
import com.dordatec.androidproject.activity.product.JDProductDetailActivity;
import com.dordatec.androidproject.activity.product.LipstickDetailsActivity;
import com.dordatec.androidproject.activity.product.MakeupNewsActivity;
import com.dordatec.androidproject.activity.product.NewsCommentDetailActivity;
import com.dordatec.androidproject.activity.product.ProducSystemTestActivity;
import com.dordatec.androidproject.activity.product.ProductActivity;
import com.dordatec.androidproject.activity.product.ProductCatalogueActivity;
import com.dordatec.androidproject.activity.product.ProductCategoryActivity;
import com.dordatec.androidproject.activity.product.ProductDetailActivity;
import com.dordatec.androidproject.activity.product.ProductNewsActivity;
import com.dordatec.androidproject.activity.product.ProductOrderActivity;
import com.dordatec.androidproject.activity.product.ReportCommentActivity;
import com.dordatec.androidproject.activity.product.SeriesDetailActivity;
import com.dordatec.androidproject.activity.product.ShopActivity;
import com.dordatec.androidproject.activity.product.SmallCategoryActivity;
import com.dordatec.androidproject.activity.web.WebViewIncludeBarActivity;
import com.dordatec.androidproject.model.Address;
import com.dordatec.androidproject.model.Banner;
import com.dordatec.androidproject.model.BindingInformation;
import com.dordatec.androidproject.model.CheckPhoneToken;
import com.dordatec.androidproject.model.Comment;
import com.dordatec.androidproject.model.News;
import com.dordatec.androidproject.model.Option;
import com.dordatec.androidproject.model.Series;
import com.dordatec.androidproject.model.ShopGood;
import com.dordatec.androidproject.model.Topic;
import com.dordatec.androidproject.model.User;
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.model.Product;
import com.dordatec.core.model.TagGroup;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.BaseSwitchUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only constants and static methods, so no state is kept between calls; the only outside
 * state consulted is the user token read through SharedUtils and the login helper instances used
 * by the login launchers.
 */
public class SwitchUtils extends BaseSwitchUtils {

    /**
     * Request codes for startActivityForResult; each value is distinct so a caller's
     * onActivityResult can tell which launched screen is returning. They run 1000 to 1011, then
     * 1020 and 1030, and none equals the literal 1 that the product-picking launchers below pass,
     * so a new code must avoid all of these.
     */
    public static final int REQUEST_CODE_IMAGE_PICKER = 1000;
    public static final int REQUEST_CODE_COMMENT_PRODUCT = 1001;
    public static final int REQUEST_CODE_COMMENT_DETAIL = 1002;
    public static final int REQUEST_CODE_TEST_COLOR_SEARCH = 1003;
    public static final int REQUEST_CODE_EDIT_IMAGE = 1004;
    public static final int REQUEST_CODE_SELECT_PRODUCT = 1005;
    public static final int REQUEST_CODE_PL_VIDEO = 1006;
    public static final int REQUEST_CODE_LIKE_OPTION = 1007;
    public static final int REQUEST_CODE_INSERT_ADDRESS = 1008;
    public static final int REQUEST_CODE_MESSAGE_DETAIL = 1009;
    public static final int REQUEST_CODE_USER = 1010;
    public static final int REQUEST_CODE_TOPIC = 1011;
    public static final int REQUEST_CODE_EDIT_LABLE = 1020;
    public static final int REQUEST_CODE_CROP_PHOTO = 1030;


    /**
     * Keys for entries inside the data Bundle. USER_TYPE, TYPE and Binding_Information also appear
     * as direct Intent extras in the login, address and phone-binding launchers. Sender and
     * receiver must use the same string, so changing a value here changes what every target screen
     * receives.
     */
    public static final String USER_TYPE = "user_type";
    /**
     * TYPE carries different value types depending on the launcher: an int in the address,
     * introduction and phone-binding launchers, while toNewsComment stores a boolean under the
     * equal literal "type".
     */
    public static final String TYPE = "type";
    public static final String KEYWORD = "keyword";
    /**
     * FLAG is reused by many launchers for whatever int they were given, named flag, type,
     * itemType or window in their parameters, so its meaning depends on which screen is being
     * opened.
     */
    public static final String FLAG = "flag";
    public static final String USER = "user";
    public static final String BANNER = "banner";
    public static final String ADDRESS = "address";
    /**
     * BANNER_ID is stored as a long by toBanner but as a String by the lottery, summer and
     * panic-buying launchers, so each reading screen must use the getter matching its own
     * launcher.
     */
    public static final String BANNER_ID = "banner_id";
    public static final String SERIES = "series";
    public static final String COMMENT_ID = "comment_id";
    public static final String COMMENT = "comment";
    public static final String MESSAGE_ID = "message_id";
    public static final String MAKEUP = "makeup";
    public static final String TAG_LIST = "tag_list";
    public static final String OPTION_LIST = "option_list";
    public static final String NEWS_LIST = "news_list";
    public static final String NEWS_FLAG = "news_flag";
    public static final String NEWS_ID = "news_id";
    public static final String NEWS_PAGE = "news_page";
    public static final String COMMODIFY_ID = "commodify_id";
    public static final String ITEMINFO_ID = "iteminfo_id";
    public static final String NEWS_URL_FLAG = "news_url_flag";
    /**
     * Bundle keys are case-sensitive, so the mixed-case value must be matched exactly by any
     * reader.
     */
    public static final String IS_GETSTATUS = "is_getStatus";
    public static final String JD_URL = "jd_url";
    /**
     * TOPIC equals the literal "topic" used in toMakeupNewsActivity and toReleaseSelector, where a
     * String is stored, while the release and edit launchers store a Topic object under it.
     */
    public static final String TOPIC = "topic";
    public static final String CATEGORY_ID = "category_id";
    public static final String BIG_CATEGORY_ID = "big_category_id";
    public static final String CATEGORY_NAME = "category_name";
    public static final String SHOP_GOOD = "shop_good";
    public static final String PLAY_FLAG = "play_flag";
    public static final String IS_BIND_PHONE = "is_bind_phone";
    public static final String USER_INTEGRAL = "user_integral";
    /**
     * Shared by toLogin, which stores a BindingInformation under it, and toUnbinPhonedActivity,
     * which stores a CheckPhoneToken under the same key.
     */
    public static final String Binding_Information = "binding_information";
    public static final String WEB_TO_APP = "web_to_app";



    /**
     * Wraps the flag in a Bundle under the "data" extra, the same layout the other MainActivity
     * launchers use, so the main screen sees one extra shape whichever overload was called.
     */
    public static void toMain(Context context,int flag) {
        Bundle data = new Bundle();
        data.putInt(FLAG, flag);
        context.startActivity(new Intent(context,MainActivity.class).putExtra("data", data));
    }

    /**
     * Adds the phone-binding state and the web-to-app int beside the flag; when the single-flag
     * overload is used instead, those two keys are absent and read back as the Bundle defaults
     * false and 0.
     */
    public static void toMain(Context context,int flag, boolean isBindPhone, int webToApp) {
        Bundle data = new Bundle();
        data.putBoolean(IS_BIND_PHONE, isBindPhone);
        data.putInt(WEB_TO_APP, webToApp);
        data.putInt(FLAG, flag);
        context.startActivity(new Intent(context,MainActivity.class).putExtra("data", data));
    }

    public static void toMain(Context context,int flag,ArrayList<ImageItem> images,ArrayList<Product> products,Topic topic,int type,String keyword) {
        Bundle data = new Bundle();
        data.putInt(FLAG, flag);
        context.startActivity(new Intent(context,MainActivity.class).putExtra("data", data));
    }

    //搜索
    public static void toSearch(Activity activity, int flag, ArrayList<Product> products, int requestCode) {
        // Starts the search screen for a result with the caller's requestCode;
        // putParcelableArrayList only compiles because Product is Parcelable, and a null list is
        // stored as null.
        Bundle data = new Bundle();
        data.putInt(FLAG, flag);
        data.putParcelableArrayList("product_list", products);
        activity.startActivityForResult(new Intent(activity, SearchActivity.class).putExtra("data", data), requestCode);
    }
    //搜索
    public static void toSearch(Activity activity, int flag, ArrayList<Product> products, int requestCode, long categoryId,long bigCategoryId) {
        // Same payload as the basic search launcher plus both category ids as longs; launchers
        // that omit them leave the keys absent, which getLong reads as 0.
        Bundle data = new Bundle();
        data.putInt(FLAG, flag);
        data.putLong(CATEGORY_ID, categoryId);
        data.putLong(BIG_CATEGORY_ID, bigCategoryId);
        data.putParcelableArrayList("product_list", products);
        activity.startActivityForResult(new Intent(activity, SearchActivity.class).putExtra("data", data), requestCode);
    }
    //搜索
    public static void toSearchSelect(Activity activity, int flag, ArrayList<Product> products, int requestCode, int isRelease) {
        // Named differently from the toSearch overloads because its parameter types match the
        // makeup overload below exactly, so the method name alone decides whether the last int is
        // stored as isRelease or MAKEUP.
        Bundle data = new Bundle();
        data.putInt(FLAG, flag);
        // "isRelease" is a literal key with no constant; the product, category and small-category
        // pickers below store their isRelease value under the same text.
        data.putInt("isRelease", isRelease);
        data.putParcelableArrayList("product_list", products);
        activity.startActivityForResult(new Intent(activity, SearchActivity.class).putExtra("data", data), requestCode);
    }

    //搜索
    public static void toSearch(Activity activity, int flag, ArrayList<Product> products, int requestCode, int makeup) {
        // The int here is stored under MAKEUP, not isRelease, even though the signature has the
        // same shape as toSearchSelect.
        Bundle data = new Bundle();
        data.putInt(FLAG, flag);
        data.putInt(MAKEUP, makeup);
        data.putParcelableArrayList("product_list", products);
        activity.startActivityForResult(new Intent(activity, SearchActivity.class).putExtra("data", data), requestCode);
    }
    //搜索
    public static void toHomeSearch(Context context, String keyword, int makeup) {
        // Plain startActivity, so nothing returns to the caller; a null keyword is stored as null
        // and the makeup int is stored as given.
        Bundle data = new Bundle();
        data.putString(KEYWORD, keyword);
        data.putInt(MAKEUP, makeup);
        context.startActivity(new Intent(context, HomeSearchActivity.class).putExtra("data", data));
    }
    //搜索
    public static void toProductSearch(Context context, int flag, String keyword) {
        // Opens product search without category scoping, so CATEGORY_ID and BIG_CATEGORY_ID are
        // absent and read back as 0.
        Bundle data = new Bundle();
        data.putInt(FLAG, flag);
        data.putString(KEYWORD, keyword);
        context.startActivity(new Intent(context, ProductSearchActivity.class).putExtra("data", data));
    }

    /**
     * Category-scoped product search: same keys as the overload above plus the two category ids.
     */
    public static void toProductSearch(Context context, int flag, String keyword, long categoryId,long bigCategoryId) {
        Bundle data = new Bundle();
        data.putInt(FLAG, flag);
        data.putString(KEYWORD, keyword);
        data.putLong(CATEGORY_ID, categoryId);
        data.putLong(BIG_CATEGORY_ID, bigCategoryId);
        context.startActivity(new Intent(context, ProductSearchActivity.class).putExtra("data", data));
    }
    //搜索
    public static void toNewsSearch(Context context, String keyword) {
        // Only the keyword is passed; news search gets no flag or category entries.
        Bundle data = new Bundle();
        data.putString(KEYWORD, keyword);
        context.startActivity(new Intent(context, NewsSearchActivity.class).putExtra("data", data));
    }
    //搜索
    public static void toTestColorSearch(Activity activity, String keyword, ArrayList<Product> products, int requestCode) {
        // Colour-test search started for a result; the keyword and the products already chosen
        // travel together in one Bundle, and REQUEST_CODE_TEST_COLOR_SEARCH exists for callers to
        // pass as requestCode.
        Bundle data = new Bundle();
        data.putString(KEYWORD, keyword);
        data.putParcelableArrayList("product_list", products);
        activity.startActivityForResult(new Intent(activity, TestColorSearchActivity.class).putExtra("data", data), requestCode);
    }
    //横幅
    public static void toBanner(Context context, Long bannerId) {
        // bannerId is a boxed Long and putLong unboxes it, so a null id throws
        // NullPointerException before the screen is started.
        Bundle data = new Bundle();
        data.putLong(BANNER_ID, bannerId);
        context.startActivity(new Intent(context, BannerActivity.class).putExtra("data", data));
    }

//    抽奖
    public static void tolottery(Context context, String bannerId) {
        // Same BANNER_ID key as toBanner but stored as a String; a screen reading it with getLong
        // would get the default 0 rather than this value.
        Bundle data = new Bundle();
        data.putString(BANNER_ID, bannerId);
        context.startActivity(new Intent(context, lotteryActivity.class).putExtra("data", data));
    }

    public static void toSummerActivity(Context context, String bannerId) {
        // The summer and panic-buying launchers share this one-key String payload; only the target
        // class differs.
        Bundle data = new Bundle();
        data.putString(BANNER_ID, bannerId);
        context.startActivity(new Intent(context, SummerActivity.class).putExtra("data", data));
    }

    public static void toSummerActivity(Context context, String bannerId, Banner banner) {
        // Adds the whole Banner object, which must be Parcelable for putParcelable, beside the
        // String banner id.
        Bundle data = new Bundle();
        data.putString(BANNER_ID, bannerId);
        data.putParcelable(BANNER, banner);
        context.startActivity(new Intent(context, SummerActivity.class).putExtra("data", data));
    }

    public static void toPanicBuyingActivity(Context context, String bannerId) {
        // Same String BANNER_ID payload as the summer launcher, sent to the panic-buying screen.
        Bundle data = new Bundle();
        data.putString(BANNER_ID, bannerId);
        context.startActivity(new Intent(context, PanicBuyingActivity.class).putExtra("data", data));
    }

    //横幅
    public static void toBanner(Context context, Long bannerId, Banner banner) {
        // Long-id banner launcher that also sends the Banner object; the same null-unboxing rule
        // as the single-argument overload applies to bannerId.
        Bundle data = new Bundle();
        data.putLong(BANNER_ID, bannerId);
        data.putParcelable(BANNER, banner);
        context.startActivity(new Intent(context, BannerActivity.class).putExtra("data", data));
    }
    //全部色号
    public static void toColorList(Context context) {
        // No arguments, so no data Bundle is attached; a target calling getBundleExtra("data")
        // gets null here.
        context.startActivity(new Intent(context, ColorListActivity.class));
    }
    //新品
    public static void toNewProduct(Context context) {
        // Argument-free launcher like the colour list one; no extras are attached.
        context.startActivity(new Intent(context, NewProductActivity.class));
    }
    //收藏
    public static void toCollectedProduct(Context context) {
        context.startActivity(new Intent(context, CollectedProductActivity.class));
    }
    //推荐
    public static void toRecommendProduct(Context context) {
        // Argument-free launcher; no extras are attached.
        context.startActivity(new Intent(context, RecommendProductActivity.class));
    }
    //专柜
    public static void toProduct(Context context, Series series) {
        // Opens the product screen for browsing only: a Series, which must be Parcelable, and no
        // result is requested.
        Bundle data = new Bundle();
        data.putParcelable(SERIES, series);
        context.startActivity(new Intent(context, ProductActivity.class).putExtra("data", data));
    }

    //精选选择商品
    public static void toProduct(Activity activity, Series series, int isRelease, ArrayList<Product> products) {
        // Starts the product screen for a result with the fixed request code 1, not a caller value
        // or a REQUEST_CODE constant, so the caller's onActivityResult must check for 1.
        Bundle data = new Bundle();
        data.putParcelable(SERIES, series);
        data.putInt("isRelease", isRelease);
        data.putParcelableArrayList("product_list", products);
        activity.startActivityForResult(new Intent(activity, ProductActivity.class).putExtra("data", data), 1);
    }

    //搜索选择商品
    public static void toProduct(Activity activity, int isRelease, ArrayList<Product> products, int flag, String keyword) {
        // Also uses request code 1, so its result cannot be told apart by code from the
        // series-based picker or the product-category pickers; here the keyword and FLAG replace
        // the Series.
        Bundle data = new Bundle();
        data.putInt("isRelease", isRelease);
        data.putParcelableArrayList("product_list", products);
        data.putInt(FLAG, flag);
        data.putString(KEYWORD, keyword);
        activity.startActivityForResult(new Intent(activity, ProductActivity.class).putExtra("data", data), 1);
    }

    //商品详情
    public static void toProductDetail(Context context, long productId) {
        // The product id goes under the literal "product_id", which has no constant; the category,
        // news, comment, shop and system-test launchers below reuse the same text, so they stay
        // consistent only by matching spelling.
        Bundle data = new Bundle();
        data.putLong("product_id", productId);
        context.startActivity(new Intent(context, ProductDetailActivity.class).putExtra("data", data));
    }

    public static void toProductCategoryActivity(Context context, long productId, long categoryId) {
        // Opens the category screen for browsing with both the product id and CATEGORY_ID as
        // longs; no result is requested.
        Bundle data = new Bundle();
        data.putLong("product_id", productId);
        data.putLong(CATEGORY_ID, categoryId);
        context.startActivity(new Intent(context, ProductCategoryActivity.class).putExtra("data", data));
    }

    public static void toProductCategoryActivity(Activity activity, long productId, int isRelease, ArrayList<Product> products) {
        // Picking variant: started for a result with fixed code 1, carrying the current product
        // list so the category screen receives what is already selected.
        Bundle data = new Bundle();
        data.putLong("product_id", productId);
        data.putInt("isRelease", isRelease);
        data.putParcelableArrayList("product_list", products);
        activity.startActivityForResult(new Intent(activity, ProductCategoryActivity.class).putExtra("data", data), 1);
    }

    public static void toProductCategoryActivity(Activity activity, long productId, int isRelease, String seriesName) {
        // Same picking launch with code 1, but sends the series name as a String instead of a
        // product list, so product_list is absent in this case.
        Bundle data = new Bundle();
        data.putLong("product_id", productId);
        data.putInt("isRelease", isRelease);
        data.putString("series_name", seriesName);
        activity.startActivityForResult(new Intent(activity, ProductCategoryActivity.class).putExtra("data", data), 1);
    }

    //化妆教程
    public static void toMakeupNewsActivity(Context context, String topic) {
        // Stores the topic as a String under "topic", the same text as the TOPIC constant, so a
        // reader expecting a Topic object under that key would not get one from this launcher.
        Bundle data = new Bundle();
        data.putString("topic", topic);
        context.startActivity(new Intent(context, MakeupNewsActivity.class).putExtra("data", data));
    }

    //举报
    public static void toReportComment(Context context, int flag, long commentId) {
        // Report screen receives the int flag and the comment id as a long; no result is
        // requested.
        Bundle data = new Bundle();
        data.putInt(FLAG, flag);
        data.putLong(COMMENT_ID, commentId);
        context.startActivity(new Intent(context, ReportCommentActivity.class).putExtra("data", data));
    }

    public static void toCommentDetail(Activity activity, Comment comment, int requestCode) {
        // Comment must be Parcelable; the result comes back under the caller's code, for which
        // REQUEST_CODE_COMMENT_DETAIL is provided.
        Bundle data = new Bundle();
        data.putParcelable(COMMENT, comment);
        activity.startActivityForResult(new Intent(activity, CommentDetailActivity.class).putExtra("data", data), requestCode);
    }

    //新闻列表
    public static void toProductNews(Context context, long productId) {
        // Only the product id is passed to the product news list.
        Bundle data = new Bundle();
        data.putLong("product_id", productId);
        context.startActivity(new Intent(context, ProductNewsActivity.class).putExtra("data", data));
    }
    //商品评论
    public static void toCommentProduct(Activity activity, long productId, String image, String brand, String seriesName, String colorNumber, String colorDescribe, int requestCode) {
        // Sends the product summary as separate strings rather than a Product object; any null
        // string is stored as null, and REQUEST_CODE_COMMENT_PRODUCT exists for the caller's
        // requestCode.
        Bundle data = new Bundle();
        data.putLong("product_id", productId);
        data.putString("image", image);
        data.putString("brand", brand);
        data.putString("series_name", seriesName);
        data.putString("color_number", colorNumber);
        data.putString("color_describe", colorDescribe);
        activity.startActivityForResult(new Intent(activity, CommentProductActivity.class).putExtra("data", data), requestCode);
    }

    //    测色
    public static void toTestColor(Context context, ArrayList<Product> colorimgList, boolean isComparison) {
        // Sign-in gate: TextUtils.isEmpty is true for both null and "", so a missing or blank
        // token shows a login prompt toast and returns without starting anything.
        if(TextUtils.isEmpty(SharedUtils.getUser(context).userToken)) {
            // Uses Toasty's success style with the icon flag false; the Toast object is kept so it
            // can be both shown and handed to VdsAgent.
            Toast toast = Toasty.success(context, "请先登录", Toast.LENGTH_SHORT, false);
            toast.show();
            // Hands the toast to VdsAgent after showing it; every toast in this class follows the
            // same show-then-report pair.
            VdsAgent.showToast(toast);
            return;
        }
        // Builds a new filtered list, so the caller's list is not changed by this method.
        ArrayList<Product> products = new ArrayList<>();
        // colorimgList must not be null, because the for-each loop would throw
        // NullPointerException on it.
        for (Product Colorimg: colorimgList) {
            // Logs every candidate, including those the next condition drops, which helps trace
            // why a product did not reach the test screen.
            AppLogUtils.e("aiType:" + Colorimg.aiType + "  bigCategoryName:" + Colorimg.bigCategoryName+"  product colorimg:"+ Colorimg.colorImg);
            // Keeps a product only when aiType is nonzero and its big category is neither of the
            // two excluded names; a null category passes because equals on a literal with null is
            // false. Example: aiType 0 is dropped whatever its category; aiType 2 with an excluded
            // category is dropped; aiType 2 with a null or any other category is kept.
            if(Colorimg.aiType != 0 && !"卸妆".equals(Colorimg.bigCategoryName) && !"工具".equals(Colorimg.bigCategoryName))
                products.add(Colorimg);
        }
        // Extras go straight onto the Intent here, not into a data Bundle, so the target must read
        // them with the Intent's own getters.
        Intent intent = new Intent(context, FullFaceActivity.class);
        intent.putExtra("isComparison",isComparison);
        // This overload fixes isNoProduct to 0 and takes isComparison from the caller; the int
        // overload below does the reverse and fixes isComparison to false.
        intent.putExtra("isNoProduct",0);
        // The filtered list is sent even when nothing survived, because this method has no size
        // check, unlike toFullFace.
        intent.putParcelableArrayListExtra("product_list", products);
        context.startActivity(intent);
    }

    //    测色
    public static void toTestColor(Context context, ArrayList<Product> colorimgList, int isNoProduct) {
        // Same sign-in gate as the boolean overload: an empty token shows the prompt and returns.
        if(TextUtils.isEmpty(SharedUtils.getUser(context).userToken)) {
            Toast toast = Toasty.success(context, "请先登录", Toast.LENGTH_SHORT, false);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        // Same filtering as the boolean overload, by aiType and the two excluded categories, into
        // a new list.
        ArrayList<Product> products = new ArrayList<>();
        for (Product Colorimg: colorimgList) {
            AppLogUtils.e("aiType:" + Colorimg.aiType + "  bigCategoryName:" + Colorimg.bigCategoryName+"  product colorimg:"+ Colorimg.colorImg);
            if(Colorimg.aiType != 0 && !"卸妆".equals(Colorimg.bigCategoryName) && !"工具".equals(Colorimg.bigCategoryName))
                products.add(Colorimg);
        }
        Intent intent = new Intent(context, FullFaceActivity.class);
        // isComparison is always false from this overload; only isNoProduct comes from the caller.
        intent.putExtra("isComparison",false);
        intent.putExtra("isNoProduct",isNoProduct);
        intent.putParcelableArrayListExtra("product_list", products);
        context.startActivity(intent);
    }

    //    测色
    public static void toFullFace(Context context, ArrayList<Product> colorimgList) {
        // Sign-in gate identical to the test-colour launchers.
        if(TextUtils.isEmpty(SharedUtils.getUser(context).userToken)) {
            Toast toast = Toasty.success(context, "请先登录", Toast.LENGTH_SHORT, false);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }

        ArrayList<Product> products = new ArrayList<>();
        for (Product Colorimg: colorimgList) {
            // Unlike toTestColor, aiType is ignored and a null category is dropped, so only
            // products with a known category outside the two excluded names remain. Example: three
            // products with categories null, an excluded name and any other name leave one
            // product.
            if(Colorimg.bigCategoryName != null && !"卸妆".equals(Colorimg.bigCategoryName) && !"工具".equals(Colorimg.bigCategoryName))
                products.add(Colorimg);
        }
        // Launches only when at least one product survives; an empty input or an all-excluded list
        // shows a notice toast instead of opening the screen.
        if(products.size() > 0) {
            Intent intent = new Intent(context, FullFaceActivity.class);
            // Only the product list is attached; the isComparison and isNoProduct extras set by
            // toTestColor are absent from this Intent.
            intent.putParcelableArrayListExtra("product_list", products);
            context.startActivity(intent);
        }else {
            Toast toast = Toasty.success(context, "正在开发、敬请期待...", Toast.LENGTH_SHORT, false);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    //商城
    public static void toShop(Context context, long productId, String image, String brand, String seriesName, String colorNumber, String colorDescribe, String colorName) {

        // Purchase screen requires a stored token; without one the user gets the login prompt
        // toast and nothing starts.
        if(TextUtils.isEmpty(SharedUtils.getUser(context).userToken)) {
            Toast toast = Toasty.success(context, "请先登录", Toast.LENGTH_SHORT, false);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }

        // Same product summary strings as toCommentProduct plus color_name, packed into the data
        // Bundle and started without a result.
        Bundle data = new Bundle();
        data.putLong("product_id", productId);
        data.putString("image", image);
        data.putString("brand", brand);
        data.putString("series_name", seriesName);
        data.putString("color_number", colorNumber);
        data.putString("color_describe", colorDescribe);
        data.putString("color_name", colorName);
        context.startActivity(new Intent(context, ShopActivity.class).putExtra("data", data));
    }
    //发布选择器
    public static void toReleaseSelector(Context context) {
        // No topic, so the selector gets no data Bundle at all.
        context.startActivity(new Intent(context, ReleaseSelectorActivity.class));
    }
    //发布选择器
    public static void toReleaseSelector(Context context,String topic) {
        // Passes the topic as a String under "topic" inside the data Bundle.
        Bundle data = new Bundle();
        data.putString("topic", topic);
        context.startActivity(new Intent(context, ReleaseSelectorActivity.class).putExtra("data", data));
    }
    //发布选择器
    public static void toReleaseSelector(Context context, String topic, String video) {
        Bundle data = new Bundle();
        data.putString("topic", topic);
        data.putString("image", video);
        context.startActivity(new Intent(context, ReleaseSelectorActivity.class).putExtra("data", data));
    }
    //发布选择器
    public static void toReleaseSelector(Context context, String topic, Bitmap image) {
        Bundle data = new Bundle();
        data.putString("topic", topic);
        context.startActivity(new Intent(context, ReleaseSelectorActivity.class).putExtra("data", data));
    }

    public static void toPLVideo(Activity activity, int requestCode) {
        // No data is sent; REQUEST_CODE_PL_VIDEO exists for callers to pass as requestCode.
        activity.startActivityForResult(new Intent(activity, PLVideoActivity.class), requestCode);
    }
    //视频录制
    public static void toRecordingVideoActivity(Activity activity, int requestCode) {
        // Started for a result; toRecordingVideoActivity(Context) further down opens the same
        // screen without one.
        activity.startActivityForResult(new Intent(activity, RecordingVideoActivity.class), requestCode);
    }

    //视频剪辑
    public static void toEditVideo(Context context, String videoPath, Topic topic, ArrayList<Product> products) {
        // The three toEditVideo overloads differ only in whether video_time and product_list are
        // present; an absent video_time reads back as 0 and an absent list as null.
        Bundle data = new Bundle();
        data.putString("video", videoPath);
        data.putParcelable(TOPIC, topic);
        data.putParcelableArrayList("product_list", products);
        context.startActivity(new Intent(context, EditVideoActivity.class).putExtra("data", data));
    }

    //视频剪辑
    public static void toEditVideo(Context context, String videoPath, Topic topic, int videoTime, ArrayList<Product> products) {
        // Full form carrying path, duration, topic and products.
        Bundle data = new Bundle();
        data.putString("video", videoPath);
        data.putInt("video_time", videoTime);
        data.putParcelable(TOPIC, topic);
        data.putParcelableArrayList("product_list", products);
        context.startActivity(new Intent(context, EditVideoActivity.class).putExtra("data", data));
    }

    //视频剪辑
    public static void toEditVideo(Context context, String videoPath, Topic topic, int videoTime) {
        // No product list; product_list is absent and reads back as null.
        Bundle data = new Bundle();
        data.putString("video", videoPath);
        data.putInt("video_time", videoTime);
        data.putParcelable(TOPIC, topic);
        context.startActivity(new Intent(context, EditVideoActivity.class).putExtra("data", data));
    }

    //视频资讯发布
    public static void toReleaseVideoNews(Context context, ArrayList<ImageItem> images, ArrayList<Product> products, Topic topic, int videoTime) {
        // Images travel as an ImageItem Parcelable list under image_item_list, with the products
        // and the Topic beside them.
        Bundle data = new Bundle();
        data.putInt("video_time", videoTime);
        data.putParcelable(TOPIC, topic);
        data.putParcelableArrayList("image_item_list", images);
        data.putParcelableArrayList("product_list", products);
        context.startActivity(new Intent(context, ReleaseVideoNewsActivity.class).putExtra("data", data));
    }

    //视频资讯发布
    public static void toReleaseVideoNews(Context context, ArrayList<ImageItem> images, ArrayList<Product> products, Topic topic, int videoTime, String content) {
        // Same as the overload above plus the text content, which is stored as null if null is
        // given.
        Bundle data = new Bundle();
        data.putInt("video_time", videoTime);
        data.putString("content", content);
        data.putParcelable(TOPIC, topic);
        data.putParcelableArrayList("image_item_list", images);
        data.putParcelableArrayList("product_list", products);
        context.startActivity(new Intent(context, ReleaseVideoNewsActivity.class).putExtra("data", data));
    }

    //视频资讯详情
    public static void toVideoNewsDetail(Context context, Long newsId) {
        // newsId is a boxed Long unboxed by putLong, so a null id throws NullPointerException; the
        // same holds for every launcher here that takes a Long id.
        Bundle data = new Bundle();
        data.putLong(NEWS_ID, newsId);
        context.startActivity(new Intent(context, VideoNewsDetailActivity.class).putExtra("data", data));
    }

    //视频资讯详情
    public static void toVideoNewsDetail2(Context context, Long newsId, ArrayList<News> newsList) {
        // Adds the surrounding news list, which must be Parcelable, beside the id.
        Bundle data = new Bundle();
        data.putLong(NEWS_ID, newsId);
        data.putParcelableArrayList(NEWS_LIST, newsList);
        context.startActivity(new Intent(context, VideoNewsDetailActivity.class).putExtra("data", data));
    }

    //编辑图片
    public static void toEditImage(Activity activity, int type, int position, ArrayList<ImageItem> images, ArrayList<? extends List<?>> tagGroups, ArrayList<? extends List<?>> products, Topic topic, int requestCode) {
        // type is stored under FLAG. tagGroups and products are wildcard-typed nested lists sent
        // through putSerializable, which accepts them because ArrayList implements Serializable,
        // while images go as a Parcelable list.
        Bundle data = new Bundle();
        data.putInt(FLAG, type);
        data.putInt("position", position);
        data.putParcelable(TOPIC, topic);
        data.putParcelableArrayList("image_item_list", images);
        data.putSerializable(TAG_LIST, tagGroups);
        data.putSerializable("product_list", products);
        activity.startActivityForResult(new Intent(activity, EditImageActivity.class).putExtra("data", data), requestCode);
    }

    //选择商品
    public static void toEditSelectProduct(Activity activity, int type, int position, ArrayList<ImageItem> images, ArrayList<ArrayList<TagGroup>> tagGroups, ArrayList<ArrayList<Product>> products, Topic topic, int requestCode) {
        // Same payload as toEditImage, typed with concrete nested lists and sent to the product
        // selection screen for a result.
        Bundle data = new Bundle();
        data.putInt(FLAG, type);
        data.putInt("position", position);
        data.putParcelable(TOPIC, topic);
        data.putParcelableArrayList("image_item_list", images);
        data.putSerializable(TAG_LIST, tagGroups);
        data.putSerializable("product_list", products);
        activity.startActivityForResult(new Intent(activity, SelectProductActivity.class).putExtra("data", data), requestCode);
    }

    //选择商品
    public static void toSelectProduct(Activity activity, int max, ArrayList<ArrayList<Product>> products, int requestCode) {
        // Only max and the nested product lists are carried for selection; position, images, tags
        // and topic are absent.
        Bundle data = new Bundle();
        data.putInt("max", max);
        data.putSerializable("product_list", products);
        data.putInt("video_time",REQUEST_CODE_EDIT_LABLE);
        activity.startActivityForResult(new Intent(activity, SelectProductActivity.class).putExtra("data", data), requestCode);
    }

    //选择商品
    public static void toSelectProduct(Activity activity, int max, int position, ArrayList<ImageItem> images, ArrayList<ArrayList<TagGroup>> tagGroups, ArrayList<ArrayList<Product>> products, Topic topic) {
        // Started with startActivity, so no result returns to the calling Activity; the full
        // editing context travels in the Bundle instead.
        Bundle data = new Bundle();
        data.putInt("max", max);
        data.putInt("position", position);
        data.putParcelableArrayList("image_item_list", images);
        data.putSerializable(TAG_LIST, tagGroups);
        data.putSerializable("product_list", products);
        data.putParcelable(TOPIC, topic);
        activity.startActivity(new Intent(activity, SelectProductActivity.class).putExtra("data", data));
    }

    //选择商品
    public static void toSelectProduct(Activity activity, int max, int position, ArrayList<ImageItem> images, ArrayList<ArrayList<TagGroup>> tagGroups, ArrayList<ArrayList<Product>> products, int time, Topic topic) {
        // Same as the overload above plus video_time from the time argument.
        Bundle data = new Bundle();
        data.putInt("max", max);
        data.putInt("position", position);
        data.putParcelableArrayList("image_item_list", images);
        data.putSerializable(TAG_LIST, tagGroups);
        data.putSerializable("product_list", products);
        data.putInt("video_time", time);
        data.putParcelable(TOPIC, topic);
        activity.startActivity(new Intent(activity, SelectProductActivity.class).putExtra("data", data));
    }

    //图片新闻发布
    public static void toReleaseImageNews(Context context, ArrayList<ImageItem> images, ArrayList<ArrayList<TagGroup>> tagGroups, ArrayList<ArrayList<Product>> products, Topic topic) {
        // Release screen for image posts; the nested tag and product lists go through
        // putSerializable and the images as Parcelables.
        Bundle data = new Bundle();
        data.putParcelableArrayList("image_item_list", images);
        data.putParcelable(TOPIC, topic);
        data.putSerializable(TAG_LIST, tagGroups);
        data.putSerializable("product_list", products);
        context.startActivity(new Intent(context, ReleaseImageNewsActivity.class).putExtra("data", data));
    }

    //图片新闻发布
    public static void toReleaseImageNews(Context context, ArrayList<ImageItem> images, ArrayList<? extends List<?>> tagGroups, ArrayList<? extends List<?>> products, Topic topic, String content) {
        // Wildcard-typed overload so callers can pass either concrete nested list type; also
        // carries the text content.
        Bundle data = new Bundle();
        data.putString("content", content);
        data.putParcelableArrayList("image_item_list", images);
        data.putParcelable(TOPIC, topic);
        data.putSerializable(TAG_LIST, tagGroups);
        data.putSerializable("product_list", products);
        context.startActivity(new Intent(context, ReleaseImageNewsActivity.class).putExtra("data", data));
    }

    //图片新闻发布
    public static void toReleaseImageNews(Context context, ArrayList<ImageItem> images, ArrayList<ArrayList<TagGroup>> tagGroups, ArrayList<ArrayList<Product>> products, Topic topic, int position) {
        // Adds position to the image release payload; content is absent.
        Bundle data = new Bundle();
        data.putParcelableArrayList("image_item_list", images);
        data.putInt("position", position);
        data.putParcelable(TOPIC, topic);
        data.putSerializable(TAG_LIST, tagGroups);
        data.putSerializable("product_list", products);
        context.startActivity(new Intent(context, ReleaseImageNewsActivity.class).putExtra("data", data));
    }

    //图片新闻详情
    public static void toImageNewsDetail(Context context, Long newsId) {
        // Only the news id is sent to the image detail screen.
        Bundle data = new Bundle();
        data.putLong(NEWS_ID, newsId);
        context.startActivity(new Intent(context, ImageNewsDetailActivity.class).putExtra("data", data));
    }

    //图片新闻详情
    public static void toImageNewsDetail2(Context context, Long newsId, ArrayList<News> newsList) {
        // Adds the news list to the id, as toVideoNewsDetail2 does for video news.
        Bundle data = new Bundle();
        data.putLong(NEWS_ID, newsId);
        data.putParcelableArrayList(NEWS_LIST, newsList);
        context.startActivity(new Intent(context, ImageNewsDetailActivity.class).putExtra("data", data));
    }

    //新闻详情
    public static void toNewsDetail(Context context, int newsFlag, Long newsId, ArrayList<News> newsList) {
        // Generic detail launcher: the news flag, id and surrounding list are packed together.
        Bundle data = new Bundle();
        data.putInt(NEWS_FLAG, newsFlag);
        data.putLong(NEWS_ID, newsId);
        data.putParcelableArrayList(NEWS_LIST, newsList);
        context.startActivity(new Intent(context, NewsDetailActivity.class).putExtra("data", data));
    }

    //新闻详情
    public static void toNotesNewsDetailActivity(Context context, int newsFlag, Long newsId, ArrayList<News> newsList) {
        // Same payload as toNewsDetail, sent to the notes detail screen.
        Bundle data = new Bundle();
        data.putInt(NEWS_FLAG, newsFlag);
        data.putLong(NEWS_ID, newsId);
        data.putParcelableArrayList(NEWS_LIST, newsList);
        context.startActivity(new Intent(context, NotesNewsDetailActivity.class).putExtra("data", data));
    }

    //新闻详情
    public static void toFixedNewsDetailActivity(Context context, int position, ArrayList<News> newsList, int newsFlag, Long newsId, int newsUrlFlag, int newsPage, long categoryId, String keyword, int playFlag) {
        // Sends the list position together with the page number, category id, keyword, URL flag
        // and play flag, so the detail screen receives the values that produced the list; newsId
        // must be non-null because putLong unboxes it.
        Bundle data = new Bundle();
        data.putInt("position", position);
        data.putInt(NEWS_FLAG, newsFlag);
        data.putLong(NEWS_ID, newsId);
        data.putInt(NEWS_URL_FLAG, newsUrlFlag);
        data.putInt(NEWS_PAGE, newsPage);
        data.putLong(CATEGORY_ID, categoryId);
        data.putString(KEYWORD, keyword);
        data.putInt(PLAY_FLAG, playFlag);
        data.putParcelableArrayList(NEWS_LIST, newsList);
        context.startActivity(new Intent(context, FixedNewsDetailActivity.class).putExtra("data", data));
    }
    //新闻详情
    public static void toFixedNewsDetailActivity(Context context, int position, ArrayList<News> newsList, int playFlag) {
        // Short form with only position, play flag and list; NEWS_FLAG, NEWS_ID, NEWS_URL_FLAG,
        // NEWS_PAGE, CATEGORY_ID and KEYWORD are absent and read back as 0 or null.
        Bundle data = new Bundle();
        data.putInt("position", position);
        data.putInt(PLAY_FLAG, playFlag);
        data.putParcelableArrayList(NEWS_LIST, newsList);
        context.startActivity(new Intent(context, FixedNewsDetailActivity.class).putExtra("data", data));
    }
    //新闻详情
    public static void toNewsDetail(Context context, int newsFlag, Long newsId, ArrayList<News> newsList, int playFlag) {
        // Same as the three-argument toNewsDetail above plus PLAY_FLAG.
        Bundle data = new Bundle();
        data.putInt(NEWS_FLAG, newsFlag);
        data.putLong(NEWS_ID, newsId);
        data.putInt(PLAY_FLAG, playFlag);
        data.putParcelableArrayList(NEWS_LIST, newsList);
        context.startActivity(new Intent(context, NewsDetailActivity.class).putExtra("data", data));
    }

    public static void toNewsDetail(Context context, int newsFlag, Long newsId) {
        // Minimal detail launcher with no list; NEWS_LIST is absent and reads back as null.
        Bundle data = new Bundle();
        data.putInt(NEWS_FLAG, newsFlag);
        data.putLong(NEWS_ID, newsId);
        context.startActivity(new Intent(context, NewsDetailActivity.class).putExtra("data", data));
    }

    //新闻评论
    public static void toNewsComment(Context context, Long newsId, Long itemInfoId, Long commodifyId, boolean type) {
        // All three ids are boxed Longs unboxed by putLong, so each must be non-null; the boolean
        // goes under the literal "type", the same text as TYPE, which other launchers use for an
        // int.
        Bundle bundle = new Bundle();
        bundle.putLong(NEWS_ID, newsId);
        bundle.putLong(ITEMINFO_ID, itemInfoId);
        bundle.putLong(COMMODIFY_ID, commodifyId);
        bundle.putBoolean("type", type);
        context.startActivity(new Intent(context, NewsCommentActivity.class).putExtra("data", bundle));
    }
    //新闻评论
    public static void toNewsComment(Context context,Long newsId) {
        // Only the news id; IS_GETSTATUS is absent and reads back as false.
        Bundle bundle = new Bundle();
        bundle.putLong(NEWS_ID, newsId);
        context.startActivity(new Intent(context, NewsCommentActivity.class).putExtra("data", bundle));
    }
    //新闻评论
    public static void toNewsComment(Activity activity, Long newsId, boolean isGetStatus, int requestCode) {
        // Started for a result with the status flag included.
        Bundle bundle = new Bundle();
        bundle.putLong(NEWS_ID, newsId);
        bundle.putBoolean(IS_GETSTATUS, isGetStatus);
        activity.startActivityForResult(new Intent(activity, NewsCommentActivity.class).putExtra("data", bundle), requestCode);
    }
    //新闻评论
    public static void toNewsComment(Fragment fragment, Long newsId, boolean isGetStatus, int requestCode) {
        // The Intent is built from the fragment's host activity, but the request goes through the
        // fragment, so the result is delivered to the fragment's onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putLong(NEWS_ID, newsId);
        bundle.putBoolean(IS_GETSTATUS, isGetStatus);
        fragment.startActivityForResult(new Intent(fragment.getActivity(), NewsCommentActivity.class).putExtra("data", bundle), requestCode);
    }
    //新闻评论
    public static void toNewsCommentDetail(Activity activity, Long newsId, boolean isGetStatus, int requestCode) {
        // Same payload as the Activity form of toNewsComment, sent to the comment detail screen.
        Bundle bundle = new Bundle();
        bundle.putLong(NEWS_ID, newsId);
        bundle.putBoolean(IS_GETSTATUS, isGetStatus);
        activity.startActivityForResult(new Intent(activity, NewsCommentDetailActivity.class).putExtra("data", bundle), requestCode);
    }
    //新闻评论
    public static void toNewsCommentDetail(Fragment fragment, Long newsId, boolean isGetStatus, int requestCode) {
        // Fragment form of the detail launcher; the result returns to the fragment.
        Bundle bundle = new Bundle();
        bundle.putLong(NEWS_ID, newsId);
        bundle.putBoolean(IS_GETSTATUS, isGetStatus);
        fragment.startActivityForResult(new Intent(fragment.getActivity(), NewsCommentDetailActivity.class).putExtra("data", bundle), requestCode);
    }
    //新闻评论
    public static void toNewsComment(Activity activity, Long newsId, int requestCode) {
        // Result-returning comment launcher without the status flag.
        Bundle bundle = new Bundle();
        bundle.putLong(NEWS_ID, newsId);
        activity.startActivityForResult(new Intent(activity, NewsCommentActivity.class).putExtra("data", bundle), requestCode);
    }
    //商品单
    public static void toProductOrder(Context context) {
        // No data is attached for the order screen.
        context.startActivity(new Intent(context, ProductOrderActivity.class));
    }
    //登录
    public static void toLogin(Context context, LoginUtils.OnLoginListener onLoginListener) {
        // Registers the listener with the LoginUtils instance before the login screen is started,
        // so it is in place before that screen opens.
        LoginUtils.newInstance().registerListener(onLoginListener);
        context.startActivity(new Intent(context, LoginActivity.class));
    }
    //登录
    public static void toLogin(Context context, int userType) {
        // USER_TYPE goes straight onto the Intent, not into a data Bundle, unlike
        // toUserListActivity, which puts it inside one.
        context.startActivity(new Intent(context, LoginActivity.class).putExtra(USER_TYPE,userType));
    }
    //登录
    public static void toLogin(Context context, int userType,BindingInformation bindingInformation) {
        // Adds the binding information as a second direct extra beside USER_TYPE.
        context.startActivity(new Intent(context, LoginActivity.class).putExtra(USER_TYPE,userType).putExtra(Binding_Information,bindingInformation));
    }

    //未登录时先尝试一键登录，失败再进入登录页
    public static void toLoginWithIntercept(Context context,LoginUtils.OnLoginListener onLoginListener) {
        // With no token stored, one-click login is tried first, and only when getLoginToken
        // returns false does the method fall back to the login screen with the same listener.
        if(TextUtils.isEmpty(SharedUtils.getUser(context).userToken)) {
            if(!OneClickLoginUtils.newInstance().getLoginToken(context, onLoginListener)) {
                toLogin(context,onLoginListener);
            }
        }else if(onLoginListener != null) {
            onLoginListener.onResult();
        }
    }

    public static void toLoginWithIntercept(Context context,LoginUtils.OnLoginListener onLoginListener, boolean skipOneClick) {
        // Same unsigned path as the two-argument version: one-click first, then the login screen.
        if(TextUtils.isEmpty(SharedUtils.getUser(context).userToken)) {
            if(!OneClickLoginUtils.newInstance().getLoginToken(context, onLoginListener)) {
                toLogin(context, onLoginListener);
            }
        }else if(!skipOneClick){
            OneClickLoginUtils.newInstance().getLoginToken(context, onLoginListener);
        }else if(onLoginListener != null){
            onLoginListener.onResult();
        }
    }

    //朋友圈
    public static void toFriendCircle(Context context) {
        // Argument-free launcher; no extras are attached.
        context.startActivity(new Intent(context, FriendCircleActivity.class));
    }
    //设置
    public static void toSetting(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }
    //收货地址
    public static void toAddress(Context context) {
        // Browsing form of the address list; no type or result.
        context.startActivity(new Intent(context, AddressActivity.class));
    }
    //收货地址
    public static void toAddress(Activity activity, int requestCode, int type) {
        // TYPE goes straight onto the Intent rather than into a data Bundle, and the screen is
        // started for a result.
        activity.startActivityForResult(new Intent(activity, AddressActivity.class).putExtra(TYPE, type), requestCode);
    }
    //添加地址
    public static void toInsertAddress(Activity activity, Address address, int requestCode) {
        // Address must be Parcelable; a null address is stored as null, and
        // REQUEST_CODE_INSERT_ADDRESS exists for the caller's requestCode.
        Bundle data = new Bundle();
        data.putParcelable(ADDRESS, address);
        activity.startActivityForResult(new Intent(activity, InsertAddressActivity.class).putExtra("data", data), requestCode);
    }
    //消息
    public static void toMessage(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    //消息
    public static void toMyMessage(Context context) {
        // Argument-free launcher for the personal message screen, separate from toMessage above.
        context.startActivity(new Intent(context, MyMessageActivity.class));
    }

    /**
     * messageId is a boxed Long, so it must be non-null; REQUEST_CODE_MESSAGE_DETAIL exists for
     * the caller's requestCode.
     */
    public static void toMessageDetail(Activity activity, Long messageId, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putLong(MESSAGE_ID, messageId);
        activity.startActivityForResult(new Intent(activity, MessageDetailActivity.class).putExtra("data", bundle), requestCode);
    }

    public static void toUserCenter(Context context) {
        context.startActivity(new Intent(context, UserCenterActivity.class));
    }
    //个人信息
    public static void toMyInfo(Context context) {
        context.startActivity(new Intent(context, MyInfoActivity.class));
    }

    //修改昵称
    public static void toUpdateNickName(Context context) {
        context.startActivity(new Intent(context, UpdateNickNameActivity.class));
    }

    //积分
    public static void toIntegral(Context context) {
        context.startActivity(new Intent(context, IntegralActivity.class));
    }

    //积分兑换
    public static void tonIntegralMall(Context context,Integer user_integral) {
        // user_integral is a boxed Integer and putInt unboxes it, so a null value throws
        // NullPointerException.
        Bundle data = new Bundle();
        data.putInt(USER_INTEGRAL, user_integral);
        context.startActivity(new Intent(context, IntegralMallActivity.class).putExtra("data", data));
    }

    //收藏
    public static void toCollectedShop(Context context) {
        context.startActivity(new Intent(context, CollectedShopActivity.class));
    }

    //我的发布
    public static void toMyRelease(Context context) {
        context.startActivity(new Intent(context, MyReleaseActivity.class));
    }

    //我喜欢的色号
    public static void toLikeColor(Context context) {
        context.startActivity(new Intent(context, LikeColorActivity.class));
    }

    //关于应用
    public static void toAbourApp(Context context) {
        context.startActivity(new Intent(context, AboutAppActivity.class));
    }

    //全部评论列表
    public static void toCommentsActivity(Context context,int type,long pruductId) {
        // type and product_id go straight onto the Intent as extras, not into a data Bundle.
        context.startActivity(new Intent(context, CommentsActivity.class).putExtra("type",type).putExtra("product_id",pruductId));
    }

    //喜欢的品牌
    public static void toLikeBrand(Activity activity, ArrayList<ArrayList<Option>> optionList, int requestCode) {
        // The nested option lists go through putSerializable; REQUEST_CODE_LIKE_OPTION exists for
        // the caller's requestCode.
        Bundle data = new Bundle();
        data.putSerializable(OPTION_LIST, optionList);
        activity.startActivityForResult(new Intent(activity, LikeBrandActivity.class).putExtra("data", data), requestCode);
    }

    /**
     * Uses the same OPTION_LIST key as toLikeBrand; only the target screen differs.
     */
    public static void toLikeGloss(Activity activity, ArrayList<ArrayList<Option>> optionList, int requestCode) {
        Bundle data = new Bundle();
        data.putSerializable(OPTION_LIST, optionList);
        activity.startActivityForResult(new Intent(activity, LikeGlossActivity.class).putExtra("data", data), requestCode);
    }

    public static void toMyPrivate(Context context) {
        context.startActivity(new Intent(context, MyPrivateActivity.class));
    }

    public static void toBlacklist(Context context) {
        context.startActivity(new Intent(context, BlacklistActivity.class));
    }

    /**
     * User must be Parcelable; REQUEST_CODE_USER exists for the caller's requestCode.
     */
    public static void toUser(Activity activity, User user, int requestCode) {
        Bundle data = new Bundle();
        data.putParcelable(USER, user);
        activity.startActivityForResult(new Intent(activity, UserActivity.class).putExtra("data", data), requestCode);
    }

    //二维码
    public static void toMyQRCode(Context context, User user) {
        // Passes the User object under USER, the same key the user, list and medal launchers use.
        Bundle data = new Bundle();
        data.putParcelable(USER, user);
        context.startActivity(new Intent(context, MyQRCodeActivity.class).putExtra("data", data));
    }

    //JD
    public static void toJDproductDetail(Context context, String link) {
        // The link is passed as given under JD_URL.
        Bundle data = new Bundle();
        data.putString(JD_URL, link);
        context.startActivity(new Intent(context, JDProductDetailActivity.class).putExtra("data", data));
    }

    //话题
    public static void toTopic(Activity activity, int requestCode) {
        // Result form; REQUEST_CODE_TOPIC exists for the caller's requestCode, while the Context
        // overload below opens the same screen without a result.
        activity.startActivityForResult(new Intent(activity, TopicActivity.class), requestCode);
    }

    //话题
    public static void toTopic(Context context) {
        context.startActivity(new Intent(context, TopicActivity.class));
    }

    //专柜详情
    public static void toSeriesDetailActivity(Context context, Series series) {
        // Series must be Parcelable, as in toProduct.
        Bundle data = new Bundle();
        data.putParcelable(SERIES, series);
        context.startActivity(new Intent(context, SeriesDetailActivity.class).putExtra("data", data));
    }

    //推荐
    public static void toRecommendedActivity(Context context, ArrayList<News> news) {
        // The news list goes under NEWS_LIST, the key the detail launchers also use.
        Bundle data = new Bundle();
        data.putParcelableArrayList(NEWS_LIST, news);
        context.startActivity(new Intent(context, RecommendedActivity.class).putExtra("data", data));
    }

    //全部评论列表
    public static void toAllCommentsActivity(Context context) {
        context.startActivity(new Intent(context, AllCommentsActivity.class));
    }
    //全部点赞
    public static void toAllNewsLikeActivity(Context context) {
        context.startActivity(new Intent(context, AllNewsLikeActivity.class));
    }
    //我的通知
    public static void toMyNotificationActivity(Context context) {
        context.startActivity(new Intent(context, MyNotificationActivity.class));
    }

    //关注 粉丝列表
    public static void toUserListActivity(Context context, int type, User user) {
        // USER_TYPE is stored inside the data Bundle here, whereas toLogin puts it directly on the
        // Intent, so each screen reads it from a different place.
        Bundle data = new Bundle();
        data.putInt(USER_TYPE, type);
        data.putParcelable(USER, user);
        context.startActivity(new Intent(context, UserListActivity.class).putExtra("data", data));
    }
    //详细视色论
    public static void toProducSystemTestActivity(Context context,Long productId) {
        // productId is a boxed Long, so it must be non-null for putLong.
        Bundle data = new Bundle();
        data.putLong("product_id", productId);
        context.startActivity(new Intent(context, ProducSystemTestActivity.class).putExtra("data", data));
    }

    public static void toIntroductionActivity(Context context,ShopGood shopGood,int isProductDetails) {
        Bundle data = new Bundle();
        // ShopGood must be Serializable for putSerializable to compile; the int goes under TYPE.
        data.putSerializable(SHOP_GOOD, shopGood);
        data.putInt(TYPE, isProductDetails);
        context.startActivity(new Intent(context, IntroductionActivity.class).putExtra("data", data));
    }

    //我的勋章
    public static void toMyMedal(Context context, User user) {
        // Same USER payload as the QR code launcher, sent to the medal screen.
        Bundle data = new Bundle();
        data.putParcelable(USER, user);
        context.startActivity(new Intent(context, Mymedal.class).putExtra("data", data));
    }

    //我的色号详情
    public static void toLipstickDetails(Context context, String productId, int type) {
        Bundle data = new Bundle();
        // Stores product_id as a String, whereas the other launchers store a long under the same
        // literal, so this screen needs getString for it.
        data.putString("product_id", productId);
        data.putInt("position", type);
        context.startActivity(new Intent(context, LipstickDetailsActivity.class).putExtra("data", data));
    }
    //我的点赞
    public static void toMyLikeNews(Context context) {
        context.startActivity(new Intent(context, MyLikeNewsActivity.class));
    }
    //账户设置
    public static void toAccountSettings(Context context) {
        context.startActivity(new Intent(context, AccountSettingsActivity.class));
    }

    //视屏录制
    public static void toRecordingVideoActivity(Context context) {
        // No-result form of the recording launcher above.
        context.startActivity(new Intent(context, RecordingVideoActivity.class));
    }

    //选择小类
    public static void toSmallCategoryActivity(Activity activity, int requestCode, long categoryId, int isRelease, String name) {
        Bundle data = new Bundle();
        // The given category id is stored under BIG_CATEGORY_ID, with the category name and
        // isRelease beside it; CATEGORY_ID is absent.
        data.putLong(BIG_CATEGORY_ID, categoryId);
        data.putInt("isRelease", isRelease);
        data.putString(CATEGORY_NAME, name);
        activity.startActivityForResult(new Intent(activity, SmallCategoryActivity.class).putExtra("data", data), requestCode);
    }

    //时色视频
    public static void toShiseVideo(Context context, String image, String video, Double aspectRatio, int videoTime, ArrayList<Product> products, int type) {
        // aspectRatio is a boxed Double and putDouble unboxes it, so a null value throws
        // NullPointerException; the int type goes under FLAG.
        Bundle data = new Bundle();
        data.putString("image", image);
        data.putString("video", video);
        data.putInt("video_time", videoTime);
        data.putInt(FLAG, type);
        data.putDouble("aspect_ratio", aspectRatio);
        data.putParcelableArrayList("product_list", products);
        context.startActivity(new Intent(context, ShiSeVideoActivity.class).putExtra("data", data));
    }

    //视色编辑标签
    public static void toEditProductLable(Activity activity, ArrayList<ArrayList<Product>> products, int time, int requestCode) {
        // position is fixed to 0 and only the duration and nested product lists are sent to the
        // selection screen for a result.
        Bundle data = new Bundle();
        data.putInt("video_time", time);
        data.putInt("position", 0);
        data.putSerializable("product_list", products);
        activity.startActivityForResult(new Intent(activity, SelectProductActivity.class).putExtra("data", data), requestCode);
    }

    //选择图片视频
    public static void toImageVideoReleaseActivity(Activity activity, boolean isCover, boolean isFittingImage, boolean isCameraRatio, int max, int requestCode,int window) {
        // The three booleans are stored under take_picture, show_take_picture and show_crop in
        // parameter order, and the window int goes under FLAG.
        Bundle data = new Bundle();
        data.putBoolean("take_picture", isCover);
        data.putBoolean("show_take_picture", isFittingImage);
        data.putBoolean("show_crop", isCameraRatio);
        data.putInt(FLAG, window);
        data.putInt("max", max);
        activity.startActivityForResult(new Intent(activity, ImageVideoReleaseActivity.class).putExtra("data", data), requestCode);
    }

    //选择图片视频
    public static void toImageVideoReleaseActivity(Activity activity, boolean isCover, boolean isFittingImage, boolean isCameraRatio, int max, int requestCode, int window, int select) {
        // Same keys as the overload above plus select.
        Bundle data = new Bundle();
        data.putBoolean("take_picture", isCover);
        data.putBoolean("show_take_picture", isFittingImage);
        data.putBoolean("show_crop", isCameraRatio);
        data.putInt(FLAG, window);
        data.putInt("max", max);
        data.putInt("select", select);
        activity.startActivity(new Intent(activity, ImageVideoReleaseActivity.class).putExtra("data", data));
    }

    //添加商品
    public static void toAddNotesProductActivity(Activity activity, ArrayList<Product> products, int requestCode) {
        // The already chosen products are sent so the picker receives them on entry; FLAG is
        // absent and reads back as 0.
        Bundle data = new Bundle();
        data.putParcelableArrayList("product_list", products);
        activity.startActivityForResult(new Intent(activity, AddNotesProductActivity.class).putExtra("data", data), requestCode);
    }

    //添加商品
    public static void toAddNotesProductActivity(Activity activity, int itemType, ArrayList<Product> products, int requestCode) {
        Bundle data = new Bundle();
        // itemType goes under FLAG in this overload.
        data.putInt(FLAG, itemType);
        data.putParcelableArrayList("product_list", products);
        activity.startActivityForResult(new Intent(activity, AddNotesProductActivity.class).putExtra("data", data), requestCode);
    }

    //查询商品
    public static void toInquiryProductActivity(Activity activity, ArrayList<Product> products) {
        // Started without a result, unlike the AddNotesProduct pickers.
        Bundle data = new Bundle();
        data.putParcelableArrayList("product_list", products);
        activity.startActivity(new Intent(activity, InquiryProductActivity.class).putExtra("data", data));
    }

    //产品目录
    public static void toProductCatalogueActivity(Context context) {
        context.startActivity(new Intent(context, ProductCatalogueActivity.class));
    }

    //web页面 包含支付功能
    public static void toWebViewIncludeBarActivity(Context context, String title, String url, int shaer, long categoryId, String orderNo, int payMode) {
        // Web screen extras are set directly on the Intent, not in a data Bundle; all three
        // overloads set the same six keys.
        Intent intent = new Intent(context,  WebViewIncludeBarActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("shaer", shaer);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("payMode", payMode);
        intent.putExtra("product_id", categoryId);
        context.startActivity(intent);
    }

    //web页面 包含分享功能
    public static void toWebViewIncludeBarActivity(Context context, String title, String url, int shaer, long productId) {
        Intent intent = new Intent(context, WebViewIncludeBarActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("shaer", shaer);
        // Fills orderNo with the string "0" and payMode with 0, the placeholder values used when
        // no payment is involved.
        intent.putExtra("orderNo", "0");
        intent.putExtra("payMode", 0);
        intent.putExtra("product_id", productId);
        context.startActivity(intent);
    }

    //web页面  没有分享支付功能
    public static void toWebViewIncludeBarActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewIncludeBarActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // shaer, payMode and product_id are all 0 and orderNo is "0" in this bare overload.
        intent.putExtra("shaer", 0);
        intent.putExtra("orderNo", "0");
        intent.putExtra("payMode", 0);
        intent.putExtra("product_id", 0);
        context.startActivity(intent);
    }

    //修改绑定手机
    public static void  toUnbinPhonedActivity(Context context,int type,CheckPhoneToken body){
        // Extras go directly on the Intent; the CheckPhoneToken is stored under the
        // Binding_Information key, the same text toLogin uses for a BindingInformation.
        Intent intent=new Intent(context, UnbinPhonedActivity.class);
        intent.putExtra(TYPE,type);
        intent.putExtra(Binding_Information, body);
        context.startActivity(intent);
    }
}
