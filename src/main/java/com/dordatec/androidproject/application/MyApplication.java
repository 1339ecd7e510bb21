/*
 * Sets up process-wide state when the app starts. Android runs the constructor first, then
 * attachBaseContext, then onCreate. Share platform credentials are set in the constructor and
 * multidex is installed in attachBaseContext. onCreate stores a static self-reference and starts
 * the database manager, share API, push service with tags, default pull-to-refresh header and
 * footer, and the analytics agent. The public list and flag fields can be read and written from
 * anywhere through getApplication(). The video cache proxy is built on the first request and then
 * reused.
 */
package com.dordatec.androidproject.application;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.dordatec.androidproject.bean.newbean.ProductInfo;
import com.dordatec.androidproject.bean.newbean.ProductVo;
import com.danikula.videocache.HttpProxyCacheServer;
import com.dordatec.androidproject.greendao.GreenDaoManager;
import com.dordatec.androidproject.util.MyMd5FileNameGenerator;
import com.dordatec.androidproject.utils.AppUtils;
import com.dordatec.androidproject.utils.L;
import com.dordatec.androidproject.view.CustomRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyApplication extends Application {

    /**
     * Set in onCreate, so getApplication() returns null to any code that runs before onCreate.
     */
    private static MyApplication myApplication;

    /**
     * Null until onCreate obtains it from UMShareAPI.get.
     */
    public UMShareAPI umShareAPI;
    public List<ProductVo> productInfoList;

    public List<ProductInfo> productInfoList2;
    public boolean refresh;

    /**
     * Credentials for three social platforms are registered here, before onCreate, so they are
     * already set when UMShareAPI.get runs.
     */
    public MyApplication() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "https://sns.whalecloud.com/sina2/callback");
    }

    public static MyApplication getApplication() {
        return myApplication;
    }

    /**
     * Created by getProxy on first use and kept for the life of the process, so all callers share
     * one cache server.
     */
    private HttpProxyCacheServer proxy;

    /**
     * 视频缓存代理
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        // The cast requires the application context to be this class, so the manifest must name it
        // as the application; otherwise it throws ClassCastException.
        MyApplication app = (MyApplication) context.getApplicationContext();
        // The first call builds the server and later calls return the same instance.
        if (app.proxy == null) {
            // Cache file names come from MyMd5FileNameGenerator instead of the library's default
            // generator.
            app.proxy = new HttpProxyCacheServer.Builder(app).fileNameGenerator(new MyMd5FileNameGenerator()).build();
        }
        return app.proxy;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Installed before onCreate, so classes in secondary dex files can be loaded by the time
        // onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();


        // Assigned before the SDK calls below, so code they reach can already use
        // getApplication().
        myApplication = this;
        // Called only to create the singleton early; the returned instance is not kept here.
        GreenDaoManager.getInstance();
        Config.DEBUG = false;
        umShareAPI = UMShareAPI.get(this);

        JPushInterface.setDebugMode(true);     // 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);     // 初始化 JPush


        // Static default factories: every SmartRefreshLayout created later gets a
        // CustomRefreshHeader and a BallPulseFooter unless it sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new CustomRefreshHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new BallPulseFooter(context);
            }
        });


        // A set, so it holds at most two tags: the fixed platform tag and the current version
        // name.
        Set<String> tag = new HashSet<String>();
        tag.add("Android");
        tag.add(AppUtils.getVersionName(this));
        L.d(AppUtils.getVersionName(this));
        // Runs after JPushInterface.init, so the push service is already initialised when tags are
        // sent.
        JPushInterface.setTags(this, 0, tag);


        // 云统计

        //设置是否打印sdk的log日志
        TCAgent.LOG_ON=false;
        //初始化SDK
        TCAgent.init(this);
        //设置是否开启crash上报，参数为true表示开启crash上报，false表示关闭crash上报
        TCAgent.setReportUncaughtExceptions(true);
    }
}
