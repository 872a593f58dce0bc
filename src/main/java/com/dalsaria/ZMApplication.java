/*
 * Application entry that sets up the launcher's shared services, and only in the UI process. It
 * builds the dependency-injection components and configures networking, logging, crash handling
 * and image loading. It then defers push, file-manager, event and context setup by two seconds on
 * the main handler. The static instance and both components exist only after onCreate has run in
 * that process; other processes skip all setup. Silence settings are parsed lazily from stored
 * JSON and cached in a static field.
 */
package com.dalsaria;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.dalsaria.calendar.ui.util.PreferenceHelper;
import com.dalsaria.calendar.util.ResourceUtil;
import com.dalsaria.edeviceid.DeviceUtils;
import com.dalsaria.flames.FlamesManager;
import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.launcher.crash.CrashHandler;
import com.dalsaria.launcher.request.interceptor.CommonParamsInterceptor;
import com.dalsaria.launcher.request.interceptor.DebugUrlLogInterceptor;
import com.dalsaria.launcher.base.net.http.interceptor.request.DefaultRequestInterceptor;
import com.dalsaria.launcher.request.interceptor.JsonHeaderInterceptor;
import com.dalsaria.launcher.request.logging.ResponseLogInterceptor;
import com.dalsaria.launcher.bll.app.AppManager;
import com.dalsaria.launcher.bll.interactor.contract.Decoder;
import com.dalsaria.launcher.dal.http.pojo.SilenceEntity;
import com.dalsaria.launcher.help.CipherDecoder;
import com.dalsaria.launcher.impl.AdInitializer;
import com.dalsaria.launcher.impl.AnalyticsHelper;
import com.dalsaria.launcher.inject.app.AppComponent;
import com.dalsaria.launcher.inject.app.AppModule;
import com.dalsaria.launcher.inject.app.DaggerAppComponent;
import com.dalsaria.launcher.inject.provider.DaggerLauncherComponent;
import com.dalsaria.launcher.inject.provider.InjectComponent;
import com.dalsaria.launcher.inject.provider.InteractorModule;
import com.dalsaria.launcher.util.ChannelUtil;
import com.dalsaria.launcher.util.HomeLauncherHelper;
import com.dalsaria.launcher.util.glide.GlideDrawableLoader;
import com.dalsaria.launcher.util.wifimanager.WifiHelper;
import com.dalsaria.library.events.EventManager;
import com.dalsaria.library.imageLoader.ImageLoader;
import com.dalsaria.library.support.config.LibraryConfig;
import com.dalsaria.library.support.log.SupportLogger;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.ContextUtils;
import com.dalsaria.library.utils.MainHandler;
import com.dalsaria.msg.push.manager.DBPushManager;
import com.dalsaria.palaemon.scale.ScreenScaler;
import com.dalsaria.tvlauncher.BuildConfig;
import com.dalsaria.xfunc.function.Supplier;
import com.dalsaria.xlog.DefaultLogDelegate;
import com.dalsaria.xlog.XLog;
import com.dalsaria.yggdrasill.filemanager.YggdrasillFileManagerSettingsConfig;
import com.dalsaria.yggdrasill.filemanager.config.ProviderApplication;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.wangjiegulu.dal.request.RequestConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

public class ZMApplication extends Application {

    /**
     * Assigned only in the UI process, so it stays null in every other process of the app.
     */
    public static ZMApplication instance;
    private AppComponent appComponent;
    private InjectComponent launcherComponent;
    public static boolean flagR = false;
    public static boolean isDebug = false;
    public static boolean isReady = false;

    public static HashMap<String, String> extras = new HashMap<>();

    /**
     * Package name to the place an app was started or downloaded from (a
     * DataReportConstant.APP_ACTION value), read back when its download or install is reported.
     */
    public static HashMap<String, String> appSourceMap = new HashMap<>();
    /**
     * True until the password has been entered once in this process; PasswordSubscriber clears it.
     */
    public static boolean isLocked = true;
    public static boolean pushEnabled = false;
    /**
     * Set while the open-ability card has focus and plays its item's video.
     */
    public static boolean isOpenAbilityStarted = false;

    /**
     * The stored password-lock switch (the settings key PASSWORD_LOCK_TOGGLE, which the settings
     * store reads through isPushEnabled).
     */
    public static boolean isPasswordEnabled() {
        return instance.getAppComponent().getSettingsStore().isPushEnabled();
    }

    /**
     * The lock applies while the password lock is switched on and has not been unlocked yet.
     */
    public static boolean isLockEnabled() {
        return isPasswordEnabled() && isLocked;
    }

