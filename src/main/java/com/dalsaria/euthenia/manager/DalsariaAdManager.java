/*
 * Holds the SDK's process-wide state: app key, secret bytes, channel, application context and the
 * current activity. It is also the entry point for initialising and for creating ad containers.
 * init goes ahead only in the process named by packageName, and only once per instance. It stores
 * the parameters, registers request interceptors and a downloader listener, and starts an app key
 * check whose positive result loads the native library and cycles the PlayerManager's tracking. It
 * also hooks activity lifecycle callbacks so that launcher activities drive the presenter's
 * progress. The create methods return null until init has passed its parameter checks, and hasAd
 * blocks the caller until a validity response arrives or ten seconds pass.
 */
package com.dalsaria.euthenia.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.view.KeyEvent;

import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.notify.IOExceptionListenManager;
import com.dalvino.downloader.notify.IOExceptionListener;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.exception.AdException;
import com.dalsaria.euthenia.provider.bll.interactor.request.AdRequestBuilder;
import com.dalsaria.euthenia.provider.bll.adstatus.AdStatusInteractor;
import com.dalsaria.euthenia.provider.bll.verify.AppKeyVerifier;
import com.dalsaria.euthenia.provider.network.ApiUrls;
import com.dalsaria.euthenia.provider.network.interceptor.CommonParamsInterceptor;
import com.dalsaria.euthenia.provider.network.request.RequestInterceptor;
import com.dalsaria.euthenia.provider.network.request.HttpRequest;
import com.dalsaria.euthenia.provider.network.request.RequestHookRegistry;
import com.dalsaria.euthenia.provider.network.request.ResponseCallback;
import com.dalsaria.euthenia.provider.dal.net.http.response.ValidResultResponse;
import com.dalsaria.euthenia.provider.thread.AsyncSubscriber;
import com.dalsaria.euthenia.ui.IAdContainer;
import com.dalsaria.euthenia.ui.ScreenAdContainer;
import com.dalsaria.euthenia.ui.style.adtype.ConfigurableImageStyle;
import com.dalsaria.euthenia.ui.style.adtype.FullMediaStyle;
import com.dalsaria.euthenia.ui.style.adtype.ImageAndGifStyle;
import com.dalsaria.euthenia.ui.style.adtype.MultiMediaStyle;
import com.dalsaria.euthenia.ui.style.adtype.SplashStyle;
import com.dalsaria.euthenia.ui.style.adtype.VideoFloatStyle;
import com.dalsaria.euthenia.util.LibLoader;
import com.dalsaria.euthenia.util.DeviceInfo3.DoneCallback;
import com.dalsaria.euthenia.util.PackageUtils;
import com.dalsaria.euthenia.util.ProcessUtils;
import com.dalsaria.euthenia.util.cache.image.ImageLoader;
import com.dalsaria.euthenia.util.log.Logger;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.lang.ref.WeakReference;

public class DalsariaAdManager {

    private static final String TAG = DalsariaAdManager.class.getSimpleName();
    /**
     * The one PlayerManager made with this instance; the key check and the lifecycle callbacks
     * drive it.
     */
    private PlayerManager dalsariaAdPresenter;
    /**
     * Set only after appKey, secret and channel pass checkNotEmpty; it gates every create method
     * and stops a second init.
     */
    private boolean initialized = false;
    private String appKey;
    /**
     * UTF-8 bytes of the secret passed to init; getSecret hands out copies of it.
     */
    private byte[] secret;
    private Context applicationContext;
    private String channel;

    /**
     * Stays false until the app key check reports true.
     */
    private static boolean sdkAvailable;
    /**
     * Set by System.loadLibrary in the static block, or later by loadNativeLib; once it is true,
     * loadNativeLib does nothing.
     */
    private static boolean libLoaded;
    /**
     * volatile because hasAd's waiting loop reads these fields while the response callback writes
     * them on another thread. adResponded is written after adAvailable, so seeing it true means
     * adAvailable already holds the answer.
     */
    private static volatile boolean adAvailable;
    private static volatile boolean adResponded;
    /**
     * When true, the next destruction of a launcher activity only clears this flag instead of
     * calling reQuestinfo.
     */
    private static boolean isRequest = false;

    /**
     * Read by isNeedShow to ignore key presses while an exit or splash ad is flagged as showing.
     */
    private boolean exitOrSplashShowing;
    /**
     * A weak reference, so a finished activity can be collected; it stays null until the first
     * activity resumes.
     */
    private WeakReference<Activity> activityRef;

