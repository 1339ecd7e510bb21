/*
 * Builds one shared OkHttpClient for the app's API calls. Every request passes through an
 * interceptor that encrypts the current Unix time in seconds with RSAUtil and appends the result
 * as a URL-encoded sign query parameter. The same interceptor adds device, version, device-code
 * and network-type headers, and when AppLogUtils.isDebug is set a body-level logging interceptor
 * follows it. The network type and device id are static fields read at request time, so later
 * newInstance calls or DEVICE_ID changes reach requests made through the already cached client.
 */
package com.dordatec.core.net;

import android.util.Log;

import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.RSAUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

public class OkHttpUtils {
    /**
     * Built lazily by whichever newInstance overload runs first and reused afterwards.
     */
    private static OkHttpClient sClient;
    /**
     * Overwritten on every newInstance call and read by the interceptor on each request. It is
     * volatile so OkHttp's worker threads see the latest value.
     */
    private static volatile String sNetType;
    /**
     * Connect, read and write timeouts in milliseconds, used when the single-argument newInstance
     * builds the client.
     */
    private static final Long CONNECT_TIMEOUT = 20000L;
    private static final Long READ_TIMEOUT = 20000L;
    private static final Long WRITE_TIMEOUT = 20000L;
    private static final String TAG = "OkHttpUtils";
    private static final Boolean DEBUG = true;
    public static String VERSION = "3.0.9";
    private static final String DEVICE = "android";
    /**
     * Sent as the Lipstick-DeviceCode header. It starts empty and is read on each request, so a
     * value set after the client exists still reaches later requests.
     */
    public static String DEVICE_ID = "";
    private static final HttpLoggingInterceptor.Level LEVEL = HttpLoggingInterceptor.Level.BODY;

