/*
 * Wraps BaseSharedUtils key-value storage with typed getters and setters for user data, first-run
 * flags, links, switches and upload options. Each pair reads and writes one fixed key, and each
 * getter supplies a default when nothing is stored. The user and share entries are JSON strings
 * converted through JSONUtils. Saving and removing the user also have side effects: saveUser
 * adjusts the video editor's maximum video time, and removeUser clears the GrowingIO user ID and
 * re-initializes one-tap login.
 */
package com.dordatec.androidproject.util;

import android.content.Context;

import com.growingio.android.sdk.collection.GrowingIO;
import com.dordatec.androidproject.model.Share;
import com.dordatec.androidproject.model.User;
import com.dordatec.core.activity.video.splicing.EsayVideoEditActivity;
import com.dordatec.core.util.BaseSharedUtils;
import com.dordatec.core.util.JSONUtils;

public class SharedUtils {

    /**
     * These key strings are the names that get persisted, so changing one makes values saved
     * earlier unreachable; this applies to the value of FIRST_SHOW as well.
     */
    private final static String FIRST = "first";//是否第一次启动标签-进入投稿
    private final static String DRAFT = "draft";//是否有草稿标签-进入投稿
    private final static String USER = "user";//用户实体标签
    private final static String FIRST_APP = "first_app";//是否第一次启动
    private final static String FISSION_URL = "fissionUrl";//裂变连接
    private final static String RULE_URL = "ruleUrl";//规则连接
    private final static String SNAP_UPDETAILS_ADDRESS = "snap_updetails_address";//地址ID
    private final static String LOGIN_TYPE = "loginType";//登录方式
    private final static String FIRST_OPEM = "first_open";//第一次启动 标签
    private final static String SHARED = "shared";//裂变文案 分享内容
    private final static String NEW_PRODUCT_RESERVATION = "new_product_reservation";//上新预约 按钮开关

    private final static String USER_PRIVACY_STATEMENT = "user_privacy_statement";//隐私声明
    private final static String USER_AGREEMENT = "user_agreement";//用户协议
    private final static String FIRST_NFTION ="first_show";//是第一次显示通知栏状态标签
    private final static String FIRST_RELEASE="first_release";//是第一次点击投稿
    private final static String IS_FILE_UPLOAD="is_file_upload";//标识录制的视频 是否上传
    private final static String FIRST_SHOW = "first_shwo";//第一次进入应用
    private static final String LOAD_PRODUCT_WWITCH = "load_product_switch";//加载商品List  是否走接口
    private static final String IS_FILE_B_UPLOAD = "is_file_b_upload";//是否断点上传

    /**
     * 个人信息
     */
    public static User getUser(Context context) {
        // When no user is saved, the default "{}" is parsed, so callers get whatever JSONUtils
        // builds from an empty object.
        return JSONUtils.fromJson(BaseSharedUtils.getString(context, USER, "{}"), User.class);
    }

    /**
     * 个人信息
     */
    public static void saveUser(Context context, User users) {
        //更新视频时长最大值
        if (users.videoTime != null){
            // Example: userType 0 with videoTime 300 sets the editor limit to 180, while userType
            // 1 keeps 300. A null videoTime leaves the limit unchanged, and the stored JSON always
            // keeps the user's own value.
            EsayVideoEditActivity.videTimeTemp = users.videoTime;
            if(users.userType != null && users.userType ==0 && EsayVideoEditActivity.videTimeTemp > 180){
                EsayVideoEditActivity.videTimeTemp = 180;
            }
        }
        BaseSharedUtils.saveString(context, USER, JSONUtils.toJson(users));
    }

    /**
     * 个人信息
     */
    public static void removeUser(Context context) {
        // Logout clears the GrowingIO user ID, rebuilds one-tap login as type 1 through
        // OneClickLoginUtils.init, and only then deletes the stored user. The context therefore
        // has to serve init, including its resource lookups.
        GrowingIO.getInstance().clearUserId();//清除GrowingIO用户ID
        //重新初始化一键登录
        OneClickLoginUtils.newInstance().init(1,context);
        BaseSharedUtils.remove(context, USER);
    }