    static {
        try {
            // Runs at class initialisation, so libLoaded can be true before init is called. A
            // failure is only logged, and loadNativeLib tries again after a positive key check.
            System.loadLibrary("euthenia-lib");
            libLoaded = true;
        } catch (Throwable th) {
            Logger.error(TAG, th);
            libLoaded = false;
        }
        adAvailable = false;
        adResponded = false;
    }

    /**
     * Private, so instances come only from the holder or from setDalsariaAdManager.
     */
    private DalsariaAdManager() {
        dalsariaAdPresenter = new PlayerManager();
    }

    public static boolean isIsRequest() {
        return isRequest;
    }

    public static void setIsRequest(boolean isRequest) {
        DalsariaAdManager.isRequest = isRequest;
    }

    /**
     * Replaces the singleton instance, for testing.
     *
     * @param manager the manager
     */
    @VisibleForTesting
    public static void setDalsariaAdManager(DalsariaAdManager manager) {
        // Later getInstance calls return the given manager. Callbacks from an earlier init keep
        // the manager they captured, but the resume and destroy callbacks look up getInstance each
        // time.
        InstanceHolder.INSTANCE = manager;
    }

    private static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        private static DalsariaAdManager INSTANCE = new DalsariaAdManager();
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static DalsariaAdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Init.
     *
     * @param appKey  the app key
     * @param context the context
     * @param secret  the secret
     */
    public static void init(Context context, String appKey, String secret) {
        // The channel comes from the manifest meta-data entry "euthenia_channel". If that entry is
        // absent, the channel is null, checkNotEmpty rejects it, and the manager stays
        // uninitialised.
        init(context, appKey, secret, getMetaData(context, "euthenia_channel"));
    }

    /**
     * Init.
     *
     * @param context the context
     * @param appKey  the app key
     * @param secret  the secret
     * @param channel the channel
     */
    public static void init(Context context, String appKey, String secret, String channel) {
        // Uses the app's own package name, so init only goes ahead in the process whose name
        // equals that package name.
        init(context, appKey, secret, channel, context.getPackageName());
    }

