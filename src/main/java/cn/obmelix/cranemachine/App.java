/*
 * Sets up app-wide services once in onCreate and keeps them in static fields, so any code can
 * reach the context, a main-thread handler and the WeChat api without holding a reference. The
 * static getters return null until onCreate has run.
 */
package cn.obmelix.cranemachine;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.obmelix.cranemachine.utils.FileUtil;
import cn.obmelix.cranemachine.utils.helper.BuglyWrapper;
import cn.obmelix.cranemachine.utils.helper.PushHelper;
import cn.obmelix.cranemachine.view.game.AppBlockCanaryContext;
import cn.jalrilor.commonlibrary.utils.PrefUtil;
import cn.jalrilor.commonlibrary.utils.ResUtil;

import cn.dlc.imsdk.event.MessageEvent;

import com.github.moduth.blockcanary.BlockCanary;
import com.tencent.imsdk.TIMManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import standin.VideoCacheProxy;

/**
 * The application: holds the app-wide context, the main-thread handler and the WeChat api, and
 * starts at launch what no screen starts (stores, push registration, block monitor, crash report).
 */
public class App extends Application {
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private static App sInstance;
    private static Handler sUiHandler;
    private static IWXAPI sApi;
    /**
     * Created once when the class loads, before onCreate runs, and shared through this public
     * field.
     */
    public static VideoCacheProxy proxy = new VideoCacheProxy();

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getContext and getInstance return this object from here on.
        sInstance = this;
        sUiHandler = new Handler(Looper.getMainLooper());
        PrefUtil.init(this);
        ResUtil.init(this);
        FileUtil.init(this);
        PushHelper.get().registerOnIO(this);
        TIMManager.getInstance().addMessageListener(MessageEvent.getInstance());

        // The third argument asks the WeChat SDK to check the app signature; registerApp then
        // registers the id with WeChat.
        sApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        sApi.registerApp(WX_APP_ID);

        // BlockCanary watches the main thread for long stalls, configured by
        // AppBlockCanaryContext.
        BlockCanary.install(this, new AppBlockCanaryContext()).start();
        BuglyWrapper.initCrashReport(this);
        BuglyWrapper.initAppUpgrade(this);
    }

    public static Context getContext() {
        return sInstance;
    }

    public static App getInstance() {
        return sInstance;
    }

    /**
     * Casts the given context's application; this throws ClassCastException if the application
     * class is not App.
     */
    public static App getAppContext(Context context) {
        return (App) context.getApplicationContext();
    }

    public static Handler getUiHandler() {
        return sUiHandler;
    }

    public static IWXAPI getApi() {
        return sApi;
    }
}
