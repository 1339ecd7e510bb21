/*
 * Hands out Retrofit service proxies over a single cached Retrofit instance built on OkHttpUtils'
 * client, with Gson for JSON conversion. The base URL is resolved once, when that instance is
 * first built.
 */
package com.dordatec.core.net;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {
    public static final String HOST = "https://api.shop.example/";

    private static Retrofit sRetrofit;

    /** 后台根地址：设置 lipstick.baseUrl（指向本机的替身），没有时是 HOST */
    public static String baseUrl() {
        return System.getProperty("lipstick.baseUrl", HOST);
    }

    public static <T> T newInstance(Class<T> clazz, String networkType) {
        OkHttpClient client = OkHttpUtils.newInstance(networkType);
        // The first call fixes the Retrofit instance and its client. Later calls create services
        // from it unchanged, so their networkType only updates OkHttpUtils' shared header value.
        if (sRetrofit == null) {
            synchronized (RetrofitUtils.class) {
                if (sRetrofit == null) {
                    sRetrofit = new Retrofit.Builder()
                            .client(client)
                            .baseUrl(baseUrl())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }
        return sRetrofit.create(clazz);
    }
    public static <T> T newInstance(Class<T> clazz, String networkType,Long connecttimeout) {
        OkHttpClient client = OkHttpUtils.newInstance(networkType,connecttimeout);
        if (sRetrofit == null) {
            synchronized (RetrofitUtils.class) {
                if (sRetrofit == null) {
                    sRetrofit = new Retrofit.Builder()
                            .client(client)
                            .baseUrl(baseUrl())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }
        // Returns a service from a copy of the cached Retrofit bound to the client with
        // connecttimeout, leaving the cached instance and its base URL as they were.
        return sRetrofit.newBuilder().client(client).build().create(clazz);
    }
}
