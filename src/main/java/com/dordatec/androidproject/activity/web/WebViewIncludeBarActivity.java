/*
 * Shows a web page under a title bar and lets the page drive native screens, address picking,
 * sharing and payment through a JavaScript bridge named "android". The start URL from the intent
 * gets a sign parameter, an RSA-encrypted creation time, before loading. Bridge methods run off
 * the main thread, so anything touching UI is posted to LooperHandler or runOnUiThread. Purchases
 * post JSON to the API, and the returned WeChat or Alipay parameters go to that SDK. Payment
 * outcomes arrive as EventBus EventPlayResult events or from the Alipay worker thread, and both
 * pass through LooperHandler to showPayDialog. EventBus registration in init is undone in
 * onDestroy.
 */
package com.dordatec.androidproject.activity.web;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.SplashActivity;
import com.dordatec.androidproject.activity.product.LipstickDetailsActivity;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.Address;
import com.dordatec.androidproject.model.AppPaymentResult;
import com.dordatec.androidproject.model.EventPlayResult;
import com.dordatec.androidproject.model.News;
import com.dordatec.androidproject.model.Share;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.model.WebJsonContent;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.LoginUtils;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.PaymentResultDialogView;
import com.dordatec.core.model.Product;
import com.dordatec.core.net.OkHttpUtils;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.BaseSwitchUtils;
import com.dordatec.core.util.PermissionUtils;
import com.dordatec.core.util.RSAUtil;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.um.share.UShareUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for the back and share buttons, and as the share listener handed
 * to UShareUtils.shareDialog.
 */
public class WebViewIncludeBarActivity extends BaseActivity implements UShareUtils.OnShareClickListener, View.OnClickListener {

    private WebView webView;
    private String title;
    /**
     * Read from the "payMode" extra with default 0. Only the repay branch of buyNow reads it: 1
     * uses the WeChat response, 2 the Alipay response, and any other value does nothing.
     */
    int payMode; //支付方式
    /**
     * Sent as "orderNo" in the repay request when buyNow receives empty data.
     */
    String orderNo; //保存订单号

    public static final int TO_WEB_PRODUCT_DETAILS = 1;
    public static final int TO_SHAER = 2;

    /**
     * Sent both for EventBus play 0 and for Alipay resultStatus "9000". It leads to
     * showPayDialog(1), whose dismissal finishes this screen.
     */
    public static final int SDK_PAY_FLAG = 666;
    /**
     * Sent for EventBus play -1 and Alipay resultStatus "4000". It leads to showPayDialog(0),
     * which leaves the screen open.
     */
    public static final int SDK_PAY_FLAG_FAILURE = 555;

    private LooperHandler looperHandler;
    /**
     * Holds the activity through a WeakReference so queued messages do not keep it alive. It is
     * built in initView on the main thread, so handleMessage runs there and can touch views.
     */
    private static class LooperHandler extends Handler {
        WeakReference<WebViewIncludeBarActivity> mWeakReference;
        LooperHandler(WebViewIncludeBarActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            WebViewIncludeBarActivity activity = mWeakReference.get();

            switch (msg.what) {
                case TO_WEB_PRODUCT_DETAILS:
                    // msg.obj is the raw JSON string from calledClickProductAction. stringToGson
                    // returns null for empty text, and toWebProductDetails ignores null.
                    activity.toWebProductDetails(activity.stringToGson((String) msg.obj, WebJsonContent.class));
                    break;
                case SDK_PAY_FLAG:
                    activity.showPayDialog(1);
                    break;
                case SDK_PAY_FLAG_FAILURE:
                    activity.showPayDialog(0);
                    break;
            }
        }
    }

