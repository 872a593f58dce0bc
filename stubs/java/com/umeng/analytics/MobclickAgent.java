/*
 * Stand-in for the Umeng analytics MobclickAgent: nothing is sent anywhere. It accepts the calls
 * the app makes and keeps, in order, the events and page resumes/pauses it is given (as
 * "event:<id>", "resume:<class>", "pause:<class>"), readable through getEvents().
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MobclickAgent {
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());
    private static UMAnalyticsConfig config;
    private static boolean activityDurationTrack = true;
    private static boolean debugMode;

    private MobclickAgent() {
    }

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static class UMAnalyticsConfig {
        final String appKey;
        final String channel;
        final EScenarioType scenarioType;
        final boolean catchUncaughtExceptions;

        public UMAnalyticsConfig(Context context, String appKey, String channel, EScenarioType scenarioType,
                                 boolean catchUncaughtExceptions) {
            this.appKey = appKey;
            this.channel = channel;
            this.scenarioType = scenarioType;
            this.catchUncaughtExceptions = catchUncaughtExceptions;
        }
    }

    public static void startWithConfigure(UMAnalyticsConfig umAnalyticsConfig) {
        config = umAnalyticsConfig;
    }

    public static void openActivityDurationTrack(boolean track) {
        activityDurationTrack = track;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void onResume(Context context) {
        EVENTS.add("resume:" + context.getClass().getName());
    }

    public static void onPause(Context context) {
        EVENTS.add("pause:" + context.getClass().getName());
    }

    public static void onEvent(Context context, String eventId) {
        EVENTS.add("event:" + eventId);
    }

    public static List<String> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
