/*
 * Retrofit callback base that unwraps a Result envelope into simpler hooks: onStart at
 * construction, onResponse(T) on success, onFailure(boolean) on failure, then onFinish once at the
 * end of each path. The envelope's code picks the branch: 200 delivers data, 300 logs the user out
 * and switches to the main screen, and other codes show the server message. Server-side failures
 * pass false to onFailure; transport errors pass true.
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

public abstract class BackstageCallback<T> implements Callback<Result<T>> {

    protected Context mContext;


    /**
     * onStart runs inside this constructor, before any subclass field initializers. An override of
     * onStart must not rely on subclass fields being set yet.
     */
    public BackstageCallback(Context context) {
        mContext = context;
        onStart();
    }

    @Override
    public void onResponse(Call<Result<T>> call, Response<Result<T>> response) {
        // A failed HTTP status and an empty body both fall to the generic busy-server branch at
        // the end.
        if (response.isSuccessful() && response.body() != null) {
            Result result = response.body();
            // A body without a code counts as a server failure. onFinish is called here because
            // the early return skips the shared call below.
            if (result.code == null) {
                Toasty.success(mContext, "服务器太忙了，请稍候重试！", Toast.LENGTH_SHORT, false).show();
                onFailure(false);
                onFinish();
                return;
            }
            if (200 == result.code) {
                if (!TextUtils.isEmpty(result.msg)) {
                }
                // The data is cast to T without a check, so a type mismatch only shows up where
                // the subclass uses the value.
                onResponse((T) result.data);
            } else if (300 == result.code) {
                //账号被踢下线
                SharedUtils.removeUser(mContext);

                //登录失败
                EventBus.getDefault().post(new EventLogin(false));
                // By this point the stored user has been removed and a failed-login event posted.
                // These calls restart one-click login and move to the main screen, and only then
                // does the subclass get onFailure(false).
                OneClickLoginUtils.newInstance().init(1, mContext);
                SwitchUtils.toMain(mContext, 3);
                onFailure(false);
            } else {
                // Any other code shows the server message, unless the message is null or exactly
                // equals the one text excluded here.
                if (result.msg != null && !result.msg.equals("很遗憾未抽中")) {
                    Toasty.success(mContext, result.msg, Toast.LENGTH_SHORT, false).show();
                }
                onFailure(false);
            }
            // Shared finish for the 200, 300 and other-code branches, so every response path
            // reaches onFinish exactly once.
            onFinish();

        } else {
            Toasty.success(mContext, "服务器太忙了，请稍候重试！", Toast.LENGTH_SHORT, false).show();
            onFailure(false);
            onFinish();
        }
    }

    @Override
    public void onFailure(Call<Result<T>> call, Throwable t) {
        // Retrofit calls this on network or conversion errors. It shows the generic network-error
        // string and passes true, so subclasses can tell this apart from a failure the server
        // reported.
        AppLogUtils.e(t.toString());
        Toasty.success(mContext, mContext.getString(R.string.net_error), Toast.LENGTH_SHORT, false).show();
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