    /**
     * Delivered on the main thread. 0 and -1 go through looperHandler, the same path as the Alipay
     * result. -2 is only logged, and any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlayResult eventPlayResult){
        switch (eventPlayResult.play){
            case 0:
                looperHandler.sendEmptyMessage(SDK_PAY_FLAG);
                break;
            case -1:
                looperHandler.sendEmptyMessage(SDK_PAY_FLAG_FAILURE);
                break;
            case -2:
                AppLogUtils.e("用户取消");
                break;
        }
    }

    /**
     * From the "product_id" extra, default 0. It is the path id in both payment requests and the
     * product passed to the comments screen.
     */
    private long productId;   //保存商品id

    @Override
    protected void init(Bundle savedInstanceState) {
        SystemUtils.setStatusBarTextColor(getWindow(), true);
        EventBus.getDefault().register(this);

        initView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        // Created before the page loads, because bridge methods post to it as soon as page script
        // runs.
        looperHandler = new LooperHandler(this);

        title = getIntent().getStringExtra("title");
        final TextView nameTv = findViewById(R.id.tv_title);
        if (title != null) {
            nameTv.setText(title);
        }

        //初始化WebView
        String url = getIntent().getStringExtra("url");

        orderNo = getIntent().getStringExtra("orderNo");
        payMode = getIntent().getIntExtra("payMode", 0);

        AppLogUtils.e("url:" + url);
        productId = getIntent().getLongExtra("product_id", 0);
        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        javascript2Java();
        // Host of the unsigned start URL. Appending the sign parameter does not change it, so it
        // matches the pages loaded later.
        final String pageHost = Uri.parse(url).getHost();
        //让webView在当前页面内加载同一站点的链接
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in both branches stops the WebView's own navigation. A link on
                // the same host is loaded explicitly here and keeps the bridge, while a link to
                // any other host opens in the system browser.
                if (TextUtils.equals(Uri.parse(url).getHost(), pageHost)) {
                    view.loadUrl(url);
                } else {
                    // 别的站点不在带 JS 接口的页面里打开，交给浏览器
                    SwitchUtils.toSystemBrowser(WebViewIncludeBarActivity.this, url);
                }
                return true;
            }
        });


        //加签名
        String toSign = "create_time=" + System.currentTimeMillis() / 1000;
        // The plaintext is create_time=<whole seconds>, because dividing milliseconds by 1000
        // drops the fraction. If encryption throws, the stack trace is printed and sign stays
        // null.
        String sign = null;
        try {
            sign = RSAUtil.encrypt(RSAUtil.getPublicKey(RSAUtil.publicKey), toSign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String signUrl = null;
        // Chooses the separator by whether a query already exists. For example, a URL ending in
        // "?a=1" becomes "?a=1&sign=…" and one without a query becomes "?sign=…".
        if(url.contains("?")){
            signUrl= url + "&sign=" + OkHttpUtils.toURLEncoded(sign);
        }else{
            signUrl= url + "?sign=" + OkHttpUtils.toURLEncoded(sign);
        }

        AppLogUtils.e("bindData:"+url);
        AppLogUtils.e("signUrl:"+signUrl);
        webView.loadUrl(signUrl);

        findViewById(R.id.ib_back).setOnClickListener(this);

        // The share button is made visible and wired only when the "shaer" extra is exactly 1.
        int shaer = getIntent().getIntExtra("shaer", 0);
        if(shaer == 1){
            findViewById(R.id.ib_share).setVisibility(View.VISIBLE);
            findViewById(R.id.ib_share).setOnClickListener(this);
        }
    }

    @Override
    protected int getContentView() {
        // initView looks up tv_title, webView, ib_back and ib_share, so this layout must provide
        // them.
        return R.layout.ac_agreement;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_share:
                shareAction();
                break;
        }
    }

    /**
     * Registered under the name "android" by javascript2Java, so page script calls these as
     * android.methodName(...). They run on a WebView thread, not the main thread.
     */
    private class Native {
        //商品详情
        @JavascriptInterface
        public void calledClickProductAction(String data) {
            AppLogUtils.e("calledClickProductAction:" + data);

            // Posted to the handler instead of called directly, because toWebProductDetails starts
            // login and navigation, which need the main thread.
            Message msg = new Message();
            msg.what = TO_WEB_PRODUCT_DETAILS;
            msg.obj = data;
            looperHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void calledGoServiceAction() {
            SwitchUtils.toCommentsActivity(WebViewIncludeBarActivity.this, 1, productId);
        }

        //去评价
        @JavascriptInterface
        public void calledGoCommentAction(String data) {

            // Expects a JSON object whose itemId and supplierId are strings of digits. They are
            // cast to String and then parsed with Long.valueOf.
            Map map = JSON.parseObject(data, Map.class);

            String itemId = (String) map.get("itemId");
            String supplierId = (String) map.get("supplierId");

            SwitchUtils.toNewsComment(WebViewIncludeBarActivity.this, 123456L, Long.valueOf(itemId), Long.valueOf(supplierId), true);
        }

        //试妆
        @JavascriptInterface
        public void calledGoTestMakeupAction(String data) {
            AppLogUtils.e("AR试妆:" + data);
            // Kept in a field because checkPermission has no parameter and toTestColor reads the
            // product JSON from here.
            testColorStr = data;
            // 桥接方法跑在 WebView 的线程上，权限提示框要在主线程弹
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkPermission();
                }
            });
        }

        //去地址列表
        @JavascriptInterface
        public void calledGoAddressAction() {
            // Request code 1006 matches the check in onActivityResult, which passes the chosen
            // address back to the page.
            SwitchUtils.toAddress(WebViewIncludeBarActivity.this, 1006, 1);
        }

        //去购买
        @JavascriptInterface
        public void calledGoBuyAction(String data) {
            // Non-empty data creates a new order. calledPayByOrderNoAction passes "" to reach the
            // repay-by-orderNo branch instead.
            buyNow(data);
        }

        //笔记详情
        @JavascriptInterface
        public void calledGoNoteAction(String noteId) {
            AppLogUtils.e("noteId:"+noteId);
            // Expects page and index as JSON integers (cast to Integer), productId as a string of
            // digits, and list as an array of News. index picks the tapped note and must lie
            // within the list.
            Map noteId0 = JSON.parseObject(noteId, Map.class);

            Integer page = (Integer) noteId0.get("page");
            Integer index = (Integer) noteId0.get("index");
            String productId = (String) noteId0.get("productId");

            List<News> mNews = JSONObject.parseArray((noteId0.get("list")).toString(), News.class);


            // Static field, so the value stays visible to LipstickDetailsActivity code after this
            // screen hands off.
            LipstickDetailsActivity.makeupNotesProductId = Long.valueOf(productId);

            ArrayList<News> newsList = new ArrayList<>();
            newsList.addAll(mNews);


            // The tapped note's newsFlag picks the last argument: 2 passes 1, and anything else
            // passes 0. All other arguments are the same in both calls.
            if(mNews.get(index).newsFlag == 2){
                SwitchUtils.toFixedNewsDetailActivity(WebViewIncludeBarActivity.this, index, newsList, 2, 0L, 3, page, 1L, "", 1);
            }else{
                SwitchUtils.toFixedNewsDetailActivity(WebViewIncludeBarActivity.this, index, newsList, 2, 0L, 3, page, 1L, "", 0);
            }
        }

        //个人中心
        @JavascriptInterface
        public void calledGoPersonalCenterAction(String data) {
            User bean = new User();
            // data is the user id as a decimal string.
            bean.userId = Long.valueOf(data);
            SwitchUtils.toUser(WebViewIncludeBarActivity.this, bean, SwitchUtils.REQUEST_CODE_USER);
        }

        //支付
        @JavascriptInterface
        public void calledPayByOrderNoAction() {
            buyNow("");
        }
    }

    @Override
    protected void load(boolean isRefresh) {

    }

    /**
     * Does nothing for null content. Otherwise it waits for the login interceptor's callback, then
     * opens another instance of this activity titled with the brand name for the product.
     */
    private void toWebProductDetails(final WebJsonContent mWebJsonContent) {

        if(mWebJsonContent != null){
            //判断有无登录
            SwitchUtils.toLoginWithIntercept(this, new LoginUtils.OnLoginListener() {
                @Override
                public void onResult() {
                    //登录完成 返回
                    String url;
                    String token = SharedUtils.getUser(WebViewIncludeBarActivity.this).userToken;

                    if(TextUtils.isEmpty(token)){
                        // The stored detail address must already carry a query, since parameters
                        // are appended with "&". The token is added only when the saved user has
                        // one.
                        url = SharedUtils.getsNapUpdetailsAddress(WebViewIncludeBarActivity.this)+"&productId=" + mWebJsonContent.productId;

                    }else{
                        url = SharedUtils.getsNapUpdetailsAddress(WebViewIncludeBarActivity.this)+"&productId=" + mWebJsonContent.productId + "&token=" + token;
                    }

                    SwitchUtils.toWebViewIncludeBarActivity(WebViewIncludeBarActivity.this, mWebJsonContent.brandName, url, 1, mWebJsonContent.productId);
                }
            });
        }
    }

    //分享
    @Override
    public void share() {
    }
    private void shareAction(){
        // Runs the page's shareAction() and receives its return value JSON-encoded as a string
        // literal.
        webView.evaluateJavascript("javascript:shareAction()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                AppLogUtils.e("share:"+value);
                // Unwraps the string literal. For example, "{\"shareTitle\":\"x\"}" loses its
                // backslashes and then its first and last characters, leaving {"shareTitle":"x"}.
                // A value that is not such JSON makes the parse throw, which is caught and logged
                // below.
                String svalue = value.replaceAll("\\\\", "");
                svalue = svalue.substring(1, svalue.length()-1);

                try {
                    Share share = stringToGson(svalue, Share.class);
                    if(share != null){
                        UShareUtils.shareDialog(WebViewIncludeBarActivity.this,
                                share.shareTitle,
                                share.shareDescribe,
                                share.shareImage,
                                share.shareUrl,
                                WebViewIncludeBarActivity.this);
                    }
                } catch (Exception e) {
                    AppLogUtils.e("share:"+e.toString());
                }
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded for every result before the address check, so share SDK callbacks still
        // arrive.
        UShareUtils.onActivityResult(this, requestCode, resultCode, data);
        // Result of the address picker started with code 1006. Its fields come from the "data"
        // bundle in the returned intent.
        if (requestCode == 1006 && resultCode == RESULT_OK) {
            Address address = new Address();

            final Bundle extras = data.getBundleExtra("data");
            address.addressId = extras.getLong("address_id");
            address.contactPhone = extras.getString("phone");
            address.contactPerson = extras.getString("realName");
            address.address = extras.getString("address");

            //javascript:setAddressInfoAction(收货地址id[Long类型]，收货联系人名称，收货地址联系手机号，收货地址信息)
            setAddressInfoAction(address.addressId, address.contactPerson, address.contactPhone, address.address);
        }
    }
    private void setAddressInfoAction(Long addressId, String contactPerson, String contactPhone, String address){
        // Passes all four values as single-quoted JS strings, including the numeric id. A null
        // text field goes through escapeJs unchanged, and string concatenation then writes it as
        // 'null'.
        String url = "javascript:setAddressInfoAction('"+addressId+"','"+escapeJs(contactPerson) +"','"+escapeJs(contactPhone) +"','"+escapeJs(address) +"')";
        webView.loadUrl(url);
    }

    //转义后放入单引号包裹的js字符串
    private static String escapeJs(String value){
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the ones added for quotes are not doubled again. For
        // example, a\b'c becomes a\\b\'c.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    private void buyNow(String data){

        AppLogUtils.e("buyNow:"+data+" productId:"+productId);

        if(!TextUtils.isEmpty(data)){
            // The new-order branch takes payMode from the page's JSON, not from the payMode field.
            final WebJsonContent mWebJsonContent = stringToGson(data, WebJsonContent.class);
            //创建订单
            Map<String, Object> params = new HashMap<>();
            params.put("addressId", mWebJsonContent.addressId);
            params.put("buyNum", mWebJsonContent.buyNum);
            params.put("payMode", mWebJsonContent.payMode);

            Gson gson = new Gson();

            String strJson = gson.toJson(params);
            // Sends addressId, buyNum and payMode as a JSON body to the goods-shelf buy endpoint
            // for this productId.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strJson);

            mApiUtils.goodsShelfBuy(productId, requestBody, new DialogCallback<AppPaymentResult>(this, true) {
                @Override
                public void onResponse(AppPaymentResult result) {
                    switch (mWebJsonContent.payMode) {
                        case 1:
                            if(result != null && result.frontSubmitForm != null && result.frontSubmitForm.wxPayRes != null){
                                // wxPayRes is a JSON string whose keys intWXSDK reads into a
                                // PayReq.
                                Map params = JSON.parseObject(result.frontSubmitForm.wxPayRes, Map.class);
                                intWXSDK(params);
                            }else{
                                final Toast toast = Toasty.success(WebViewIncludeBarActivity.this, "创建订单失败，请稍候重试！", Toast.LENGTH_SHORT, false);
                                toast.show();
                            }
                            break;
                        case 2:
                            if(result != null && result.frontSubmitForm != null && result.frontSubmitForm.aliPayRes != null){
                                aliPay(result.frontSubmitForm.aliPayRes);
                            }else{
                                final Toast toast = Toasty.success(WebViewIncludeBarActivity.this, "创建订单失败，请稍候重试！", Toast.LENGTH_SHORT, false);
                                toast.show();
                            }
                            break;
                    }
                }

                @Override
                public void onFailure(boolean isSpecialProcessing) {
                    super.onFailure(isSpecialProcessing);
                }
            });

        }else{
            //去支付
            Map<String, Object> params = new HashMap<>();
            // The repay branch sends only orderNo, and its response switch uses the payMode field
            // taken from the intent.
            params.put("orderNo", orderNo);


            Gson gson = new Gson();

            String strJson = gson.toJson(params);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strJson);

            mApiUtils.rePayment(productId, requestBody, new DialogCallback<AppPaymentResult>(this, true) {
                @Override
                public void onResponse(AppPaymentResult result) {
                    switch (payMode) {
                        case 1:
                            if(result != null && result.frontSubmitForm != null && result.frontSubmitForm.wxPayRes != null){
                                Map params = JSON.parseObject(result.frontSubmitForm.wxPayRes, Map.class);
                                intWXSDK(params);
                            }else{
                                final Toast toast = Toasty.success(WebViewIncludeBarActivity.this, "获取订单失败，请稍候重试！", Toast.LENGTH_SHORT, false);
                                toast.show();
                            }
                            break;
                        case 2:
                            if(result != null && result.frontSubmitForm != null && result.frontSubmitForm.aliPayRes != null){
                                aliPay(result.frontSubmitForm.aliPayRes);
                            }else{
                                final Toast toast = Toasty.success(WebViewIncludeBarActivity.this, "获取订单失败，请稍候重试！", Toast.LENGTH_SHORT, false);
                                toast.show();
                            }
                            break;
                    }
                }

                @Override
                public void onFailure(boolean isSpecialProcessing) {
                    super.onFailure(isSpecialProcessing);
                }
            });
        }
    }
    //json 转 gson
    private <T> T stringToGson(String json, Class<T> beanObject) {
        // Returns null for null or empty text, so callers must expect null results.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();

        return gson.fromJson(json, beanObject);
    }

    //js 与 java交互
    private void javascript2Java() {
        webView.addJavascriptInterface(new Native(), "android");
    }


    @Override
    protected String getViewName() {
        return title;
    }

    @Override
    protected void onDestroy() {
        // Teardown removes pending handler messages so no showPayDialog runs after destroy, and
        // unregisters from EventBus. File.delete removes the cache directory only if it is already
        // empty.
        super.onDestroy();
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.destroy();
        looperHandler.removeCallbacksAndMessages(null);

        getCacheDir().delete();

        EventBus.getDefault().unregister(this);
    }

    private String testColorStr;
    //试妆
    private void toTestColor(){
        // Opens try-on with the single product parsed from the page's JSON, or with an empty list
        // when no data was stored.
        if(!TextUtils.isEmpty(testColorStr)){
            Product mProduct = stringToGson(testColorStr, Product.class);
            final ArrayList<Product> mProducts = new ArrayList<>();
            mProducts.add(mProduct);
            SwitchUtils.toTestColor(this, mProducts, false);
        }else{
            SwitchUtils.toTestColor(this, new ArrayList<Product>(), false);
        }
    }

    private void checkPermission(){
        // GRANTED opens try-on at once, DENIED asks for the permissions, and DENIED_TOO shows the
        // dialog that leads to system settings.
        switch (PermissionUtils.checkPermissionList(this, SplashActivity.PERMISSION_LIST)){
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

    private void toSetting(){
        // The dialog cannot be dismissed by back or by touching outside, so the user must choose a
        // button. "暂不设置" only closes it.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(getString(R.string.app_name) + " 需要\n读写手机存储\n访问手机相机\n访问麦克风设备\n否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置!")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseSwitchUtils.toSystemAppSetting(WebViewIncludeBarActivity.this, getPackageName());
                    }
                })
                .setNegativeButton("暂不设置", null)
                .setCancelable(false);
        AlertDialog mAlertDialog = mBuilder.show();
        mAlertDialog.setCanceledOnTouchOutside(false);
    }


    //微信支付
    private void intWXSDK(Map<String, Object> params){
        // Fills a PayReq from the server map keys partnerid, prepayid, package, noncestr,
        // timestamp and sign. partnerid and timestamp use String.valueOf in case they arrive as
        // numbers, while the rest are cast to String. The app is registered before sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = String.valueOf(params.get("partnerid"));
        request.prepayId= (String) params.get("prepayid");
        request.packageValue = (String) params.get("package");
        request.nonceStr= (String) params.get("noncestr");
        request.timeStamp= String.valueOf(params.get("timestamp"));
        request.sign= (String) params.get("sign");
        api.sendReq(request);
    }
    //支付宝支付
    private void aliPay(final String orderInfo){

        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and reports back
        // through looperHandler. Only "9000" and "4000" send a message, and other statuses show
        // nothing.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(WebViewIncludeBarActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                if(("9000").equals(result.get("resultStatus"))){

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    looperHandler.sendMessage(msg);

                }else if(("4000").equals(result.get("resultStatus"))){
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG_FAILURE;
                    looperHandler.sendMessage(msg);
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * payModes 1 is the success dialog, whose dismissal finishes this activity, and 0 keeps it
     * open. The dialog's item opens EventsWebViewActivity with the stored fission URL plus token,
     * userId and the URI-encoded nickname.
     */
    public void showPayDialog(int payModes) {
        final PaymentResultDialogView mPaymentResultDialogView = new PaymentResultDialogView(this, payModes, new PaymentResultDialogView.OnItemClickListener() {
            @Override
            public void onItemClick() {
                User bean = SharedUtils.getUser(WebViewIncludeBarActivity.this);

                String acName = SharedUtils.getFissionURL(WebViewIncludeBarActivity.this) + "?token=" + bean.userToken + "&userId=" + bean.userId + "&nickName=" + Uri.encode(bean.userNickname);

                Intent intent = new Intent(WebViewIncludeBarActivity.this, EventsWebViewActivity.class);
                intent.putExtra("url", acName);
                startActivity(intent);
            }
        });
        mPaymentResultDialogView.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (payModes == 1) {
                    finish();
                }
            }
        });
        mPaymentResultDialogView.show();
    }
}
