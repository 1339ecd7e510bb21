/*
 * Holds the request URLs as string constants built by plain concatenation, so each value is fixed
 * when the class loads and callers only pass the string on.
 */
package com.dordatec.androidproject.net;

import com.dordatec.core.net.RetrofitUtils;

/**
 * 旧版接口地址（HttpUtil 使用）
 */
public class NewAPI {

    /**
     * Every endpoint below except the two web pages is this prefix plus a relative path, so LOGIN
     * is HOST followed by "zcosmetics/newspage/user/login". Changing the prefix moves all of them
     * at once.
     */
    private static final String BASE = RetrofitUtils.HOST + "zcosmetics/newspage/";

    // 用户
    public static final String SMSCODE = BASE + "user/smscode";
    /**
     * Registration and login sit beside the SMS code request; the third-party login uses its own
     * sub-path under user/login.
     */
    public static final String REGISTER = BASE + "user/register";
    public static final String LOGIN = BASE + "user/login";
    public static final String THIRD_LOGIN = BASE + "user/login/third";
    public static final String FIND_PASSWORD = BASE + "user/password/find";
    public static final String USERINFO = BASE + "user/info";
    public static final String EDIT_USER_NAME = BASE + "user/edit/nickname";
    public static final String EDIT_USER_HEADER_IMAGE = BASE + "user/edit/avatar";
    /**
     * One path per account type; the constant name does not split bind from unbind, so that choice
     * is not made by the URL.
     */
    public static final String BIND2UNBIND_MOBILE = BASE + "user/bind/mobile";
    public static final String BIND2UNBIND_WEIBO = BASE + "user/bind/weibo";
    public static final String BIND_ALIPAY = BASE + "user/bind/alipay";
    public static final String CHANGE_MY_SARK = BASE + "user/change/sark";
    public static final String CHANGE_MY_STORE = BASE + "user/change/store";
    /**
     * The sark read path and its collect action are separate URLs that share the user/sark prefix.
     */
    public static final String MY_SARK = BASE + "user/sark";
    public static final String DO_COLLECTION_ACTION = BASE + "user/sark/collect";
    public static final String MY_SOCIAL = BASE + "user/social";
    public static final String FOLLOW_NORMAL_USER = BASE + "user/follow";
    public static final String BLACK_WHITE_LIST = BASE + "user/blacklist";
    public static final String DO_ACTION_BLACK_WHITE = BASE + "user/blacklist/action";
    /**
     * Points history and points-for-sharing both sit under user/integral.
     */
    public static final String JF_LIST_DATA = BASE + "user/integral/list";
    public static final String SHARE_GET_JF = BASE + "user/integral/share";
    /**
     * Kept in the user block, but the path starts at version/ rather than user/.
     */
    public static final String CHECK_VERSION = BASE + "version/check";

    // 达人
    public static final String DO_SQDR = BASE + "talent/apply";
    /**
     * Talent endpoints share the talent/ prefix; apply, info, sark and follow each have their own
     * path.
     */
    public static final String GET_TALENT_INFO = BASE + "talent/info";
    public static final String GET_TALENT_SARK_DATA = BASE + "talent/sark";
    public static final String FOLLOW_TALENT = BASE + "talent/follow";

    // 地址
    public static final String ADDRESS_LIST = BASE + "address/list";
    /**
     * Address list, add, edit, delete and default are five separate paths under address/; none of
     * them carries an id in the URL.
     */
    public static final String ADD_ADDRESS = BASE + "address/add";
    public static final String EDIT_ADDRESS = BASE + "address/edit";
    public static final String DELETE_ADDRESS = BASE + "address/delete";
    public static final String SET_DEFAULT_ADDRESS = BASE + "address/default";

    // 消息
    public static final String MESSAGE_COUNT = BASE + "message/count";
    /**
     * Message count, list, detail and delete live under message/; any id must go in the request,
     * not in the path.
     */
    public static final String MESSAGE_LIST_DATA = BASE + "message/list";
    public static final String MESSAGE_DETAIL_DATA = BASE + "message/detail";
    public static final String DELETE_MESSAGE = BASE + "message/delete";