    /**
     * @return 是否第一次启动
     */
    public static boolean getFirst(Context context) {
        // Defaults to true, so a fresh install counts as a first launch until false is saved.
        return BaseSharedUtils.getBoolean(context, FIRST, true);
    }

    /**
     * @param boo 是否第一次启动
     */
    public static void saveFirst(Context context, boolean boo) {
        BaseSharedUtils.saveBoolean(context, FIRST, boo);
    }

    /**
     * 清除是否第一次启动标签
     */
    public static void removeFirst(Context context) {
        // Deleting the key makes getFirst return its default of true again.
        BaseSharedUtils.remove(context, FIRST);
    }

    /**
     * @return 是否第一次显示 应用
     */
    public static boolean getFirstShow(Context context) {
        return BaseSharedUtils.getBoolean(context, FIRST_SHOW, true);
    }

    /**
     * @param boo 是否第一次显示 应用
     */
    public static void saveFirstShow(Context context, boolean boo) {
        BaseSharedUtils.saveBoolean(context, FIRST_SHOW, boo);
    }

    /**
     * @return 是否第一次显示 通知栏
     */
    public static boolean getFirstNftion(Context context) {
        // Unlike the other first-time flags, this one defaults to false when nothing is stored.
        return BaseSharedUtils.getBoolean(context, FIRST_NFTION, false);
    }

    /**
     * @param boo 是否第一次显示 通知栏
     */
    public static void saveFirstNftion(Context context, boolean boo) {
        BaseSharedUtils.saveBoolean(context, FIRST_NFTION, boo);
    }

    /**
     * @return 是否第一次点击投稿
     */
    public static boolean getFirstRelease(Context context) {
        return BaseSharedUtils.getBoolean(context, FIRST_RELEASE, true);
    }

    /**
     * @param boo  是否第一次点击 投稿
     */
    public static void saveFirstRelease(Context context, boolean boo) {
        BaseSharedUtils.saveBoolean(context, FIRST_RELEASE, boo);
    }

    /**
     * @return 是否第一次启动应用
     */
    public static boolean getFirstApp(Context context) {
        // FIRST_APP and FIRST_OPEM are separate keys that both default to true, so saving one does
        // not change the other.
        return BaseSharedUtils.getBoolean(context, FIRST_APP, true);
    }

    /**
     * @param boo  是否第一次启动应用
     */
    public static void saveFirstApp(Context context, boolean boo) {
        BaseSharedUtils.saveBoolean(context, FIRST_APP, boo);
    }

    /**
     * @return 加载商品List 是否走接口
     */
    public static int getProductSwitch(Context context) {
        // Defaults to 1 when nothing has been saved.
        return BaseSharedUtils.getInt(context, LOAD_PRODUCT_WWITCH, 1);
    }

    /**
     * @param type  加载商品List 是否走接口
     */
    public static void saveProductSwitch(Context context, int type) {
        BaseSharedUtils.saveInt(context, LOAD_PRODUCT_WWITCH, type);
    }

    /**
     * @param url 裂变规则连接
     */
    public static void saveRuleUrl(Context context, String url) {
        BaseSharedUtils.saveString(context, RULE_URL, url);
    }

    /**
     * @return 裂变规则连接
     */
    public static String getRuleUrl(Context context) {
        // The link getters return an empty string when nothing is stored.
        return BaseSharedUtils.getString(context, RULE_URL, "");
    }

    /**
     * @param url 裂变连接
     */
    public static void saveFissionURL(Context context, String url) {
        BaseSharedUtils.saveString(context, FISSION_URL, url);
    }

    /**
     * @return 裂变连接
     */
    public static String getFissionURL(Context context) {
        return BaseSharedUtils.getString(context, FISSION_URL, "");
    }

    /**
     * @param loginType 上次登录方式
     */
    public static void saveLoginType(Context context, int loginType) {
        BaseSharedUtils.saveInt(context, LOGIN_TYPE, loginType);
    }

    /**
     * @return 上次登录方式
     */
    public static int getLoginType(Context context) {
        // Defaults to 0 when no login type has been saved.
        return BaseSharedUtils.getInt(context, LOGIN_TYPE, 0);
    }

