/*
 * Hosts a lottery web page. It loads the URL from the "banner_id" extra with the user token and an
 * RSA-encrypted timestamp appended, and exposes a Native object to the page's JavaScript as
 * "android". Bridge calls that report a lottery result or share data become Messages for
 * LooperHandler, which parses them and drives the lottery dialog or the share sheet on the main
 * thread; the dialog's own buttons post messages 0 to 2 to the same handler. A won award of type 1
 * stores luckDrawId, which is later sent with the address returned under request code 1006. The
 * color-test bridge call keeps its body in testColorList so it survives a runtime permission
 * request.
 */
package com.dordatec.androidproject.activity.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.SplashActivity;
import com.dordatec.androidproject.activity.me.PointListActivity;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.Address;
import com.dordatec.androidproject.model.LotteryResult;
import com.dordatec.androidproject.model.Share;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.MySplitList;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.lotteryDialogView;
import com.dordatec.core.model.Product;
import com.dordatec.core.net.OkHttpUtils;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.BaseSwitchUtils;
import com.dordatec.core.util.JSONUtils;
import com.dordatec.core.util.PermissionUtils;
import com.dordatec.core.util.RSAUtil;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.view.ProgressWebView;
import com.dordatec.core.view.RequestView;
import com.dordatec.um.share.UShareUtils;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SummerActivity extends BaseActivity implements UShareUtils.OnShareClickListener {
    ProgressWebView mWebView;
    Native aNative;
    String luckDrawId;
    /**
     * Created in init on the main thread, so its messages are handled there; both the JS bridge
     * and the lottery dialog post to it.
     */
    LooperHandler looperHandler;
    RequestView mRequestView;
    /**
     * Page URL with the token appended, before the sign parameter is added.
     */
    String url;
    /**
     * Base page URL from the "banner_id" extra; its host also decides which links stay inside the
     * WebView.
     */
    String urlIp;
    lotteryDialogView mlotteryDialogView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share helper tied to this activity, which LooperHandler also passes as the
        // share listener.
        UShareUtils.release(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        SystemUtils.setStatusBarTextColor(getWindow(), true);
        Bundle data = getIntent().getBundleExtra("data");
        urlIp = data.getString("banner_id");
        looperHandler = new LooperHandler(this);
        mRequestView = findViewById(R.id.request);
        mRequestView.setEmptyDescription("暂无数据");
        // The empty state reloads the current page in place, while the failure state goes back
        // through load.
        mRequestView.setEmptyButtonClick("刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRequestView.setVisibility(View.GONE);
                mWebView.reload();
            }
        });
        mRequestView.setFailButtonClick("重新加载", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back button walks the WebView history first and closes the screen
                // only when no earlier page is left.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        mWebView = findViewById(R.id.web);
        WebSettings webSettings = mWebView.getSettings();
        // 开启DOM
        webSettings.setDomStorageEnabled(true);
        // 设置JS可用
        webSettings.setJavaScriptEnabled(true);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置WebView使用宽的视口
        webSettings.setUseWideViewPort(true);
        // 设置支持缩放
        webSettings.setSupportZoom(true);
        // 允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 页面自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // Registered before the first loadUrl in bindData, so the page's scripts can reach the
        // "android" object from the first load.
        javascript2Java();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Compares hosts only, so every path on the banner's host stays in this WebView
                // with the bridge attached. Returning true stops the WebView from handling the URL
                // itself beyond what is done here.
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(urlIp).getHost())) {
                    mWebView.loadUrl(url);
                } else {
                    // 别的站点不在带 JS 接口的页面里打开，交给浏览器
                    SwitchUtils.toSystemBrowser(SummerActivity.this, url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Shows the failure state over the page; its button hides it again.
                mRequestView.setVisibility(View.VISIBLE);
                mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        bindData();
        // The dialog callbacks only post what 0, 1 or 2, so the share, address and points actions
        // run inside LooperHandler.
        mlotteryDialogView = new lotteryDialogView(this, new lotteryDialogView.OnItemClickListener() {
            @Override
            public void share() {
                looperHandler.sendEmptyMessage(0);
            }

            @Override
            public void goAddress() {
                looperHandler.sendEmptyMessage(1);
            }

            @Override
            public void goIntegral() {
                looperHandler.sendEmptyMessage(2);
            }
        },1, SummerActivity.this);
    }

    private void bindData() {
        User user = SharedUtils.getUser(this);
        // Because "?token=" is added here, url always contains "?" when the sign is appended
        // below.
        url = urlIp + "?token=" + user.userToken ;
        AppLogUtils.e("bindData:"+urlIp);
        mWebView.setVisibility(View.VISIBLE);
        //签名传递给服务器验证
        String content = "create_time=" + System.currentTimeMillis() / 1000;
        String s = null;
        try {
            // Encrypted with the public key held in RSAUtil; on an exception the stack trace is
            // printed and s stays null.
            s = RSAUtil.encrypt(RSAUtil.getPublicKey(RSAUtil.publicKey), content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String signUrl = "";
        // With url built as above, this check is true and the first branch adds "&sign=" with the
        // URL-encoded cipher text; the else branch covers a url with no query.
        if (url.toString().contains("?")) {
            signUrl = url + "&sign=" + OkHttpUtils.toURLEncoded(s);
        } else {
            signUrl = url + "?" + "sign=" + OkHttpUtils.toURLEncoded(s);
        }
        AppLogUtils.e("bindData:"+urlIp);
        mWebView.loadUrl(signUrl);
    }

    //接收js传递的消息
    private void javascript2Java() {
        aNative = new Native();
        aNative.setmLooperHandler(looperHandler);
        // The page calls these methods as window.android plus the method name; only methods marked
        // @JavascriptInterface are reachable from it.
        mWebView.addJavascriptInterface(aNative, "android");
    }

    @Override
    protected String getViewName() {
        return getClass().getSimpleName() + "-广告";
    }

    /**
     * Sends the delivery address for the award named by luckDrawId as a JSON body with the keys
     * address, area, luckDrawId, phone and realName.
     */
    private void loadAddree(String address, String area, String luckDrawId, String contactPhone, String contactPerson) {
        AppLogUtils.e("address："+address+"contactPhone："+contactPhone);
        Map<String,Object> map=new HashMap<>();
        map.put("address",address);
        map.put("area",area);
        map.put("luckDrawId",luckDrawId);
        map.put("phone",contactPhone);
        map.put("realName",contactPerson);
        Gson gson = new Gson();
        String data=gson.toJson(map);
        MediaType de= MediaType.parse("application/json; charset=utf-8");
        RequestBody body=RequestBody.create(de,data);
        mApiUtils.userDrawAddress(body, new DialogCallback<Object>(this, true) {
            @Override
            public void onResponse(Object o) {
                // On success the dialog is reopened with status 5; on failure only the base
                // callback runs.
                mlotteryDialogView.setStatus(5, "", "");
                mlotteryDialogView.show();
            }

            @Override
            public void onFailure(boolean isCanceled) {
                super.onFailure(isCanceled);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the switch, so the share SDK receives every result whatever its request
        // code.
        UShareUtils.onActivityResult(this, requestCode, resultCode, data);
        switch (requestCode) {
            // 1006 is the request code LooperHandler uses when it opens the address screen from
            // the dialog.
            case 1006:
                if (resultCode == RESULT_OK) {
                    //添加成功
                    Address address = new Address();
                    Bundle bundle =data.getBundleExtra("data");
                    address.address=  bundle.getString("address");
                    address.area= bundle.getString("area");
                    address.contactPhone= bundle.getString("phone");
                    address.contactPerson= bundle.getString("realName");
                    // luckDrawId is whatever the last type 1 award stored; it is null if no such
                    // award has arrived since this activity was created.
                    loadAddree(address.address, address.area, luckDrawId, address.contactPhone, address.contactPerson);
                }
                break;
        }
    }

    @Override
    public void share() {
        // Tells the page and the server about the share separately; neither the script's return
        // value nor the server's response is used.
        mWebView.evaluateJavascript("javascript:sharedAddCountAction()",null);
        mApiUtils.shareAddDrawCount(new DialogCallback<Object>(SummerActivity.this, false) {
            @Override
            public void onResponse(Object value) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the on-screen back button: web history
        // first, then the default handling.
        if((keyCode == KeyEvent.KEYCODE_BACK)&&mWebView.canGoBack()){
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bridge object exposed to the page. Its methods run on a WebView background thread, so calls
     * that touch the dialog are passed through mLooperHandler as Messages.
     */
    public class Native {
        LooperHandler mLooperHandler;

        public void setmLooperHandler(LooperHandler mLooperHandler) {
            this.mLooperHandler = mLooperHandler;
        }

        @JavascriptInterface
        public void toAddress(String flag) {
            SwitchUtils.toAddress(SummerActivity.this);
        }

        @JavascriptInterface
        public void toProductDetail(String id) {
            // The argument is parsed as a JSON Product, not used as a bare id; only its productId
            // field is passed on.
            Product product = JSONUtils.fromJson(id, Product.class);
            SwitchUtils.toLipstickDetails(SummerActivity.this, MySplitList.getCheckList(product.productId), 0);
        }

        @JavascriptInterface
        public void toColorTest(final String body) {
            // Stored on the activity because a permission request may come first, and
            // onRequestPermissionsResult reads it back from there.
            SummerActivity.this.testColorList=body;
            // 桥接方法跑在 WebView 的线程上，权限提示框要在主线程弹
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkPermission(body);
                }
            });
        }

        @JavascriptInterface
        public void postStatusAction(String flag) {
            // what 3 carries the raw JSON lottery result to the handler, which parses it on the
            // main thread.
            Message msg = new Message();
            msg.obj = flag;
            msg.what = 3;
            mLooperHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void shareAction(String flag) {
            // what 4 carries share JSON that the handler parses into a Share before opening the
            // share sheet.
            Message msg = new Message();
            msg.obj = flag;
            msg.what = 4;
            mLooperHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void joinAction(String body) {
            // The body is passed on unparsed.
            SwitchUtils.toReleaseSelector(SummerActivity.this,body);
        }

        @JavascriptInterface
        public void toShare(String postId) {
        }
    }
    /**
     * Static and holding only a WeakReference, so pending messages do not keep the activity itself
     * reachable.
     */
    private static class LooperHandler extends Handler{
        WeakReference<SummerActivity> mWeakReference;
        LooperHandler(SummerActivity activity){
            mWeakReference=new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SummerActivity mlotteryActivity = mWeakReference.get();
            switch (msg.what) {
                case 0:
                    // Asks the page for its share data; evaluateJavascript delivers the script's
                    // return value JSON-encoded as a string.
                    mlotteryActivity.mWebView.evaluateJavascript("javascript:calledShareAction()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            // Undoes that encoding by dropping every backslash and then the first
                            // and last character; for example "{\"t\":\"x\"}" in quotes becomes
                            // {"t":"x"}. Backslashes inside the data itself are dropped as well.
                            value = value.replaceAll("\\\\", "");
                            value = value.substring(1, value.length() - 1);
                            try {
                                Gson gson = new Gson();
                                Share share = gson.fromJson(value, Share.class);
                                AppLogUtils.e("share:" + share.shareTitle);
                                UShareUtils.shareDialog(mlotteryActivity, share.shareTitle, share.shareDescribe, share.shareImage, share.shareUrl, mlotteryActivity);
                            } catch (Exception e) {
                                Toasty.success(mlotteryActivity, "获取数据失败", Toast.LENGTH_SHORT, false).show();
                            }

                        }
                    });
                    break;
                case 1:
                    // Opens the address screen for result 1006, which is answered in
                    // onActivityResult.
                    SwitchUtils.toAddress(mlotteryActivity,1006,1);
                    break;
                case 2:
                    mlotteryActivity.startActivity(new Intent(mlotteryActivity, PointListActivity.class));
                    break;
                case 3:
                    String str=(String)msg.obj;
                    AppLogUtils.e("postStatusActionsss 抽奖结果回调:"+str);
                    LotteryResult lotteryResult = new Gson().fromJson(str, LotteryResult.class);
                    // Status 1 with award type 1 keeps the luckId for the later address upload and
                    // sets dialog status 1. Award type 2 sets status 2 without keeping an id.
                    // Result status 2 maps to dialog status 4.
                    if(lotteryResult.status==1){
                        if(lotteryResult.award.type==1){
                            mlotteryActivity.luckDrawId = lotteryResult.award.luckId;
                            mlotteryActivity.mlotteryDialogView.setStatus(1, lotteryResult.award.productIcon, lotteryResult.award.productName);
                        }else if(lotteryResult.award.type==2){
                            mlotteryActivity.mlotteryDialogView.setStatus(2, lotteryResult.award.productIcon, lotteryResult.award.productName);
                        }
                    }else if(lotteryResult.status==2){
                        mlotteryActivity.mlotteryDialogView.setStatus(4, "", "");
                    }
                    // Shown for every result, so an unmatched status or award type shows the
                    // dialog in whatever state it was last given.
                    mlotteryActivity.mlotteryDialogView.show();
                    break;
                case 4:
                    String shareData =(String)msg.obj;
                    // This share data is parsed as received, unlike case 0, where the script's
                    // return value is unescaped first.
                    Share share = new Gson().fromJson(shareData, Share.class);
                    UShareUtils.shareDialog(mlotteryActivity, share.shareTitle, share.shareDescribe, share.shareImage, share.shareUrl, mlotteryActivity);
                    break;
            }
        }
    }

    /**
     * Color-test body kept between toColorTest and the permission result.
     */
    private String testColorList = null;

    private void toTestColor(String data) {
        // The body is a JSON array of products, parsed through a TypeToken so that the element
        // type of the list is kept.
        ArrayList<Product> list = JSONUtils.fromJson(data,
                new com.google.gson.reflect.TypeToken<ArrayList<Product>>() {
                });
        SwitchUtils.toTestColor(this,list,false);
    }
    private void checkPermission(String body) {
        // Granted opens the color test directly, DENIED asks again under REQUEST_CODE_PERMISSION,
        // and DENIED_TOO goes straight to the settings hint.
        switch (PermissionUtils.checkPermissionList(this, SplashActivity.PERMISSION_LIST)) {
            case GRANTED:
                toTestColor(body);
                break;
            case DENIED:
                ActivityCompat.requestPermissions(SummerActivity.this, SplashActivity.PERMISSION_LIST, BaseSwitchUtils.REQUEST_CODE_PERMISSION);
                break;
            case DENIED_TOO:
                toSetting();
                break;
        }
    }

    private void toSetting() {
        // Cannot be dismissed by back or by an outside touch; the negative button only closes it,
        // and the positive one opens this app's system settings page.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(getString(R.string.app_name) + " 需要\n" +
                        "读写手机存储\n" +
                        "访问手机相机\n" +
                        "访问麦克风设备\n" +
                        "否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置!")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseSwitchUtils.toSystemAppSetting(SummerActivity.this, getPackageName());
                    }
                })
                .setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(false);
        AlertDialog mPermissionHintDialog = builder.show();
        mPermissionHintDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request made in checkPermission is handled here;
        // PermissionUtils.checkPermissionResult decides from grantResults, and a refusal shows the
        // settings hint.
        if (requestCode == BaseSwitchUtils.REQUEST_CODE_PERMISSION) {
            if (PermissionUtils.checkPermissionResult(grantResults)) {
                toTestColor(testColorList);
            } else {
                toSetting();
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lottery;
    }

    @Override
    protected void load(boolean showProgress) {
    }
}