    // 首页、活动
    public static final String MAIN_BANNER_DATA = BASE + "main/banner";
    /**
     * Home page data and activity endpoints; the hot news and hot products paths both sit under
     * main/.
     */
    public static final String MAIN_HOT_NEWS = BASE + "main/news/hot";
    public static final String MAIN_HOT_PRODUCTS = BASE + "main/products/hot";
    public static final String ACTIVITY_LIST_DATA = BASE + "activity/list";
    public static final String ACTIVITY_DETAIL_DATA = BASE + "activity/detail";
    public static final String JOIN_ACTIVITY = BASE + "activity/join";

    // 资讯
    public static final String GET_ALLNEWS = BASE + "news/list";
    /**
     * The three publish variants share news/publish, with video and weibo as sub-paths.
     */
    public static final String NEWS_DETAIL = BASE + "news/detail";
    public static final String MY_PUBLISH_NEWS = BASE + "news/mine";
    public static final String PUBLISH_NEWS = BASE + "news/publish";
    public static final String PUBLISH_VIDEO_NEWS = BASE + "news/publish/video";
    public static final String PUBLISH_WEIBO_NEWS = BASE + "news/publish/weibo";
    public static final String DELETE_NEWS = BASE + "news/delete";
    public static final String COLLECT_NEWS = BASE + "news/collect";
    public static final String DIANZAN_NEWS = BASE + "news/like";
    /**
     * Hot news search sits under news/, apart from the search/ block further down.
     */
    public static final String HOT_SEARCH_NEWS = BASE + "news/search/hot";

    // 商品
    public static final String PRODUCT_DETAIL_DATA = BASE + "product/detail";
    /**
     * Product endpoints; the compare list and detail paths nest under product/compare.
     */
    public static final String PRODUCT_COMMENTS_DATA = BASE + "product/comments";
    public static final String PRODUCT_NEWS_DATA = BASE + "product/news";
    public static final String PRODUCTLINE_DETAIL_DATA = BASE + "product/line/detail";
    public static final String COLOR_LIST_DATA = BASE + "product/colors";
    public static final String BRAND_DATA_NEAR = BASE + "product/brands/near";
    public static final String GET_SELECT_DATA = BASE + "product/select";
    public static final String SHOPPING_LIST_DATA = BASE + "product/shops";
    public static final String ADD2DELETE_COLLECTION_ACTION = BASE + "product/collection";
    public static final String ADD2DELETE_PRODUCT_COMPARE = BASE + "product/compare";
    public static final String COMPARE_LIPSTICK_DATA = BASE + "product/compare/list";
    public static final String COMPARE_LIPSTICK_DETAIL = BASE + "product/compare/detail";
    /**
     * The only store endpoint: it uses the store/ prefix, not product/.
     */
    public static final String COLLECT_STORE = BASE + "store/collect";
    public static final String GET_QSDJ_DATA = BASE + "product/qsdj/list";
    public static final String DO_QSDJ = BASE + "product/qsdj/add";

    // 评价
    public static final String GOTO_PRODUCT_APPRAISE = BASE + "product/appraise";
    /**
     * Appraisal paths all nest under product/appraise.
     */
    public static final String GOTO_ADD_PRODUCT_APPRAISE = BASE + "product/appraise/add";
    public static final String ADD_WOED_APPRAISE = BASE + "product/appraise/word";
    public static final String PRODUCT_APPRAISE_DETAIL = BASE + "product/appraise/detail";

    // 搜索
    public static final String HOT_SEARCH_DATA = BASE + "search/hot";
    /**
     * Search results are split by kind: products, news, users and shops each get their own path.
     */
    public static final String GET_SEARCH_SELECT_DATA = BASE + "search/select";
    public static final String SEARCH_RESULT_DATA = BASE + "search/products";
    public static final String SEARCH_NEWS_RESULT = BASE + "search/news";
    public static final String SEARCH_USER_DATA = BASE + "search/users";
    public static final String SEARCH_SHOPPING_LIST_DATA = BASE + "search/shops";

    // 网页
    public static final String JIFEN_RULES_URL = RetrofitUtils.HOST + "h5/jifenRules.html";
    /**
     * Static pages are built from HOST directly and skip BASE, so changing the API prefix does not
     * move them.
     */
    public static final String TALENT_RULES_URL = RetrofitUtils.HOST + "h5/talentRules.html";
}