    /**
     * Init.
     *
     * @param context     the context
     * @param appKey      the app key
     * @param secret      the secret
     * @param channel     the channel
     * @param packageName the package name
     */
    public static void init(final Context context,
                            String appKey,
                            String secret,
                            String channel,
                            String packageName) {

        final DalsariaAdManager manager = getInstance();
        // The context and channel are stored before the process check, so getPackageName and
        // getChannel work even in processes where init stops early.
        manager.applicationContext = context.getApplicationContext();
        manager.channel = channel; // ApiUrls reads the channel when it is first loaded
        ApiUrls.initHosts();
        // When PackageUtils.isEqual reports that the current process name differs from
        // packageName, init logs a warning and returns; nothing else is set up in that process.
        if (!PackageUtils.isEqual(ProcessUtils.getCurrentProcessName(context), packageName)) {
            Logger.warn(TAG, "is not `" + packageName + "` process ,unavailable init ");
            return;
        }

        // A second call returns before any registration, so interceptors, the listener and the
        // lifecycle callbacks are added only once.
        if (manager.initialized) {
            Logger.error(TAG, "Nimbus ad is already initialized!!!!");
            return;
        }
        try {
            // A failed check throws AdException before initialized is set, so the manager stays
            // uninitialised. The exception is logged, and the key check below still runs.
            checkNotEmpty(appKey, "appKey");
            checkNotEmpty(secret, "appSecret");
            checkNotEmpty(channel, "channel");
            manager.initialized = true;
            manager.appKey = appKey;
            manager.channel = channel;
            // getBytes with a charset name declares UnsupportedEncodingException, which the same
            // catch handles.
            manager.secret = secret.getBytes("UTF-8");
            // The two interceptors are registered in this order on the shared registry.
            RequestHookRegistry.getInstance().addInterceptor(new CommonParamsInterceptor()).addInterceptor(new RequestInterceptor());
            // Every method of this listener only logs or does nothing.
            IOExceptionListenManager.getInstance().setListener(new IOExceptionListener() {
                public void onResponseCode(int code, String extra) {
                    Logger.debug("IOExceptionListenManager", "onResponseCode");
                }

                @Override
                public void reportProgressLog(String taskId, DownloadEntry downState, String exceptState,
                                              int progress, int errCode, String packageName) {
                    Logger.debug("IOExceptionListenManager", "reportProgressLog" + exceptState + "packageName =" + packageName);
                }

                @Override
                public void onNoMemory(DownloadEntry downState) {
                }

                public void reportMD5Error(DownloadEntry downState, String exceptState) {
                    Logger.debug("IOExceptionListenManager", "reportMD5Error" + exceptState);
                }

                @Override
                public void uploadFile(String logPath, File file) {
                    Logger.debug("IOExceptionListenManager", "uplodaFile" + file.getPath());
                }
            });
            // The cast gives the null argument the Callback type, which picks the setCallback
            // overload that takes a Callback.
            AdRequestBuilder.setCallback((AdRequestBuilder.Callback) null);
        } catch (Exception exe) {
            Logger.error(TAG, exe + "---sdk unavailable!!!---");
        }
        try {

            // Runs even when the parameter checks failed, in which case channel or appKey may be
            // null or empty. The answer arrives later through doNext as a Boolean.
            new AppKeyVerifier().check(channel, appKey, new AsyncSubscriber() {
                @Override
                protected void doError(Throwable e) {
                }

                @Override
                protected void doNext(Object o) {
                    onNext((Boolean) o);
                }

                protected void onNext(Boolean next) {
                    // The result is recorded before branching, so a false answer leaves
                    // sdkAvailable false.
                    sdkAvailable = next;
                    if (next) {
                        try {
                            // The native library, image loader and tracking cycle are set up only
                            // after a positive check. An exception in any step skips the steps
                            // after it, and nothing is reported.
                            loadNativeLib(context);
                            ImageLoader.init();
                            manager.dalsariaAdPresenter.release();
                            manager.dalsariaAdPresenter.startTracking();
                            manager.dalsariaAdPresenter.pauseTracking();
                            manager.dalsariaAdPresenter.stopTracking();
                        } catch (Exception exe) {
                        }
                    } else {
                        throw new AdException("sdk unavailable!!!");
                    }
                }
            });
            ((Application) manager.applicationContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    Logger.debug(TAG, "onCreate");
                    // An activity counts as the entry point when its intent has the LAUNCHER
                    // category or an action containing the MAIN action; for such an activity the
                    // presenter's progress is set to 1.
                    if ((activity.getIntent().getCategories() != null &&
                            activity.getIntent().getCategories().contains("android.intent.category.LAUNCHER"))
                            || (activity.getIntent().getAction() != null &&
                            activity.getIntent().getAction().contains("android.intent.action.MAIN"))) {
                        try {
                            manager.dalsariaAdPresenter.setProgress(1);
                        } catch (Exception e) {
                            Logger.debug(TAG, e.toString());
                        }
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    Logger.debug(TAG, "onStarted");
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    Logger.debug(TAG, "onResumed");
                    // Each resumed activity becomes the current one, so getActivity returns the
                    // most recently resumed activity.
                    DalsariaAdManager.getInstance().setActivity(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    Logger.debug(TAG, "onPaused");
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    Logger.debug(TAG, "onStop");
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    Logger.debug(TAG, "onSaveInstanceState");
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    Logger.debug(TAG, "onDestroyed");
                    // Uses the same entry-point test as onActivityCreated. Destroying that
                    // activity calls resetOrRequestInfo, which either consumes isRequest or calls
                    // reQuestinfo.
                    if ((activity.getIntent().getCategories() != null &&
                            activity.getIntent().getCategories().contains("android.intent.category.LAUNCHER"))
                            || (activity.getIntent().getAction() != null &&
                            activity.getIntent().getAction().contains("android.intent.action.MAIN"))) {
                        DalsariaAdManager.getInstance().resetOrRequestInfo();
                    }
                }
            });
        } catch (Exception e) {
            // Catches, among others, a ClassCastException when the stored context is not an
            // Application, in which case the lifecycle callbacks are never registered.
            Logger.error(TAG, e);
        }
    }

    private static void checkNotEmpty(String value, String name) throws AdException {
        // null and "" are rejected, but a blank value such as " " passes, because only the length
        // is checked.
        if (value == null || value.length() <= 0) {
            throw new AdException("The parameter `" + name + "` can not be empty");
        }
    }

    /**
     * Is load lib boolean.
     *
     * @return the boolean
     */
    public static boolean isLoadLib() {
        return libLoaded;
    }

