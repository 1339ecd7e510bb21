/*
 * Starts this app's screens and system screens from one place. Helpers for the app's own screens
 * pack their arguments into a Bundle under the key constants declared here and attach it as the
 * single extra DATA, so a receiving screen first reads getBundleExtra(DATA) and then the inner
 * keys. toEsayVideoEdit and the two-argument toVideoPicker skip this wrapping, and toWhere leaves
 * DATA out when its bundle is null. Screens outside this module are reached by action strings or
 * package and class names instead of class literals. Methods that take a request code use
 * startActivityForResult, and the caller matches that same code in onActivityResult.
 */
package com.dordatec.core.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dordatec.core.activity.PhotoActivity;
import com.dordatec.core.activity.PhotoDetailActivity;
import com.dordatec.core.activity.ShiSeVideoActivity;
import com.dordatec.core.activity.VideoActivity;
import com.dordatec.core.activity.VideoPickerActivity;
import com.dordatec.core.activity.WebActivity;
import com.dordatec.core.activity.image.picker.ImageCropActivity;
import com.dordatec.core.activity.image.picker.ImagePickerActivity;
import com.dordatec.core.activity.image.picker.ImagePreviewActivity;
import com.dordatec.core.activity.image.picker.ImagePreviewWithDeleteActivity;
import com.dordatec.core.activity.video.splicing.EsayVideoEditActivity;
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.model.Photo;
import com.dordatec.core.model.Product;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 页面跳转管理类
 */

public class BaseSwitchUtils {

    /**
     * Content
     **/
    public static final int REQUEST_CODE_PERMISSION = 999;
    /**
     * Request codes handed to startActivityForResult and matched again in the caller's
     * onActivityResult.
     */
    public static final int REQUEST_CODE_IMAGE_UPDATE = 1000;
    public static final int REQUEST_CODE_PATHVIDEO = 1000;
    public static final int REQUEST_CODE_TAKE_PICTURE = 101;
    public static final int REQUEST_CODE_IMAGE_CROP = 102;
    public static final int REQUEST_CODE_IMAGE_PREVIEW = 103;
    /**
     * The string constants from here on are Bundle keys shared with the receiving screens, so
     * changing a value breaks every screen that still reads the old key.
     */
    public static final String TITLE = "title";                             // Title
    public static final String URL = "url";                                 // Url
    public static final String DATA = "data";                               // Data
    public static final String CONTENT = "content";                         // Content
    public static final String PRODUCT_LIST = "product_list";               // 试色页产品列表
    public static final String NEWS_LIST = "news_list";                     // 吸粉相处产品列表
    public static final String PRODUCT_ID = "product_id";                   // ProductId
    public static final String BRAND = "brand";                             // 品牌
    public static final String AREA = "area";                             // 分区
    public static final String IS_RELEASE = "isRelease";                             // 是否是发布
    public static final String SERIES_NAME = "series_name";                 // 系列名称
    public static final String COLOR_NUMBER = "color_number";               // 色号
    public static final String COLOR_DESCRIBE = "color_describe";           // 颜色描述
    public static final String GOODS_ETAIL = "goods_detail";           // 商品详情
    public static final String GOODS_NAME = "goods_name";           // 商品名称
    public static final String COLOR_NAME = "color_name";           // 颜色名称
    public static final String IMAGE = "image";                             // Image
    public static final String VIDEO = "video";                             // Video
    public static final String ASPECT_RATIO = "aspect_ratio";               // 视频比例
    public static final String POSITION = "position";                       // Position
    public static final String PHOTO_LOCATION_X = "photo_location_x";       // Photo X
    public static final String PHOTO_LOCATION_Y = "photo_location_y";       // Photo Y
    public static final String PHOTO_WIDTH = "photo_width";                 // Photo Width
    public static final String PHOTO_HEIGHT = "photo_height";               // Photo Height
    public static final String ADDRESS = "address";                         // 收货地址
    public static final String PHONE = "phone";                             // 手机号码
    public static final String REALNAME = "realName";                             // 名字
    public static final String LUCKDRAWID = "luckDrawId";                             // 抽奖id
    public static final String ADDRESS_ID = "address_id";                   // 地址id