    /**
     * Stores netType first, then builds the client only if none exists, using double-checked
     * locking on the class. Once built, the timeouts and interceptors are fixed and only the
     * header values change.
     */
    public static OkHttpClient newInstance( final String netType) {
        sNetType = netType;
        if (sClient == null) {
            synchronized (OkHttpUtils.class) {
                if (sClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                            .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                            .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                            .addInterceptor(new Interceptor() {
                                @Override
                                public Response intercept(Chain chain) throws IOException {
                                    //签名加密处理
                                    HttpUrl base=chain.request().url();
                                    base.encodedQuery();
                                    String paramsMu;
                                    // The payload to encrypt is the current time in whole seconds,
                                    // e.g. a clock of 12345678 ms gives create_time=12345.
                                    paramsMu="create_time="+System.currentTimeMillis()/1000L;
                                    String sign = null;
                                    // If loading the key or encrypting throws, sign stays null.
                                    // toURLEncoded turns null into an empty string, so the request
                                    // still goes out with an empty sign parameter.
                                    try {
                                        String publickey = RSAUtil.encrypt(RSAUtil.getPublicKey(RSAUtil.publicKey), paramsMu);
                                        sign = publickey;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    String signUrl;
                                    // The separator depends on whether the URL already has a
                                    // query: /a?x=1 becomes /a?x=1&sign=..., while /a becomes
                                    // /a?sign=....
                                    if (base.toString().contains("?")){
                                        signUrl = base+"&sign="+ toURLEncoded(sign);
                                    }else {
                                        signUrl = base+"?sign="+ toURLEncoded(sign);
                                    }
                                    AppLogUtils.e("signUrl:"+signUrl.toString());
                                    AppLogUtils.e("DeviceCode:"+DEVICE_ID);
                                    // Rebuilds the original request with the signed URL and the
                                    // four Lipstick headers. addHeader appends, so an existing
                                    // header of the same name is kept alongside the new one.
                                    return chain.proceed(chain.request().newBuilder().url(signUrl)
                                            .addHeader("Lipstick-Device",DEVICE)
                                    .addHeader("Lipstick-Version",VERSION)
                                    .addHeader("Lipstick-DeviceCode", DEVICE_ID)
                                    .addHeader("Lipstick-NetworkType",sNetType)
                                            .build());
                                }
                            });
                    // The logging interceptor is added after the signing one, so it receives the
                    // request the signing interceptor passes on and logs the signed URL and added
                    // headers.
                    if (AppLogUtils.isDebug) {
                        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                            @Override
                            public void log(String log) {
                                Log.i(TAG, log);
                            }
                        });

                        //自己去修改等级
                        interceptor.setLevel(LEVEL);
                        builder.addInterceptor(interceptor);
                    }

                    sClient = builder.build();
                }
            }
        }
        return sClient;
    }
    /**
     * Same lazy build, with connectout used for all three timeouts, but only when no client exists
     * yet. The returned client is always a derived copy with connectout applied, so a client first
     * built by the other overload still gets the requested timeouts here without the shared one
     * changing.
     */
    public static OkHttpClient newInstance(final String netType,Long connectout) {
        sNetType = netType;
        if (sClient == null) {
            synchronized (OkHttpUtils.class) {
                if (sClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .connectTimeout(connectout, TimeUnit.MILLISECONDS)
                            .readTimeout(connectout, TimeUnit.MILLISECONDS)
                            .writeTimeout(connectout, TimeUnit.MILLISECONDS)
                            .addInterceptor(new Interceptor() {
                                @Override
                                public Response intercept(Chain chain) throws IOException {
                                    //签名加密处理
                                    HttpUrl base=chain.request().url();
                                    base.encodedQuery();
                                    String paramsMu;
                                    paramsMu="create_time="+System.currentTimeMillis()/1000L;
                                    String sign = null;
                                    try {
                                        String publickey = RSAUtil.encrypt(RSAUtil.getPublicKey(RSAUtil.publicKey), paramsMu);
                                        sign = publickey;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    String signUrl;
                                    if (base.toString().contains("?")){
                                        signUrl = base+"&sign="+ toURLEncoded(sign);
                                    }else {
                                        signUrl = base+"?sign="+ toURLEncoded(sign);
                                    }
                                    AppLogUtils.e("signUrl:"+signUrl.toString());
                                    AppLogUtils.e("DeviceCode:"+DEVICE_ID);
                                    return chain.proceed(chain.request().newBuilder().url(signUrl)
                                            .addHeader("Lipstick-Device",DEVICE)
                                            .addHeader("Lipstick-Version",VERSION)
                                            .addHeader("Lipstick-DeviceCode", DEVICE_ID)
                                            .addHeader("Lipstick-NetworkType",sNetType)
                                            .build());
                                }
                            });
                    if (AppLogUtils.isDebug) {
                        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                            @Override
                            public void log(String log) {
                                Log.i(TAG, log);
                            }
                        });

                        interceptor.setLevel(LEVEL);
                        builder.addInterceptor(interceptor);
                    }

                    sClient = builder.build();
                }
            }
        }
        // newBuilder keeps sClient's interceptors and shares its connection pool, so the derived
        // client signs requests and adds headers the same way.
        return sClient.newBuilder()
                .connectTimeout(connectout, TimeUnit.MILLISECONDS)
                .readTimeout(connectout, TimeUnit.MILLISECONDS)
                .writeTimeout(connectout, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Writes the whole body into an in-memory okio Buffer and decodes the result as UTF-8 text.
     */
    public static String requestBodyToString(final RequestBody requestBody) throws IOException {
        final Buffer buffer = new Buffer();
        requestBody.writeTo(buffer);
        return buffer.readUtf8();
    }
    /**
     * URL 编码
     *
     * @param str 需要编码内容
     * @return 编码后内容，空或出错时返回空串
     */
    public static String toURLEncoded(String str) {
        if (str == null || str.equals("")) {
            return "";
        } else {
            try {
                // Round-trips the bytes through the platform default charset and UTF-8 before
                // percent-encoding. URLEncoder turns spaces into + and reserved characters into
                // %XX escapes, e.g. a+b= becomes a%2Bb%3D.
                str = new String(str.getBytes(), "UTF-8");
                str = URLEncoder.encode(str, "UTF-8");
            } catch (Exception localException) {
                return "";
            }
        }
        return str;
    }
}