    /**
     * A second chance after the static block: loads the library file through LibLoader with a
     * context. It does nothing if the library is already loaded or the context is null.
     */
    private static void loadNativeLib(Context context) {
        if (libLoaded || context == null) {
            return;
        }
        try {
            LibLoader.loadNativeLibs(context, new String[]{"libeuthenia-lib.so"});
            libLoaded = true;
        } catch (Throwable localThrowable) {
            libLoaded = false;
            Logger.error(TAG, "localThrowable = " + localThrowable);
        }
    }

    /**
     * A meta-data value of the application's manifest entry (the channel, the ad server's address), or null.
     */
    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null when the manifest has no meta-data, the key is missing, or the package
            // lookup fails; Bundle.getString also gives null for a value that is not a string.
            if (appInfo != null && appInfo.metaData != null) {
                return appInfo.metaData.getString(name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, e);
        }
        return null;
    }

    /**
     * Gets the ad presenter.
     *
     * @return the ad presenter
     */
    public PlayerManager getDalsariaAdPresenter() {
        return dalsariaAdPresenter;
    }

    /**
     * Gets key.
     *
     * @return the key
     */
    public String getKey() {
        return appKey;
    }

    /**
     * Get secret byte [ ].
     *
     * @return the byte [ ]
     */
    public byte[] getSecret() {
        //防止secret被修改
        return secret.clone();
    }

    /**
     * Gets application context.
     *
     * @return the application context
     */
    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * Gets package name.
     *
     * @return the package name
     */
    public String getPackageName() {
        // Null until init has stored the application context.
        return applicationContext == null ? null : applicationContext.getPackageName();
    }

    /**
     * Gets channel.
     *
     * @return the channel
     */
    public String getChannel() {
        return channel;
    }

    /**
     * Gets version.
     *
     * @return the version
     */
    public String getVersion() {
        // A fixed string that matches BuildConfig's VERSION_NAME and VERSION_CODE but is not read
        // from it.
        return "{3.5.1 - 54}";
    }

    /**
     * Create splash ad container i ad container.
     *
     * @param context the context
     * @return the i ad container
     */
    public IAdContainer createSplashAdContainer(Context context) {
        // Each create method returns null until init has set initialized, so callers must check
        // for null. Each call builds a new container with a fresh AdRequestBuilder.
        if (!isInitialized()) {
            return null;
        }
        return new MultiMediaStyle(context, AdPosition.SPLASH, new AdRequestBuilder());
    }

    /**
     * Create exit ad container i ad container.
     *
     * @param context the context
     * @return the i ad container
     */
    public IAdContainer createExitAdContainer(Context context) {
        if (!isInitialized()) {
            return null;
        }
        return new SplashStyle(context, AdPosition.AD_EXIT, new AdRequestBuilder());
    }

    /**
     * Create exit ad full container i ad container.
     *
     * @param context            the context
     * @param defaultsErrorStyle the defaults error style
     * @return the i ad container
     */
    public IAdContainer createExitAdFullContainer(Context context, int defaultsErrorStyle) {
        if (!isInitialized()) {
            return null;
        }
        // defaultsErrorStyle is passed unchanged to the container.
        return new ConfigurableImageStyle(context, AdPosition.AD_EXIT, new AdRequestBuilder(), defaultsErrorStyle);
    }

    private boolean isInitialized() {
        boolean isInit = initialized;
        return initialized;
    }

    /**
     * Create screen saver ad container i ad container.
     *
     * @param context the context
     * @return the i ad container
     */
    public IAdContainer createScreenSaverAdContainer(Context context) {
        if (!isInitialized()) {
            return null;
        }
        // Unlike the other create methods, this container gets only the context, with no ad
        // position or request builder.
        return new ScreenAdContainer(context);
    }

    /**
     * Create video pre ad container i ad container.
     *
     * @param context the context
     * @return the i ad container
     */
    public IAdContainer createVideoPreAdContainer(Context context) {
        if (!isInitialized()) {
            return null;
        }
        return new FullMediaStyle(context, AdPosition.VIDEO_PRE, new AdRequestBuilder());
    }

    /**
     * Create video pause ad container i ad container.
     *
     * @param context the context
     * @return the i ad container
     */
    public IAdContainer createVideoPauseAdContainer(Context context) {
        if (!isInitialized()) {
            return null;
        }
        return new ImageAndGifStyle(context, AdPosition.VIDEO_PAUSE, new AdRequestBuilder());
    }

    /**
     * Create video float ad container i ad container.
     *
     * @param context the context
     * @return the i ad container
     */
    public IAdContainer createVideoFloatAdContainer(Context context) {
        if (!isInitialized()) {
            return null;
        }
        return new VideoFloatStyle(context, AdPosition.VIDEO_FLOAT, new AdRequestBuilder());
    }

    /**
     * Is exit or splash showing boolean.
     *
     * @return the boolean
     */
    public boolean isExitOrSplashShowing() {
        return exitOrSplashShowing;
    }

    /**
     * Sets exit or splash showing.
     *
     * @param exitOrSplashShowing splash showing
     */
    public void setExitOrSplashShowing(boolean exitOrSplashShowing) {
        this.exitOrSplashShowing = exitOrSplashShowing;
    }

    /**
     * 过滤监听的keCode
     *
     * @param event the event
     * @return boolean boolean
     */
    public boolean isNeedShow(KeyEvent event) {
        // True only for the key-down of BACK or ESCAPE while no exit or splash ad is flagged as
        // showing. The matching key-up gives false, so one press counts once.
        return !exitOrSplashShowing
                && event.getAction() == KeyEvent.ACTION_DOWN
                && (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE);
    }

    /**
     * isRequest works as a one-shot skip. For example, after setIsRequest(true), the next launcher
     * destruction only resets the flag to false, and the one after that reaches setProgress(2).
     */
    private void resetOrRequestInfo() {
        if (isIsRequest()) {
            setIsRequest(false);
            return;
        }
        reQuestinfo();
    }

    /**
     * Re queststinfo.
     */
    public void reQuestinfo() {
        // Sets progress 2, where the launcher activity's creation sets 1.
        dalsariaAdPresenter.setProgress(2);

    }

    /**
     * Gets activity.
     *
     * @return the activity
     */
    public Activity getActivity() {
        // Throws NullPointerException if no activity has resumed since the class loaded, and
        // returns null once that activity has been collected.
        return activityRef.get();
    }

    /**
     * Sets activity.
     *
     * @param activity the activity
     */
    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }


    /**
     * 是否有广告。
     *
     * @param position 广告位。
     * @return true，有广告；false，无广告。
     */
    public static boolean hasAd(AdPosition position) {
        // Reset before sending, so an answer left over from an earlier call is not read; both
        // flags are static and shared by all callers.
        adResponded = false;
        long validCallTime = System.currentTimeMillis();

        // Encrypted, signed and uncached, with 3-second connect and read timeouts; the appkey is
        // null if init has not stored one.
        new HttpRequest()
                .url(ApiUrls.validResultUrl(), new ValidResultResponse())
                .encrypt(true)
                .sign(true)
                .cache(false)
                .addParam("appkey", getInstance().getKey())
                .addParam("key", "YOUR_VALID_KEY")
                .addParam("adposition", position.getId())
                .connectTimeout(3000)
                .readTimeout(3000)
                .build()
                .callback(new ResponseCallback<ValidResultResponse>() {
                    @Override
                    public void onSuccess(@NonNull ValidResultResponse response) throws Throwable {
                        try {
                            // An exception while reading isValid counts as no ad.
                            adAvailable = response.isValid();
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                            adAvailable = false;
                        }
                        adResponded = true;
                    }

                    @Override
                    public void onFailure(int statusCode, String reason, @Nullable Throwable cause) throws Throwable {
                        adAvailable = false;
                        // On failure too, adResponded is written last, after adAvailable.
                        adResponded = true;
                    }
                }).execute();
        // Busy-waits up to 10 seconds for the response callback
        while (true) {
            if (adResponded) {
                return adAvailable;
            }
            if (System.currentTimeMillis() - validCallTime > 10000L) {
                break;
            }
        }
        // A timeout returns the same false as a negative answer, so callers cannot tell the two
        // apart.
        return false;
    }

    /**
     * Get supplement ad.
     */
    public static void getSupplementAd() {
        // Calls fetchAdStatus with no callback to notify.
        new AdStatusInteractor().fetchAdStatus();
    }

    public static void getSupplementAd(DoneCallback callback) {
        // Passes the DoneCallback to refreshAdStatus on a new AdStatusInteractor.
        new AdStatusInteractor().refreshAdStatus(callback);
    }
}
