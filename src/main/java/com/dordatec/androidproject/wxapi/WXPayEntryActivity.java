/*
 * Receives WeChat SDK callbacks, reports payment results and then closes. onCreate and onNewIntent
 * pass the launching intent to the IWXAPI, which calls back onReq or onResp. Each callback calls
 * finish(), so the activity exists only for a single callback. A payment response (type 5) is
 * posted as an EventPlayResult carrying the SDK error code on the default EventBus, where other
 * screens receive it.
 */
package com.dordatec.androidproject.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.model.EventPlayResult;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理微信 支付结果回调activity
 *
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Log tag used only for the payment-finished line; the other logs use a literal tag.
     */
    private static String TAG = "MicroMsg.WXEntryActivity";
    private IWXAPI api;
    private MyHandler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The IWXAPI must exist before handleIntent is called here and in onNewIntent.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        handler = new MyHandler(this);

        // handleIntent parses the intent and calls onReq or onResp; an exception is only printed,
        // so onCreate still completes.
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent() calls return this new callback
        // rather than the first one.
        setIntent(intent);

        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("WXPayEntryActivity", "onReq");
        switch (baseReq.getType()) {
            // 3: 微信请求获取消息
            case 3:
                goToGetMsg();
                break;
            // 4: 微信请求展示消息
            case 4:
                goToShowMsg((ShowMessageFromWX.Req) baseReq);
                break;
            default:
                break;
        }
        // Every request type, including ones the switch ignores, closes the activity.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {

        Log.e("WXPayEntryActivity", "onResp" + baseResp.getType());
        Log.e("WXPayEntryActivity", "onResp" + baseResp.errStr);
        Log.e("WXPayEntryActivity", "onResp" + baseResp.errCode);

        // 5: 微信支付返回结果
        if (baseResp.getType() == 5) {
            Log.e(TAG, "onPayFinish,errCode=" + baseResp.errCode);
            // Only the raw errCode is forwarded; subscribers decide what success or failure means.
            EventBus.getDefault().post(new EventPlayResult(baseResp.errCode));
        }

        // Non-payment responses are logged and the activity closes without posting anything.
        finish();
    }

    private void goToGetMsg() {
        finish();
    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        finish();
    }

    /**
     * A static nested class holding only a weak reference, so messages queued on it do not keep
     * the activity from being collected.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<WXPayEntryActivity> wxEntryActivityWeakReference;

        public MyHandler(WXPayEntryActivity activity) {
            wxEntryActivityWeakReference = new WeakReference<WXPayEntryActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.e("WXPayEntryActivity", "handleMessage");
            int what = msg.what;
        }
    }
}