    /**
     * Photo
     */
    public static final String PHOTO_LIST = "photo_list";                   // Photo List

    /**
     * ImagePicker
     */
    public static final String TAKE_PICTURE = "take_picture";               // Allow Take Picture
    /**
     * toImagePicker, toVideoPicker and FragmenttoImagePicker each write these four picker keys,
     * TAKE_PICTURE, SHOW_TAKE_PICTURE, SHOW_CROP and MAX.
     */
    public static final String SHOW_TAKE_PICTURE = "show_take_picture";     // Show Take Picture
    public static final String SHOW_CROP = "show_crop";                     // Show Crop
    public static final String MAX = "max";                                 // Maximum
    public static final String OPTION_LIST = "option_list";                 // Option List
    public static final String SELECT = "select";                           // Select List
    public static final String IMAGE_ITEM = "image_item";                   // Image
    public static final String IMAGE_ITEM_LIST = "image_item_list";         // Image List
    public static final String IMAGE_ITEM_LIST_ALL = "image_item_list_all";         // Image List
    public static final String VIDEO_PATH = "video_path";         // Video
    public static final String VIDEO_TIME = "video_time";         // time
    public static final String USER_NAME = "user_name";         // name
    public static final String POSTER_VIDEO = "poster_video";         // poster_video
    public static final String POSTER_LIST = "poster_list";         // poster_list

    /**
     * 商品
     *
     * @param context
     * @param productEntity
     */
    public static void toShop(Context context, Product productEntity) {
        // The shop screen is addressed by an implicit action string, so some activity must declare
        // an intent filter for it. If none matches, startActivity throws
        // ActivityNotFoundException, which this overload lets propagate; the seven-argument
        // overload catches it.
        Bundle bundle = new Bundle();
        bundle.putLong(PRODUCT_ID, productEntity.productId);
        bundle.putString(IMAGE, productEntity.productImage);
        bundle.putString(BRAND, productEntity.brand);
        bundle.putString(SERIES_NAME, productEntity.seriesName);
        bundle.putString(COLOR_NUMBER, productEntity.colorNumber);
        bundle.putString(COLOR_DESCRIBE, productEntity.colorDescribe);
        context.startActivity(new Intent("com.dordatec.androidproject.activity.product.ShopActivity").putExtra(DATA, bundle));
    }

    /**
     * 试色页
     *
     * @param activity
     * @param productLi
     * @param code
     */
    public static void toTestColorList(Activity activity, ArrayList<Product> productLi, int code) {
        // The products travel as a parcelable list under PRODUCT_LIST, and the result comes back
        // to this activity's onActivityResult with code.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(PRODUCT_LIST, productLi);
        activity.startActivityForResult(new Intent("com.dordatec.androidproject.activity.product.TestColorListActivity").putExtra(DATA, bundle), code);
    }

    /**
     * Web
     *
     * @param context
     * @param title
     * @param url
     */
    public static void toWeb(Context context, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(URL, url);
        // Started without waiting for a result, with TITLE and URL inside the DATA bundle.
        context.startActivity(new Intent(context, WebActivity.class).putExtra(DATA, bundle));
    }