    /**
     * @return 是否第一次启动应用
     */
    public static boolean getFirstOpen(Context context) {
        return BaseSharedUtils.getBoolean(context, FIRST_OPEM, true);
    }

    /**
     * @param boo  第一次启动应用
     */
    public static void saveFirstOpen(Context context, boolean boo) {
        BaseSharedUtils.saveBoolean(context, FIRST_OPEM, boo);
    }

    /**
     * @param about  隐私声明
     */
    public static void saveUserPrivacyStatement(Context context, String about) {
        BaseSharedUtils.saveString(context, USER_PRIVACY_STATEMENT, about);
    }

    /**
     * @return 隐私声明
     */
    public static String getUserPrivacyStatement(Context context) {
        // OneClickLoginUtils.init reads this and the user agreement when it builds the
        // authorization page, so a value saved later only reaches the page on the next init.
        return BaseSharedUtils.getString(context, USER_PRIVACY_STATEMENT, "");
    }

    /**
     * @param agreement  用户协议
     */
    public static void saveUserAgreement(Context context, String agreement) {
        BaseSharedUtils.saveString(context, USER_AGREEMENT, agreement);
    }

    /**
     * @return 用户协议
     */
    public static String getUserAgreement(Context context) {
        return BaseSharedUtils.getString(context, USER_AGREEMENT, "");
    }

    /**
     * @param url  上新预约按钮开关
     */
    public static void saveNewProductReservation(Context context, String url) {
        BaseSharedUtils.saveString(context, NEW_PRODUCT_RESERVATION, url);
    }

    /**
     * @return 上新预约按钮开关
     */
    public static String getNewProductReservation(Context context) {
        // The switch is stored as a string, and an unset value comes back as "".
        return BaseSharedUtils.getString(context, NEW_PRODUCT_RESERVATION, "");
    }

    /**
     * @param address  地址ID
     */
    public static void saveSnapUpdetailsAddress(Context context, String address) {
        BaseSharedUtils.saveString(context, SNAP_UPDETAILS_ADDRESS, address);
    }

    /**
     * @return 地址ID
     */
    public static String getsNapUpdetailsAddress(Context context) {
        return BaseSharedUtils.getString(context, SNAP_UPDETAILS_ADDRESS, "");
    }

    /**
     * @return 标识录制视频 是否上传
     */
    public static boolean getIsFileUpload(Context context) {
        // Defaults to false, while the breakpoint-upload flag below defaults to true.
        return BaseSharedUtils.getBoolean(context, IS_FILE_UPLOAD, false);
    }

    /**
     * @param upload 标识录制视频 是否上传
     */
    public static void saveIsFileUpload(Context context, boolean upload) {
        BaseSharedUtils.saveBoolean(context, IS_FILE_UPLOAD, upload);
    }

    /**
     * @return 草稿标识
     */
    public static int getDraft(Context context) {
        // The draft marker is stored as an int and is 0 when nothing is saved.
        return BaseSharedUtils.getInt(context, DRAFT, 0);
    }

    /**
     * @param type 草稿标识
     */
    public static void saveDraft(Context context, int type) {
        BaseSharedUtils.saveInt(context, DRAFT, type);
    }

    /**
     * @return 分享
     */
    public static Share getShare(Context context) {
        // saveShare stores the caller's string as it is, so that string has to be JSON matching
        // Share for this parse to succeed. With nothing stored, "{}" is parsed.
        return JSONUtils.fromJson(BaseSharedUtils.getString(context, SHARED, "{}"), Share.class);
    }

    /**
     * @param shared 分享内容
     */
    public static void saveShare(Context context, String shared) {
        BaseSharedUtils.saveString(context, SHARED, shared);
    }

    /**
     * @param isBreakpointUpload 是否断点上传
     */
    public static void saveIsFileBreakpointUpload(Context context, boolean isBreakpointUpload) {
        BaseSharedUtils.saveBoolean(context, IS_FILE_B_UPLOAD, isBreakpointUpload);
    }

    /**
     * @return 是否断点上传
     */
    public static boolean getIsFileBreakpointUpload(Context context) {
        // Defaults to true, so breakpoint upload is on unless false has been saved.
        return BaseSharedUtils.getBoolean(context, IS_FILE_B_UPLOAD, true);
    }
}
