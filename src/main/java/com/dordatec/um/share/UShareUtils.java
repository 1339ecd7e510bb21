/*
 * Wraps the UMeng social SDK for third-party login, for sharing web links, videos and local
 * bitmaps, and for bottom-sheet dialogs that let the user pick a platform. Each login or share
 * method maps a USharePlatformType onto a SHARE_MEDIA value. It then builds the media object and
 * starts getPlatformInfo or a ShareAction, whose callbacks show toasts. Each dialog method lists
 * USharePlatform entries in a GridView; a tap either copies the URL or calls a share method, and
 * then the dialog closes. The static listener field is the only shared state.
 */
package com.dordatec.um.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.um.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so callers never create an instance; the listener field is the only
 * state kept between calls.
 */
public class UShareUtils {
    /**
     * Holds the listener from the most recent seven-argument share call, and each such call
     * overwrites it. The share callback reads the field only when a result arrives, so if two
     * shares are in flight, the first success notifies the second caller's listener.
     */
    public static OnShareClickListener mOnShareClickListener;

    /**
     * Forwards an activity result to the SDK instance for this context, so login and share flows
     * that come back through the hosting activity's result can finish. It does nothing else.
     */
    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Platforms that share a client app also share a check: WX and WX_CIRCLE both test WEIXIN, and
     * QQ and QZONE both test QQ. For example, QZONE reports installed whenever QQ is installed.
     */
    public static boolean isInstall(Activity activity, USharePlatformType type) {
        switch (type) {
            case SINA:
                return UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.SINA);
            case WX:
            case WX_CIRCLE:
                return UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN);
            case QQ:
            case QZONE:
                return UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ);

        }
        // Reached by any type with no case above. A null type never gets here, since switching on
        // a null enum throws NullPointerException.
        return false;
    }

    /**
     * Fetches the user's profile through the chosen platform and hands uid, name and avatar URL to
     * the listener. Only the completion path notifies the listener; error and cancel just show a
     * toast.
     */
    public static void login(Activity activity, USharePlatformType type, final UShareListener listener) {
        AppLogUtils.e("login");

        final SHARE_MEDIA share_media;

        // The default label sits in front of the QQ case, so WX_CIRCLE, QZONE and any other type
        // fall through to QQ. For example, a QZONE request logs in with QQ.
        switch (type) {
            default:
            case QQ:
                share_media = SHARE_MEDIA.QQ;
                break;
            case WX:
                share_media = SHARE_MEDIA.WEIXIN;
                break;
            case SINA:
                share_media = SHARE_MEDIA.SINA;
                break;
        }

        // A fresh config that asks the SDK to authorize when getting user info is set on the
        // instance before the profile request is made.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI instance = UMShareAPI.get(activity);
        instance.setShareConfig(config);

        instance.getPlatformInfo(activity, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            // Map.get returns null for any key the platform did not supply, and those nulls go to
            // the listener unchanged.
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                //获取用户基本信息列表
                String uid = map.get("uid");
                String name = map.get("name");
                String iconUrl = map.get("iconurl");
                if (listener != null) {
                    // Reports the type the caller asked for, not the SDK media that was used. A
                    // QZONE request that logged in through QQ still reaches the listener as QZONE.
                    listener.onResult(type, UShareOperationType.LOGIN, uid, name, iconUrl);
                }
            }

            // Shows a toast only; the listener is not called, so a caller waiting for onResult
            // gets no signal on failure.
            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Toast error = Toasty.success(activity, "没有安装应用", Toast.LENGTH_SHORT, false);
                error.show();
                // Each toast is shown first and then passed to the GrowingIO agent, which records
                // it; the same pair of calls follows every toast in this class.
                VdsAgent.showToast(error);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                // Cancel also only shows a toast and leaves the listener uncalled.
                Toast cancel = Toasty.success(activity, "登录取消", Toast.LENGTH_SHORT, false);
                cancel.show();
                VdsAgent.showToast(cancel);
            }
        });
    }


    /**
     * 视屏分享
     */
    public static void shareVideo(final Activity activity, String url, USharePlatformType type) {
        // Unlike login, all five named types have their own SHARE_MEDIA here. Only values outside
        // them fall through the default to QQ; for example, WX_CIRCLE becomes WEIXIN_CIRCLE.
        final SHARE_MEDIA platform;
        switch (type) {
            default:
            case QQ:
                platform = SHARE_MEDIA.QQ;
                break;
            case WX:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case SINA:
                platform = SHARE_MEDIA.SINA;
                break;
            case QZONE:
                platform = SHARE_MEDIA.QZONE;
                break;
            case WX_CIRCLE:
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
        }

        // The URL is wrapped as a UMVideo, so the platform receives a video rather than a web-page
        // card.
        UMVideo video = new UMVideo(url);
        // share() only starts the action, and the outcome arrives through the callback. Its
        // onStart and onResult are empty, so a successful share gives the user no feedback from
        // this class.
        new ShareAction(activity).setPlatform(platform)//传入平台
                .withMedia(video)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast error = Toasty.success(activity, "分享异常", Toast.LENGTH_SHORT, false);
                        error.show();
                        VdsAgent.showToast(error);
                        // The throwable's text is logged after the toast, so the cause is kept
                        // beyond the short message shown to the user.
                        AppLogUtils.e("分享异常" + throwable.toString());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast cancel = Toasty.success(activity, "分享取消", Toast.LENGTH_SHORT, false);
                        cancel.show();
                        VdsAgent.showToast(cancel);

                    }
                }).share();
    }

    /**
     * Shares a web-page card: url is the link, title and describe are its text, and image is the
     * thumbnail source. The platform mapping matches shareVideo.
     */
    public static void share(final Activity activity, String title, String describe, String image, String url, USharePlatformType type) {
        final SHARE_MEDIA platform;
        switch (type) {
            default:
            case QQ:
                platform = SHARE_MEDIA.QQ;
                break;
            case WX:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case SINA:
                platform = SHARE_MEDIA.SINA;
                break;
            case QZONE:
                platform = SHARE_MEDIA.QZONE;
                break;
            case WX_CIRCLE:
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
        }

        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(describe);
        // The thumbnail is a UMImage built from the image string with the activity as context.
        web.setThumb(new UMImage(activity, image));

        // Callback handling matches shareVideo: success is silent, while error toasts and logs,
        // and cancel toasts.
        new ShareAction(activity).setPlatform(platform)//传入平台
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast error = Toasty.success(activity, "分享异常", Toast.LENGTH_SHORT, false);
                        error.show();
                        VdsAgent.showToast(error);
                        AppLogUtils.e("分享异常" + throwable.toString());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast cancel = Toasty.success(activity, "分享取消", Toast.LENGTH_SHORT, false);
                        cancel.show();
                        VdsAgent.showToast(cancel);
                    }
                }).share();
    }

    /**
     * Called after a share started through the seven-argument share reports success; shareDialog
     * passes its listener down to that method.
     */
    public interface OnShareClickListener {
        void share();

    }

    /**
     * Same card as the six-argument share, but success notifies the listener through the static
     * field. The error toast here uses a different message and nothing is logged.
     */
    public static void share(final Activity activity, String title, String describe, String image, String url, USharePlatformType type, final OnShareClickListener listener) {
        // Stored before the share starts because the callback reads the field, not this parameter.
        mOnShareClickListener = listener;
        final SHARE_MEDIA platform;
        switch (type) {
            default:
            case QQ:
                platform = SHARE_MEDIA.QQ;
                break;
            case WX:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case SINA:
                platform = SHARE_MEDIA.SINA;
                break;
            case QZONE:
                platform = SHARE_MEDIA.QZONE;
                break;
            case WX_CIRCLE:
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
        }

        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(describe);
        web.setThumb(new UMImage(activity, image));

        new ShareAction(activity).setPlatform(platform)//传入平台
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // Reads the field when the result arrives, so it calls whichever listener
                        // the latest seven-argument share stored.
                        mOnShareClickListener.share();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast error = Toasty.success(activity, "分享失败", Toast.LENGTH_SHORT, false);
                        error.show();
                        VdsAgent.showToast(error);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast cancel = Toasty.success(activity, "分享取消", Toast.LENGTH_SHORT, false);
                        cancel.show();
                        VdsAgent.showToast(cancel);
                    }
                }).share();
    }

    /**
     * 本地对本地类型进行分享
     */
    public static void Localshare(Activity activity, String string, Bitmap bitmap, USharePlatformType type) {
        // Shares text with an in-memory bitmap instead of a link. The mapping matches share: for
        // example, SINA becomes SINA, and any type outside the five named ones becomes QQ.
        final SHARE_MEDIA platform;
        switch (type) {
            default:
            case QQ:
                platform = SHARE_MEDIA.QQ;
                break;
            case WX:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case SINA:
                platform = SHARE_MEDIA.SINA;
                break;
            case QZONE:
                platform = SHARE_MEDIA.QZONE;
                break;
            case WX_CIRCLE:
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
        }
        // UMImage wraps the bitmap directly, and withText sends string alongside it in the same
        // action.
        UMImage image = new UMImage(activity, bitmap);
        new ShareAction(activity).withText(string)
                .withMedia(image).setPlatform(platform).setCallback(new UMShareListener() {

            @Override
            public void onStart(final SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(final SHARE_MEDIA platform) {

            }

            @Override
            public void onError(final SHARE_MEDIA platform, Throwable t) {
                Toast error = Toasty.success(activity, "分享异常", Toast.LENGTH_SHORT, false);
                error.show();
                VdsAgent.showToast(error);
                AppLogUtils.e("分享异常" + t.toString());
            }

            @Override
            public void onCancel(final SHARE_MEDIA platform) {
                Toast cancel = Toasty.success(activity, "分享取消", Toast.LENGTH_SHORT, false);
                cancel.show();
                VdsAgent.showToast(cancel);
            }
        }).share();
    }


    /**
     * 本地对本地类型进行分享，dialog
     */
    public static void LocalshareDialog(final Activity activity, final String title, final Bitmap image) {
        // Entries are added in display order. The adapter gets this same list, so a grid position
        // indexes straight back into it in onItemClick; reordering here reorders the sheet.
        final List<USharePlatform> list = new ArrayList<>();
        list.add(new USharePlatform("微信", R.drawable.umeng_socialize_wechat, USharePlatformType.WX));
        list.add(new USharePlatform("微信朋友圈", R.drawable.umeng_socialize_wxcircle, USharePlatformType.WX_CIRCLE));
        list.add(new USharePlatform("新浪微博", R.drawable.umeng_socialize_sina, USharePlatformType.SINA));
        list.add(new USharePlatform("QQ", R.drawable.umeng_socialize_qq, USharePlatformType.QQ));
        list.add(new USharePlatform("QQ空间", R.drawable.umeng_socialize_qzone, USharePlatformType.QZONE));
        // The copy entry has a null type. In this dialog a tap on it only closes the sheet,
        // because the click handler shares only when the type is set.
        list.add(new USharePlatform("复制链接", R.drawable.umeng_socialize_copyurl, null));

        View contentView = View.inflate(activity, R.layout.um_dialog_share, null);
        // The BottomDialog style, full-width and wrap-content window size, and bottom gravity set
        // below together lay the dialog out as a sheet along the screen bottom. Back or an outside
        // tap closes it without sharing.
        final Dialog dialog = new Dialog(activity, R.style.BottomDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        GridView grid = (GridView) contentView.findViewById(R.id.grid);
        grid.setAdapter(new UShareDialogAdapter(list));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reports the click to the GrowingIO agent; the @Instrumented annotation on this
                // method belongs to the same agent.
                VdsAgent.onItemClick(this, parent, view, position, id);
                USharePlatform platform = list.get(position);

                if (platform.type != null) {
                    // title is sent as the share text and image as the bitmap.
                    UShareUtils.Localshare(activity, title, image, platform.type);
                }

                // Closes the sheet whichever entry was tapped, after any share has been started.
                // The isShowing check skips dismiss when the dialog is already gone.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * Same sheet layout as LocalshareDialog but shares a web link. The copy entry puts url on the
     * clipboard, and other entries go to the seven-argument share so listener hears of success.
     */
    public static void shareDialog(final Activity activity, final String title, final String describe, final String image, final String url, OnShareClickListener listener) {
        final List<USharePlatform> list = new ArrayList<>();
        list.add(new USharePlatform("微信", R.drawable.umeng_socialize_wechat, USharePlatformType.WX));
        list.add(new USharePlatform("微信朋友圈", R.drawable.umeng_socialize_wxcircle, USharePlatformType.WX_CIRCLE));
        list.add(new USharePlatform("新浪微博", R.drawable.umeng_socialize_sina, USharePlatformType.SINA));
        list.add(new USharePlatform("QQ", R.drawable.umeng_socialize_qq, USharePlatformType.QQ));
        list.add(new USharePlatform("QQ空间", R.drawable.umeng_socialize_qzone, USharePlatformType.QZONE));
        list.add(new USharePlatform("复制链接", R.drawable.umeng_socialize_copyurl, null));

        View contentView = View.inflate(activity, R.layout.um_dialog_share, null);
        final Dialog dialog = new Dialog(activity, R.style.BottomDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        GridView grid = (GridView) contentView.findViewById(R.id.grid);
        grid.setAdapter(new UShareDialogAdapter(list));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                USharePlatform platform = list.get(position);

                if (platform.type == null) {
                    // Copies url, not title or describe; the confirmation toast follows the copy.
                    SystemUtils.makeClipboard(activity, url);
                    Toast error = Toasty.success(activity, "复制成功", Toast.LENGTH_SHORT, false);
                    error.show();
                    VdsAgent.showToast(error);
                } else {
                    // Hands listener to share, which stores it in the static field before starting
                    // the action.
                    UShareUtils.share(activity, title, describe, image, url, platform.type, listener);
                }

                // Dismisses after either branch, so a copy and a share both close the sheet.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
        VdsAgent.showDialog(dialog);
    }


    /**
     * Same as the shareDialog above, except that platform taps go to the six-argument share, so no
     * caller is told of success.
     */
    public static void shareDialog(final Activity activity, final String title, final String describe, final String image, final String url) {
        final List<USharePlatform> list = new ArrayList<>();
        list.add(new USharePlatform("微信", R.drawable.umeng_socialize_wechat, USharePlatformType.WX));
        list.add(new USharePlatform("微信朋友圈", R.drawable.umeng_socialize_wxcircle, USharePlatformType.WX_CIRCLE));
        list.add(new USharePlatform("新浪微博", R.drawable.umeng_socialize_sina, USharePlatformType.SINA));
        list.add(new USharePlatform("QQ", R.drawable.umeng_socialize_qq, USharePlatformType.QQ));
        list.add(new USharePlatform("QQ空间", R.drawable.umeng_socialize_qzone, USharePlatformType.QZONE));
        list.add(new USharePlatform("复制链接", R.drawable.umeng_socialize_copyurl, null));

        View contentView = View.inflate(activity, R.layout.um_dialog_share, null);
        final Dialog dialog = new Dialog(activity, R.style.BottomDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        GridView grid = (GridView) contentView.findViewById(R.id.grid);
        grid.setAdapter(new UShareDialogAdapter(list));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                USharePlatform platform = list.get(position);

                if (platform.type == null) {
                    // Copying the link also closes the sheet through the dismiss below.
                    SystemUtils.makeClipboard(activity, url);
                    Toast error = Toasty.success(activity, "复制成功", Toast.LENGTH_SHORT, false);
                    error.show();
                    VdsAgent.showToast(error);
                } else {
                    // The tapped entry's type picks the SHARE_MEDIA inside share; for example, the
                    // second entry, WX_CIRCLE, shares to WEIXIN_CIRCLE.
                    UShareUtils.share(activity, title, describe, image, url, platform.type);
                }

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
        VdsAgent.showDialog(dialog);
    }


    /**
     * 活动的分享平台：微信，朋友圈，QQ，微博。没有QQ空间
     */
    public static void shareEventDialog(final Activity activity, final String title, final String describe, final String image, final String url) {
        // Four entries in a different order from the other dialogs, with QQ before Weibo, and with
        // no QZONE entry and no copy entry. Grid positions 0 to 3 map to these four.
        final List<USharePlatform> list = new ArrayList<>();
        list.add(new USharePlatform("微信", R.drawable.umeng_socialize_wechat, USharePlatformType.WX));
        list.add(new USharePlatform("朋友圈", R.drawable.umeng_socialize_wxcircle, USharePlatformType.WX_CIRCLE));
        list.add(new USharePlatform("QQ", R.drawable.umeng_socialize_qq, USharePlatformType.QQ));
        list.add(new USharePlatform("微博", R.drawable.umeng_socialize_sina, USharePlatformType.SINA));

        View contentView = View.inflate(activity, R.layout.um_dialog_share, null);
        final Dialog dialog = new Dialog(activity, R.style.BottomDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        GridView grid = (GridView) contentView.findViewById(R.id.grid);
        grid.setAdapter(new UShareDialogAdapter(list));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                USharePlatform platform = list.get(position);

                if (platform.type == null) {
                    SystemUtils.makeClipboard(activity, url);
                    Toast error = Toasty.success(activity, "复制成功", Toast.LENGTH_SHORT, false);
                    error.show();
                    VdsAgent.showToast(error);
                } else {
                    // Shares through the six-argument share, so success stays silent and error or
                    // cancel toasts.
                    UShareUtils.share(activity, title, describe, image, url, platform.type);
                }

                // The sheet closes after every tap, as in the other dialogs.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
        VdsAgent.showDialog(dialog);
    }


    /**
     * Calls release on the SDK instance obtained for this context. The login and share methods
     * here each fetch the instance anew through UMShareAPI.get rather than keeping one.
     */
    public static void release(Context context) {
        UMShareAPI.get(context).release();
    }
}
