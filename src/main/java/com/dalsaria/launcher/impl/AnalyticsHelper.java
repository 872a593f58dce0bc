/*
 * Sets up two analytics SDKs and forwards click events to both, plus two fire-and-forget network
 * reports whose results are only logged. init must run before events are recorded, because it
 * reads the channel once and hands it, with an app key from ConfigUtil, to each SDK. recordEvent
 * is the single path for events: onEvent calls it with validation on, and each accepted event id
 * goes unchanged to both SDKs. The two report methods build an Rx chain on the app component's
 * string query interactor and share no state.
 */
package com.dalsaria.launcher.impl;

import android.content.Context;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.util.ChannelUtil;
import com.dalsaria.launcher.util.ConfigUtil;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.library.support.text.TextUtil;
import com.dalsaria.tvlauncher.BuildConfig;
import com.dalsaria.xlog.XLog;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

/**
 * 统计工具类
 */

public final class AnalyticsHelper {

    private static final String TAG = AnalyticsHelper.class.getSimpleName();

    private AnalyticsHelper() {
    }

    /**
     * Builds the Umeng config from the configured app key and the given channel, starts the SDK,
     * turns off its automatic activity duration tracking and enables its debug mode only in debug
     * builds.
     */
    private static void initUmeng(Context context, String channel) {
        MobclickAgent.UMAnalyticsConfig umAnalyticsConfig = new MobclickAgent.UMAnalyticsConfig(context,
                ConfigUtil.getConfigValue("UMENG_APPKEY"),
                channel,
                MobclickAgent.EScenarioType.E_UM_NORMAL, true);

        MobclickAgent.startWithConfigure(umAnalyticsConfig);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setDebugMode(BuildConfig.DEBUG);
    }

    /**
     * Turns on TalkingData logging before init so init itself is logged, and after init enables
     * reporting of uncaught exceptions.
     */
    private static void initTalkingData(Context context, String channel) {
        TCAgent.LOG_ON = true;
        TCAgent.init(context, ConfigUtil.getConfigValue("TD_APP_ID"), channel);
        TCAgent.setReportUncaughtExceptions(true);
    }

    /**
     * The channel is read once here and shared, so both SDKs report under the same channel value.
     */
    public static void init(Context context) {
        String channel = ChannelUtil.getChannel();

        initUmeng(context, channel);
        initTalkingData(context, channel);
    }

    public static void validateEvent(String event) {
        TextUtil.isEmpty(event);
    }

    public static void onEvent(Context context, String event) {
        recordEvent(context, event, true);
    }

    /**
     * A null context or an empty event is dropped silently before any SDK is called, so neither
     * SDK sees it. Accepted events are logged at error level, then sent to Umeng and TalkingData
     * in that order with the same id.
     */
    public static void recordEvent(Context context, String event, boolean validateEvent) {
        if (context == null || TextUtil.isEmpty(event)) {
            return;
        }
        XLog.e(TAG, "onEvent:" + event);
        MobclickAgent.onEvent(context, event);
        TCAgent.onEvent(context, event);
        if (validateEvent) {
            validateEvent(event);
        }
    }

    /**
     * 上报系统参数统计
     */
    public static void syncSystemParams() {
        // The query runs on the network scheduler and its result is delivered on the main
        // scheduler; success and failure only write a log line.
        ZMApplication.instance.getAppComponent().getStringQueryInteractor().fetchDefaultText()
                .subscribeOn(AppSchedulers.network())
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatSubscriber<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {

                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        XLog.e("stat----------》", "系统参数 统计 错误");
                    }

                    @Override
                    public void onNextCompat(String baseBean) {
                        XLog.i("stat----------》", "系统参数 统计" + baseBean);
                    }
                });
    }

    public static void reportImageDownload(String url) {
        // The url is passed as the lookup code; the response is only logged, so callers get no
        // result back.
        ZMApplication.instance.getAppComponent().getStringQueryInteractor().fetchByCode(url)
                .subscribeOn(AppSchedulers.network())
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatSubscriber<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {

                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        XLog.e("stat----------》", "多次下载图片 统计 错误");
                    }

                    @Override
                    public void onNextCompat(String baseBean) {
                        XLog.i("stat----------》", "多次下载图片 统计" + baseBean);
                    }
                });
    }
}