    public static boolean isReady() {
        return isReady;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every step below depends on instance, which is why it is assigned first; initServices
        // reads it for the library config, the app module and the device id.
        if (HomeLauncherHelper.isUIProcess(this)) {
            instance = this;

            PreferenceHelper.init(instance);
            ScreenScaler.init(instance);
            ResourceUtil.init(instance);
            // The file manager's schedulers and request hook; before initServices, which sets
            // the launcher's own XLog delegate and debug switch after the file manager's.
            ProviderApplication.getInstance().init(instance);
            initServices();
            WifiHelper.setDebug(BuildConfig.DEBUG_ENABLED);
            AppSchedulers.initialize();
            AdInitializer.init(this);
            AnalyticsHelper.init(instance);
            // Runs two seconds later on the main handler, so push, file-manager, EventManager and
            // ContextUtils setup has not happened until that delay passes.
            MainHandler.postDelayed(() -> {
                // A failing push setup is only printed, so the file-manager, event and context
                // steps after it still run.
                try {
                    DBPushManager.get().onApplicationCreate(instance,
                            BuildConfig.DEBUG_ENABLED);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                YggdrasillFileManagerSettingsConfig.getInstance().setHasLocalUsb(false);
                EventManager.init(instance);
                ContextUtils.init(instance);
            }, 2000);
        }
    }

    public static SilenceEntity silenceEntity;

    private void initServices() {
        Gonzalez.getInstance().init(getResources().getDisplayMetrics());

        // The supplier hands CipherDecoder's shared instance to AppManager when called;
        // AppManager's component then becomes the base that appComponent is built on.
        AppManager appManager = AppManager.getInstance()
                .init(new LibraryConfig()
                        .setContext(instance)
                        .setDebug(BuildConfig.DEBUG_ENABLED))
                .setCallback(new Supplier<Decoder>() {

                    @Override
                    public Decoder call() {
                        return CipherDecoder.getInstance();
                    }
                });

        // appComponent must exist before launcherComponent, which receives it through initialize.
        appComponent = DaggerAppComponent.create()
                .initialize(appManager.getComponent())
                .appModule(new AppModule(instance))
                .build();

        launcherComponent = DaggerLauncherComponent
                .builder()
                .initialize(appComponent)
                .interactorModule(new InteractorModule())
                .build();

        SupportLogger.setDebug(BuildConfig.DEBUG_ENABLED);

        // Five interceptors are registered on the shared request config in this order.
        RequestConfig.getInstance()
                .addInterceptor(new JsonHeaderInterceptor())
                .addInterceptor(new CommonParamsInterceptor())
                .addInterceptor(new DebugUrlLogInterceptor(BuildConfig.DEBUG))
                .addInterceptor(new ResponseLogInterceptor(BuildConfig.DEBUG))
                .addInterceptor(new DefaultRequestInterceptor());

        CrashHandler.getInstance().init();
        ImageLoader.getInstance().setDefaultHandler(new GlideDrawableLoader());
        // Only on Android 9 (API 28) and later, where non-SDK interface restrictions apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            unlockHiddenApi();
        }
        XLog.setLogDelegate(new DefaultLogDelegate());
        // Debug logging is switched on for every build, unlike the SupportLogger and WifiHelper
        // flags, which follow BuildConfig.
        XLog.setDEBUG(true);
        // The device id is read from hardware through instance, so this step needs instance
        // assigned.
        FlamesManager.getInstance()
                .setApplicationContext(instance)
                .setChannel(ChannelUtil.getChannel())
                .setDeviceId(DeviceUtils.getDeviceIdByHardware(instance))
                .initProvider();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate runs, lets classes in secondary dex files load
        // during onCreate.
        MultiDex.install(this);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public InjectComponent getLauncherComponent() {
        return launcherComponent;
    }

    /**
     * Parses the stored JSON on first use and caches the result in the static field. Empty or
     * missing JSON leaves the field null, so the next call tries again. Needs appComponent, so it
     * only works after onCreate in the UI process.
     */
    public SilenceEntity getSilenceEntity() {
        if (silenceEntity == null) {
            String json = appComponent.getKeyValueStore().getSessionId();
            if (!TextUtils.isEmpty(json)) {
                silenceEntity = new SilenceEntity(json);
            }
        }
        return silenceEntity;
    }

    /**
     * Writes the static cache, so the value is shared by every caller and replaces anything parsed
     * earlier.
     */
    public void setSilenceEntity(SilenceEntity silenceEntity) {
        ZMApplication.silenceEntity = silenceEntity;
    }

    /**
     * Uses reflection to make a hidden PackageParser$Package constructor accessible and to set
     * ActivityThread's mHiddenApiWarningShown flag on the current thread object. Each step is
     * tried on its own; a failure in the first is printed, while a failure in the second is
     * dropped without output.
     */
    private void unlockHiddenApi() {
        try {
            Class.forName("android.content.pm.PackageParser$Package").
                    getDeclaredConstructor(String.class).setAccessible(true);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);

            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {

        }
    }

}
