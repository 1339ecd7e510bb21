/*
 * Hosts a lottery web page in a WebView and bridges its JavaScript to native share, address,
 * points and try-on screens. init builds the page URL from the host in the launch bundle, the user
 * token and an RSA-encrypted timestamp sign, then loads it; links to other hosts open in the
 * system browser. The page calls the Native object registered as "android", and calls that touch
 * the UI are posted to LooperHandler, which shows the draw result or share dialog, or starts
 * screens, on the main thread. A won prize's luckId waits in luckDrawId until the address screen
 * returns for request 1006, and loadAddree then submits it with the address.
 */
package com.dordatec.androidproject.activity.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.dordatec.core.net.RetrofitUtils;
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

/**
 * 应用广告页
 */

public class lotteryActivity extends BaseActivity implements UShareUtils.OnShareClickListener {

    //拼接url，用于跳转
    String urlIp;
    ProgressWebView mWebView;
    /**
     * Created in init before javascript2Java because Native forwards bridge calls through it;
     * since it is built on the main thread, its messages run there.
     */
    LooperHandler looperHandler;
    String url;

    RequestView mRequestView;

    /**
     * Prize id kept from a type-1 draw result and sent with the shipping address once the address
     * screen returns.
     */
    String luckDrawId;


    lotteryDialogView mlotteryDialogView;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK state held for this activity.
        UShareUtils.release(this);
    }

    @Override
    protected int getContentView() {

        return R.layout.activity_lottery;
    }

    @Override
    protected void load(boolean showDialog) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        SystemUtils.setStatusBarTextColor(getWindow(), true);
        // banner_id is used as the page's host, with a port if it has one; it both builds the URL
        // and decides which links stay in the WebView.
        Bundle bundle = getIntent().getBundleExtra("data");
        urlIp = bundle.getString("banner_id");
        looperHandler = new LooperHandler(this);
        mRequestView = (RequestView) findViewById(R.id.request);
        mRequestView.setEmptyDescription("暂无数据");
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
                // Steps back through the page's own history first and leaves the activity only
                // when there is none.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }

            }
        });

        mWebView = (ProgressWebView) findViewById(R.id.web);
        WebSettings settings = mWebView.getSettings();
        settings.setDomStorageEnabled(true);//支持DomStorage
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        settings.setSupportZoom(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
        // Registers the bridge before bindData loads the page, so the page's scripts find the
        // "android" object.
        javascript2Java();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Compares the link's authority with urlIp: the same host loads here, and any
                // other host goes to the system browser, as does every link when urlIp is null.
                // Returning true in both cases stops the WebView from navigating on its own.
                if (urlIp != null && urlIp.equals(Uri.parse(url).getAuthority())) {
                    mWebView.loadUrl(url);
                } else {
                    // 别的站点不在带 JS 接口的页面里打开，交给浏览器
                    SwitchUtils.toSystemBrowser(lotteryActivity.this, url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Covers the page with the failure state of the request overlay.
                mRequestView.setVisibility(View.VISIBLE);
                mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });


        bindData();

        // Each dialog button posts a message (0 share, 1 address, 2 points), so this work runs
        // through LooperHandler in the same way as the bridge calls.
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
        }, 1, this);
    }

    private void bindData() {
        User user = SharedUtils.getUser(this);
        // 与后台同一协议（正式环境是 https），不把 token 明文发出去
        url = Uri.parse(RetrofitUtils.baseUrl()).getScheme() + "://" + urlIp + "/index.html#/lottery?token=" + user.userToken;


        mWebView.setVisibility(View.VISIBLE);


        // The plain text is the current time in whole seconds, i.e. milliseconds divided by 1000
        // with the remainder dropped.
        String str = "create_time=" + System.currentTimeMillis() / 1000;   //原文
        String sign = null;
        // If encryption throws, sign stays null and the page is loaded anyway.
        try {
            sign = RSAUtil.encrypt(RSAUtil.getPublicKey(RSAUtil.publicKey), str);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String signUrl;
        // url already contains "?token=", so the "&" branch is the one taken here; the sign is
        // URL-encoded so the encrypted value stays a single query value.
        if (url.toString().contains("?")) {
            signUrl = url + "&sign=" + OkHttpUtils.toURLEncoded(sign);
        } else {
            signUrl = url + "?sign=" + OkHttpUtils.toURLEncoded(sign);
        }
        mWebView.loadUrl(signUrl);
    }


    private void javascript2Java() {
        aNative = new Native();
        aNative.setmLooperHandler(looperHandler);
        // The page reaches these methods as window.android; only methods annotated with
        // JavascriptInterface are callable from its scripts.
        mWebView.addJavascriptInterface(aNative, "android");
    }


    /**
     * Static, with a weak reference, so queued messages do not keep the activity alive; it turns
     * page and dialog events, keyed by msg.what, into main-thread actions.
     */
    private static class LooperHandler extends Handler {
        WeakReference<lotteryActivity> mWeakReference;

        LooperHandler(lotteryActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final lotteryActivity mlotteryActivity = mWeakReference.get();
            switch (msg.what) {
                case 0:
                    // Asks the page for its share data; evaluateJavascript returns the script's
                    // result JSON-encoded as a string.
                    mlotteryActivity.mWebView.evaluateJavascript("javascript:calledShareAction()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            // Strips every backslash and then the outer quotes, e.g.
                            // "{\"shareTitle\":\"a\"}" becomes "{"shareTitle":"a"}" and then
                            // {"shareTitle":"a"}, which Gson can parse.
                            String strBeforeDeal = value.replaceAll("\\\\", "");
                            String strAfterDeal = strBeforeDeal.substring(1, strBeforeDeal.length() - 1);
                            try {
                                Share share = new Gson().fromJson(strAfterDeal, Share.class);
                                AppLogUtils.e("share:" + share.shareTitle);
                                UShareUtils.shareDialog(mlotteryActivity, share.shareTitle, share.shareDescribe, share.shareImage, share.shareUrl, mlotteryActivity);
                            } catch (Exception e) {
                                Toasty.success(mlotteryActivity, "获取数据失败", Toast.LENGTH_SHORT, false).show();
                            }

                        }
                    });
                    break;
                case 1:
                    // Request code 1006 is the one onActivityResult checks before submitting the
                    // prize address.
                    SwitchUtils.toAddress(mlotteryActivity, 1006, 1);
                    break;
                case 2:
                    mlotteryActivity.startActivity(new Intent(mlotteryActivity, PointListActivity.class));
                    break;
                case 3:
                    String result = (String) msg.obj;
                    AppLogUtils.e("postStatusActionsss 抽奖结果回调:" + result);
                    // Status 1 with award type 1 keeps luckId for the address step and shows
                    // dialog state 1; type 2 shows state 2; status 2 shows state 4. The dialog is
                    // shown whatever the result.
                    LotteryResult model = new Gson().fromJson(result, LotteryResult.class);
                    if (model.status == 1) {
                        if (model.award.type == 1) {

                            mlotteryActivity.luckDrawId = model.award.luckId;
                            mlotteryActivity.mlotteryDialogView.setStatus(1, model.award.productIcon, model.award.productName);

                        } else if (model.award.type == 2) {
                            mlotteryActivity.mlotteryDialogView.setStatus(2, model.award.productIcon, model.award.productName);
                        }
                    } else if (model.status == 2) {
                        mlotteryActivity.mlotteryDialogView.setStatus(4, "", "");
                    }
                    mlotteryActivity.mlotteryDialogView.show();

                    break;
                case 4:
                    // Share data here comes straight from the page as plain JSON, so no unquoting
                    // is done, unlike case 0.
                    String ShareResult = (String) msg.obj;
                    Share share = new Gson().fromJson(ShareResult, Share.class);
                    UShareUtils.shareDialog(mlotteryActivity, share.shareTitle, share.shareDescribe, share.shareImage, share.shareUrl, mlotteryActivity);
                    break;
            }
        }
    }

    private void loadAddree(String address, String area, String luckDrawId, String contactPhone, String realName) {

        AppLogUtils.e("address：" + address + "contactPhone：" + contactPhone);

        // Keys are the names sent to the server, so contactPhone goes out as "phone"; the map is
        // serialized into a JSON request body.
        Map<String, Object> params = new HashMap<>();
        params.put("address", address);
        params.put("area", area);
        params.put("luckDrawId", luckDrawId);
        params.put("phone", contactPhone);
        params.put("realName", realName);

        String mRequestBody = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mRequestBody);

        mApiUtils.userDrawAddress(body, new DialogCallback<Object>(this, true) {
            @Override
            public void onResponse(Object data) {
                // After the address is stored, the dialog switches to state 5 and is shown again.
                mlotteryDialogView.setStatus(5, "", "");
                mlotteryDialogView.show();
            }

            @Override
            public void onFailure(boolean http) {
                super.onFailure(http);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the share SDK first, before the address check below.
        UShareUtils.onActivityResult(this, requestCode, resultCode, data);

        //收货地址
        if (requestCode == 1006 && resultCode == Activity.RESULT_OK) {

            // Only an OK result for request 1006 is read; the returned "data" bundle supplies the
            // address fields, while luckDrawId comes from the earlier draw result.
            Address address = new Address();

            Bundle addressBundle = data.getBundleExtra("data");
            address.address = addressBundle.getString("address");
            address.area = addressBundle.getString("area");
            address.contactPhone = addressBundle.getString("phone");
            address.contactPerson = addressBundle.getString("realName");

            loadAddree(address.address, address.area, luckDrawId, address.contactPhone, address.contactPerson);

        }

    }


    @Override
    protected String getViewName() {
        return getClass().getSimpleName() + "-广告";
    }

    Native aNative;
    String testColor = null;

    @Override
    public void share() {
        // When the share listener fires, tells the page to add a draw count and reports the share
        // to the server with no progress dialog, ignoring the response.
        mWebView.evaluateJavascript("javascript:sharedAddCountAction()", null);
        mApiUtils.shareAddDrawCount(new DialogCallback<Object>(this,false) {
            @Override
            public void onResponse(Object data) {

            }
        });
    }

    /**
     * Bridge methods run on a WebView worker thread, not the main thread, so UI work is either
     * posted to mLooperHandler or wrapped in runOnUiThread.
     */
    public class Native {

        LooperHandler mLooperHandler;

        public void setmLooperHandler(LooperHandler mLooperHandler) {
            this.mLooperHandler = mLooperHandler;
        }

        @JavascriptInterface
        public void toShare(String url) {
        }

        @JavascriptInterface
        public void toProductDetail(String result) {
            // Opens the detail screen for the product id parsed from the page's JSON, starting at
            // position 0.
            Product product = JSONUtils.fromJson(result, Product.class);
            SwitchUtils.toLipstickDetails(lotteryActivity.this, MySplitList.getCheckList(product.productId), 0);
        }

        @JavascriptInterface
        public void toColorTest(String json) {
            // Kept in a field because toTestColor may run later, once the permission result
            // arrives.
            testColor = json;
            // 桥接方法跑在 WebView 的线程上，权限提示框要在主线程弹
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkPermission();
                }
            });
        }

        @JavascriptInterface
        public void toAddress(String result) {
            SwitchUtils.toAddress(lotteryActivity.this);
        }

        @JavascriptInterface
        public void postStatusAction(String result) {
            // Draw results go to case 3 of LooperHandler, which updates and shows the dialog on
            // the main thread.
            Message msg = new Message();
            msg.obj = result;
            msg.what = 3;
            mLooperHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void shareAction(String result) {
            // The page's share JSON goes to case 4, which opens the share dialog directly.
            Message msg = new Message();
            msg.obj = result;
            msg.what = 4;
            mLooperHandler.sendMessage(msg);
        }
    }


    /**
     * 返回事件监听
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // System back also walks the page history first; when there is none, default handling
        // closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();//返回上个页面
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    private void toTestColor() {
        // Parses the JSON saved by toColorTest into a product list and opens the try-on screen
        // with it.
        ArrayList<Product> list = JSONUtils.fromJson(testColor, new TypeToken<ArrayList<Product>>() {
        });
        SwitchUtils.toTestColor(this, list, false);
    }

    private void checkPermission() {
        // GRANTED continues at once; DENIED asks the system and continues in
        // onRequestPermissionsResult; DENIED_TOO shows the settings dialog.
        switch (PermissionUtils.checkPermissionList(this, SplashActivity.PERMISSION_LIST)) {
            case GRANTED:
                toTestColor();
                break;
            case DENIED:
                ActivityCompat.requestPermissions(this, SplashActivity.PERMISSION_LIST, BaseSwitchUtils.REQUEST_CODE_PERMISSION);
                break;
            case DENIED_TOO:
                toSetting();
                break;
        }
    }

    private void toSetting() {
        // Neither back nor an outside tap dismisses the dialog; 去设置 opens this app's system
        // settings, and the other button only closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示")
                .setMessage(getString(R.string.app_name) + " 需要\n" +
                        "读写手机存储\n" +
                        "访问手机相机\n" +
                        "访问麦克风设备\n" +
                        "否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置!")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseSwitchUtils.toSystemAppSetting(lotteryActivity.this, getPackageName());
                    }
                }).setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(false).show();
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this screen's permission request is handled here: a full grant continues to the
        // try-on screen, and anything else shows the settings dialog.
        if (requestCode == BaseSwitchUtils.REQUEST_CODE_PERMISSION) {
            if (PermissionUtils.checkPermissionResult(grantResults)) {
                toTestColor();
            } else {
                toSetting();
            }
        }
    }
}
