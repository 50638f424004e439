/*
 * Process-wide Application that stores itself as a static singleton, moves its own lifecycle to
 * created, then runs initSdk to set up push, toast, title bar, analytics, crash reporting,
 * refresh, HTTP, swipe-back, response cache, Tencent IM and video player libraries. initSdk picks
 * TestServer or ReleaseServer from the app's debug flag and keeps it in a static field that
 * getServer returns later. Step order inside initSdk matters where one step feeds the next:
 * ToastUtils is initialised before its interceptor is set, and the server is chosen before
 * EasyConfig reads it.
 */
package com.ixlevia.skqili.frame.common;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.HttpResponseCache;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import cn.jpush.android.api.JPushInterface;

import com.billy.android.swipe.SmartSwipeBack;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.Utils;
import com.hjq.bar.TitleBar;
import com.hjq.bar.style.TitleBarLightStyle;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestServer;
import com.hjq.toast.ToastInterceptor;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.ixlevia.frame.umeng.UmengClient;
import com.ixlevia.skqili.BuildConfig;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.action.SwipeAction;
import com.ixlevia.skqili.frame.model.RequestHandler;
import com.ixlevia.skqili.server.ReleaseServer;
import com.ixlevia.skqili.server.TestServer;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

/**
 *    desc   : 项目中的上下文对象
 */
public final class MyApplication extends Application implements LifecycleOwner {

    // Tencent IM SDKAppID
    private static final int SDK_APP_ID = 0;

    /**
     * Set only in onCreate, so instance() returns null for any call made before the framework has
     * created the application.
     */
    private static MyApplication instance;

    public static MyApplication instance() {
        return instance;
    }

    /**
     * 初始化SDK
     */
    public static void initSdk(Application application){
        // =================SDK初始化===================//
        JPushInterface.init(application);
        JPushInterface.setDebugMode(true);
        // Read straight after JPush init and only written to the debug log; nothing else in this
        // method uses it.
        String registrationID = JPushInterface.getRegistrationID(application);
        LogUtils.d("registrationID" + registrationID);
        ToastUtils.init(application);
        Utils.init(application);
        // 设置 Toast 拦截器
        ToastUtils.setToastInterceptor(new ToastInterceptor() {

            @Override
            public boolean intercept(Toast toast, CharSequence text) {
                // The base interceptor makes the decision; this override only adds logging, at
                // error level for an intercepted empty toast and at info level with the text
                // otherwise, and returns the base result unchanged.
                boolean intercept = super.intercept(toast, text);
                if (intercept) {
                    Log.e("Toast", "空 Toast");
                } else {
                    Log.i("Toast", text.toString());
                }
                return intercept;
            }
        });

        // =================sdk全局样式===================//
        // 设置标题栏初始化器
        TitleBar.initStyle(new TitleBarLightStyle(application) {
            // Title bars using the global style get a colorPrimary background, a left-arrow back
            // icon, textColor titles at 18sp and a transparent bottom line.
            @Override
            public Drawable getBackground() {
                return new ColorDrawable(ContextCompat.getColor(application, R.color.colorPrimary));
            }
            @Override
            public Drawable getBackIcon() {
                return getDrawable(R.drawable.arrows_left_ic);
            }

            @Override
            public int getTitleColor() {
                return ContextCompat.getColor(application, R.color.textColor);
            }

            @Override
            public float getTitleSize() {
                return sp2px(18);
            }

            @Override
            public Drawable getLineDrawable() {
                return new ColorDrawable(ContextCompat.getColor(application, R.color.transparent));
            }
        });

        // =================umeng===================//
        UmengClient.init(application);
        // bugly初始化
        CrashReport.initCrashReport(application, BuildConfig.BUGLY_ID, AppUtils.isAppDebug());
        // 设置下拉刷新回调接口
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context).setEnableLastTime(false));
        // 设置上拉加载回调接口
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context).setDrawableSize(20));

        // The choice uses AppUtils.isAppDebug rather than BuildConfig.DEBUG, and it must happen
        // before EasyConfig below reads the static server field.
        if (AppUtils.isAppDebug()) {
            // 设置请求服务器
            server = new TestServer();
        }else {
            server = new ReleaseServer();
        }
        // 网络请求框架初始化
        EasyConfig.with(new OkHttpClient())
                // 是否打印日志
                .setLogEnabled(AppUtils.isAppDebug())
                // 设置服务器配置
                .setServer(server)
                // 设置请求处理策略
                .setHandler(new RequestHandler(application))
                // 设置请求重试次数
                .setRetryCount(1)
                // 初始化网络请求框架
                .into();

        // Swipe-back is opt-in: only an activity that implements SwipeAction and overrides
        // isSwipeEnable to return true can be swiped away; every other activity, including a
        // SwipeAction one that keeps the default, gets false.
        SmartSwipeBack.activitySlidingBack(application, activity -> {
            if (activity instanceof SwipeAction) {
                return ((SwipeAction) activity).isSwipeEnable();
            }
            return false;
        });

        // 配置 Http 响应缓存
        File httpCacheDirectory = new File(PathUtils.getInternalAppDataPath(), "http");
        try {
            // 1024 * 1024 * 128 = 134,217,728 bytes, a 128 MiB cache in the http folder under the
            // app's internal data path; an IOException is only printed, so startup continues
            // without the cache.
            HttpResponseCache.install(httpCacheDirectory, 1024 * 1024 * 128);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // TUIKit gets its own fresh V2TIMSDKConfig, face config and general config, while the
        // direct V2TIMManager init below builds a second V2TIMSDKConfig with INFO logging; both
        // calls use the same SDK_APP_ID.
        TUIKitConfigs configs = TUIKit.getConfigs();
        configs.setSdkConfig(new V2TIMSDKConfig());
        configs.setCustomFaceConfig(new CustomFaceConfig());
        configs.setGeneralConfig(new GeneralConfig());
        TUIKit.init(application, SDK_APP_ID, configs);

        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(V2TIMSDKConfig.V2TIM_LOG_INFO);   //Log等级
        // The listener only logs connection progress; a failed connection is written with its
        // error message at debug level and is not retried here.
        V2TIMManager.getInstance().initSDK(application, SDK_APP_ID, config,
            new V2TIMSDKListener() {
                @Override
                public void onConnecting() {
                    //正在连接到腾讯云服务器
                    LogUtils.d("V2TIM onConnecting");

                }

                @Override
                public void onConnectSuccess() {
                    //已经成功连接到腾讯云服务器
                    LogUtils.d("V2TIM onConnectSuccess");
                }

                @Override
                public void onConnectFailed(int code, String error) {
                    //连接腾讯云服务器失败
                    LogUtils.d("V2TIM onConnectFailed:" + error);
                }
            });

        // Registers the Exo2 player manager class with PlayerFactory, so video players created
        // after this point use it.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);

    }
    /**
     * Private and driven only in onCreate, where ON_CREATE is the sole event dispatched, so
     * observers see this owner stay in the CREATED state.
     */
    private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);
    /**
     * Static so that the static initSdk can assign it; getServer returns null until initSdk has
     * run.
     */
    private static IRequestServer server;
    public IRequestServer getServer(){
        return server;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initSdk, so code reached during SDK setup can already get the application
        // through instance().
        instance = this;
        // Moving to CREATED before SDK setup means lifecycle observers added during initialisation
        // attach to an owner that is already created.
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);

        initSdk(this);
    }


    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }
}