    /**
     * Photo
     */
    public static void toPhoto(Context context, String title, ArrayList<Photo> photoList) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putParcelableArrayList(PHOTO_LIST, photoList);
        context.startActivity(new Intent(context, PhotoActivity.class).putExtra(DATA, bundle));
    }

    /**
     * PhotoDetail
     */
    public static void toPhotoDetail(Context context, int currentSelected, ArrayList<Photo> photoList, int[] screenLocation, int width, int height) {
        // screenLocation is read at indices 0 and 1 as x and y, so an array shorter than two
        // throws ArrayIndexOutOfBoundsException. Together with width and height these values
        // describe where the tapped photo sits on screen.
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION, currentSelected);
        bundle.putParcelableArrayList(PHOTO_LIST, photoList);
        bundle.putInt(PHOTO_LOCATION_X, screenLocation[0]);
        bundle.putInt(PHOTO_LOCATION_Y, screenLocation[1]);
        bundle.putInt(PHOTO_WIDTH, width);
        bundle.putInt(PHOTO_HEIGHT, height);
        context.startActivity(new Intent(context, PhotoDetailActivity.class).putExtra(DATA, bundle));
    }

    /**
     * Builds the same bundle as the plain overload and adds code as an int under IMAGE; toShop and
     * toVideo put a String under that key, so readers here must use getInt. resultRequest, not
     * code, is the request code seen in onActivityResult.
     */
    public static void toPhotoDetail(Activity context, int currentSelected, ArrayList<Photo> photoList, int[] screenLocation, int width, int height, int code, int resultRequest) {
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION, currentSelected);
        bundle.putParcelableArrayList(PHOTO_LIST, photoList);
        bundle.putInt(PHOTO_LOCATION_X, screenLocation[0]);
        bundle.putInt(PHOTO_LOCATION_Y, screenLocation[1]);
        bundle.putInt(PHOTO_WIDTH, width);
        bundle.putInt(PHOTO_HEIGHT, height);
        bundle.putInt(IMAGE, code);
        context.startActivityForResult(new Intent(context, PhotoDetailActivity.class).putExtra(DATA, bundle),resultRequest);
    }

    /**
     * Starting through the Fragment sends the result to the Fragment's own onActivityResult. The
     * Intent's context comes from getActivity(), so the fragment must be attached when this is
     * called.
     */
    public static void toPhotoDetail(Fragment context, int currentSelected, ArrayList<Photo> photoList, int[] screenLocation, int width, int height, int code, int resultRequest) {
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION, currentSelected);
        bundle.putParcelableArrayList(PHOTO_LIST, photoList);
        bundle.putInt(PHOTO_LOCATION_X, screenLocation[0]);
        bundle.putInt(PHOTO_LOCATION_Y, screenLocation[1]);
        bundle.putInt(PHOTO_WIDTH, width);
        bundle.putInt(PHOTO_HEIGHT, height);
        bundle.putInt(IMAGE, code);
        context.startActivityForResult(new Intent(context.getActivity(), PhotoDetailActivity.class).putExtra(DATA, bundle),resultRequest);
    }

    /**
     * Video
     */
    public static void toVideo(Context context, String image, String video, Double aspectRatio) {
        // aspectRatio is a boxed Double unboxed by putDouble, so passing null throws
        // NullPointerException.
        Bundle bundle = new Bundle();
        bundle.putString(IMAGE, image);
        bundle.putString(VIDEO, video);
        bundle.putDouble(ASPECT_RATIO, aspectRatio);
        context.startActivity(new Intent(context, VideoActivity.class).putExtra(DATA, bundle));
    }


    /**
     * Puts the same IMAGE, VIDEO and ASPECT_RATIO extras as toVideo, including the same null rule
     * for aspectRatio, but opens ShiSeVideoActivity.
     */
    public static void toShiseVideo(Context context, String image, String video, Double aspectRatio) {
        Bundle bundle = new Bundle();
        bundle.putString(IMAGE, image);
        bundle.putString(VIDEO, video);
        bundle.putDouble(ASPECT_RATIO, aspectRatio);
        context.startActivity(new Intent(context, ShiSeVideoActivity.class).putExtra(DATA, bundle));
    }

    /**
     * ImagePicker
     *
     * @param activity
     * @param showCamera
     * @param showImagePicker
     * @param showCrop
     * @param maxNumber
     */
    public static void toImagePicker(Activity activity, boolean showCamera, boolean showImagePicker, boolean showCrop, int maxNumber, int code) {
        // showCamera goes under TAKE_PICTURE and showImagePicker under SHOW_TAKE_PICTURE; the
        // parameter and key names do not line up, so keep this pairing when editing.
        Bundle bundle = new Bundle();
        bundle.putBoolean(TAKE_PICTURE, showCamera);
        bundle.putBoolean(SHOW_TAKE_PICTURE, showImagePicker);
        bundle.putBoolean(SHOW_CROP, showCrop);
        bundle.putInt(MAX, maxNumber);
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class).putExtra(DATA, bundle), code);
    }

    /**
     * Same four extras and parameter-to-key pairing as toImagePicker, sent to VideoPickerActivity.
     */
    public static void toVideoPicker(Activity activity, boolean showCamera, boolean showImagePicker, boolean showCrop, int maxNumber, int code) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(TAKE_PICTURE, showCamera);
        bundle.putBoolean(SHOW_TAKE_PICTURE, showImagePicker);
        bundle.putBoolean(SHOW_CROP, showCrop);
        bundle.putInt(MAX, maxNumber);
        activity.startActivityForResult(new Intent(activity, VideoPickerActivity.class).putExtra(DATA, bundle), code);
    }

    /**
     * Sends no extras, so getBundleExtra(DATA) returns null in the picker for this entry point.
     */
    public static void toVideoPicker(Activity activity,int code) {
        activity.startActivityForResult(new Intent(activity, VideoPickerActivity.class), code);
    }

    /**
     * Extras are put directly on the Intent rather than in a DATA bundle: flag under the literal
     * key "status", path under VIDEO_PATH and time as an int under VIDEO_TIME.
     */
    public static void toEsayVideoEdit(Activity activity, int code, String path, int time, int flag) {
        Intent intent = new Intent(activity, EsayVideoEditActivity.class);
        intent.putExtra("status", flag);
        intent.putExtra(VIDEO_PATH, path);
        intent.putExtra(VIDEO_TIME, time);
        activity.startActivityForResult(intent, code);
    }

    /**
     * Fragment form of toImagePicker with the same extras; the result goes to the Fragment's
     * onActivityResult, and the fragment must be attached so getActivity() can supply the Intent's
     * context.
     */
    public static void FragmenttoImagePicker(Fragment fragment, boolean showCamera, boolean showImagePicker, boolean showCrop, int maxNumber, int code) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(TAKE_PICTURE, showCamera);
        bundle.putBoolean(SHOW_TAKE_PICTURE, showImagePicker);
        bundle.putBoolean(SHOW_CROP, showCrop);
        bundle.putInt(MAX, maxNumber);
        fragment.startActivityForResult(new Intent(fragment.getActivity(), ImagePickerActivity.class).putExtra(DATA, bundle), code);
    }

    /**
     * ImageCrop
     *
     * @param imageItem
     */
    public static void toImageCrop(Activity activity, ImageItem imageItem, int code) {
        // The single ImageItem travels as a Parcelable under IMAGE_ITEM.
        Bundle bundle = new Bundle();
        bundle.putParcelable(IMAGE_ITEM, imageItem);
        activity.startActivityForResult(new Intent(activity, ImageCropActivity.class).putExtra(DATA, bundle), code);
    }

    /**
     * Image Preview
     *
     * @param maxNumber
     * @param code
     */
    public static void toImagePreview(Activity activity, int maxNumber, int select, ArrayList<ImageItem> selectedImages, ArrayList<ImageItem> imageItems, int code) {
        Bundle bundle = new Bundle();
        bundle.putInt(MAX, maxNumber);
        bundle.putInt(POSITION, select);
        bundle.putParcelableArrayList(IMAGE_ITEM_LIST, imageItems);
        activity.startActivityForResult(new Intent(activity, ImagePreviewActivity.class).putExtra(DATA, bundle), code);
    }

    /**
     * Uses the same POSITION and IMAGE_ITEM_LIST keys as toImagePreview but sends no MAX.
     */
    public static void toImagePreviewWithDelete(Activity activity, int select, ArrayList<ImageItem> imageItems, int code) {
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION, select);
        bundle.putParcelableArrayList(IMAGE_ITEM_LIST, imageItems);
        activity.startActivityForResult(new Intent(activity, ImagePreviewWithDeleteActivity.class).putExtra(DATA, bundle), code);
    }

    /**
     * 公共跳转
     *
     * @param context
     * @param packageName
     * @param className
     * @param bundle
     */
    public static void toWhere(Context context, String packageName, String className, Bundle bundle) {
        // The target is named only by package and class strings, so it can live in another app.
        // FLAG_ACTIVITY_NEW_TASK lets any Context start it, including one that is not an Activity.
        try {
            Intent intent = new Intent();
            intent.setClassName(packageName, className);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (bundle != null)
                intent.putExtra(DATA, bundle);
            context.startActivity(intent);
        } catch (Exception e) {
            // Catching every Exception covers both ActivityNotFoundException, when the package or
            // class is not installed, and SecurityException, when the target is not exported; both
            // end with a short toast instead of a crash.
            e.printStackTrace();
            Toast toast = Toasty.success(context, "未安装...", Toast.LENGTH_SHORT, false);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    /**
     * System
     */
    public static void toSystemTakePicture(Activity activity, Uri uri, int code) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, code);
    }

    public static void toSystemContacts(Context context, String name, String phone) {
        // Opens the contacts app's insert-or-edit flow with the name and a mobile-type number
        // filled in, so the user either picks an existing contact or creates a new one.
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType("vnd.android.cursor.item/raw_contact");
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void toSystemSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void toSystemAppSetting(Context context, String packageName) {
        // The "package:" scheme tells the settings app which application's details page to open.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void toSystemBrowser(Context context, String url) {
        // Uri.parse does no validation, so a malformed or scheme-less url fails only at
        // startActivity. That failure is caught and logged through AppLogUtils, which prints only
        // while isDebug is true.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogUtils.e("没有能打开的应用:" + url);
        }
    }

    public static void toSystemCall(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; it needs no CALL_PHONE
        // permission, and the user still presses call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void toSystemUninstall(Context context, String packageName) {
        // ACTION_DELETE with a "package:" Uri asks the system to show the uninstall confirmation
        // for that package.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same extras as the Product overload plus COLOR_NAME. Any exception from startActivity, such
     * as no activity for the action, is swallowed without any log or message.
     */
    public static void toShop(Context context, long productid, String productImage, String brand, String seriesName,
                              String colorNumber, String colorDescribe,String colorName) {
        try {
            Bundle bundle = new Bundle();
            bundle.putLong(PRODUCT_ID, productid);
            bundle.putString(IMAGE, productImage);
            bundle.putString(BRAND, brand);
            bundle.putString(SERIES_NAME, seriesName);
            bundle.putString(COLOR_NUMBER, colorNumber);
            bundle.putString(COLOR_DESCRIBE, colorDescribe);
            bundle.putString(COLOR_NAME, colorName);
            context.startActivity(new Intent("com.dordatec.androidproject.activity.product.ShopActivity").putExtra(DATA, bundle));
        } catch (Exception e) {

        }
    }

    /**
     * Despite its name, this starts the main screen through its action string, and any failure is
     * only written to the log.
     */
    public static void ShopActivity(Context context) {
        try {
            context.startActivity(new Intent("com.dordatec.androidproject.activity.MainActivity"));
        } catch (Exception e) {
            Log.e("RUOXI", "umMessage activity: " + e.toString());
        }
    }

    /**
     * If the APK lies under the app's internal files directory, chmod 644 (owner read-write,
     * everyone else read-only) first makes it readable by the installer. The method then builds an
     * ACTION_VIEW Intent with the APK MIME type and picks the Uri form by API level. Finally it
     * starts the installer and kills the app's own process.
     */
    public static void toSystemInstall(Context context, File file) {
        if (file.getAbsolutePath().contains(context.getFilesDir().getAbsolutePath())) {
            String command2 = "644";
            String command1 = file.getAbsolutePath();
            chmod(command2, command1);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);

        // 判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= 24) {
            // setFlags replaces every flag, so this branch carries only the read grant, which lets
            // the installer open the content Uri.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true);
            // The authority must match a FileProvider declared in the manifest with a path that
            // covers the file; otherwise getUriForFile throws IllegalArgumentException.
            Uri contentUri = FileProvider.getUriForFile(context, "com.dordatec.core.provider.ApkProvider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
        // Killing the process right after startActivity ends the app while the installer comes up,
        // so no code after a call to toSystemInstall ever runs.
        android.os.Process.killProcess(android.os.Process.myPid());    //结束当前进程
    }

    private static void chmod(String permission, String path) {
        try {
            // Runtime.exec returns without waiting for chmod to finish, and only an IOException
            // from starting the process is caught and printed.
            String command = "chmod " + permission + " " + path;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
