/*
 * Retrofit callback base with the same hook sequence as BackstageCallback: onStart, then
 * onResponse(T) or onFailure(boolean), then onFinish once per path. It is keyed on the envelope's
 * status field instead of code, and a missing status or failed HTTP response is only logged, with
 * no toast. Status 200 delivers data, 300 clears the user and returns to the main screen, and
 * other statuses may show the server message. DialogCallback builds its loading dialog on this
 * class.
 */
package com.dordatec.androidproject.net;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.EventLogin;
import com.dordatec.androidproject.util.OneClickLoginUtils;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.model.Result;
import com.dordatec.core.util.AppLogUtils;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class HintCallback<T> implements Callback<Result<T>> {

    protected Context mContext;

    public HintCallback(Context context) {
        mContext = context;
        onStart();
    }

    @Override
    public void onResponse(Call<Result<T>> call, Response<Result<T>> response) {
        if (response.isSuccessful() && response.body() != null) {
            Result result = response.body();
            // Logs the whole body through its toString at error level on every successful HTTP
            // response.
            AppLogUtils.e("body:" + result);
            // A missing status counts as failure and finishes here, because the return skips the
            // shared onFinish below.
            if (result.status == null) {
                AppLogUtils.e("body:内容失败");
                onFailure(false);
                onFinish();
                return;
            }
            if (200 == result.status) {
                if (!TextUtils.isEmpty(result.msg)) {
                }
                onResponse((T) result.data);
            } else if (300 == result.status) {
                //账号被踢下线
                SharedUtils.removeUser(mContext);

                //登录失败
                EventBus.getDefault().post(new EventLogin(false));
                OneClickLoginUtils.newInstance().init(1, mContext);
                SwitchUtils.toMain(mContext, 3);
                onFailure(false);
            } else {
                // A message is hidden when it is null, equals the one excluded text, or contains
                // the second text checked here. Every other message is shown.
                if (result.msg != null && !result.msg.equals("很遗憾未抽中") && !result.msg.contains("您还没有登录")) {
                    Toasty.success(mContext, result.msg, Toast.LENGTH_SHORT, false).show();
                }
                onFailure(false);
            }
            // Shared finish for the 200, 300 and other-status branches.
            onFinish();
        } else {
            AppLogUtils.e("body:请求失败");
            onFailure(false);
            onFinish();
        }
    }

    @Override
    public void onFailure(Call<Result<T>> call, Throwable t) {
        // Only a throwable whose string names java.net.ConnectException shows the network-error
        // toast. Other errors are only logged before the hooks run.
        if ((t.toString()).contains("java.net.ConnectException")) {
            Toasty.success(mContext, mContext.getString(R.string.net_error), Toast.LENGTH_SHORT, false).show();
        }
        AppLogUtils.e("请求服务错误: Throwable:" + t.toString() + " call：" + call.toString());
        onFailure(true);
        onFinish();
    }

    /**
     * 开启
     */
    public void onStart() {

    }

    /**
     * 结束
     */
    public void onFinish() {

    }

    /**
     * 返回数据
     */
    public abstract void onResponse(T result);

    /**
     * 返回错误
     */
    public void onFailure(boolean isError) {

    }

}
