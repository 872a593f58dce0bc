/*
 * Stand-in for the TalkingData analytics TCAgent: nothing is sent anywhere. It accepts the calls
 * the app makes and keeps, in order, the events and page starts/ends it is given (as
 * "event:<id>", "pageStart:<name>", "pageEnd:<name>"), readable through getEvents().
 */
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TCAgent {
    public static boolean LOG_ON = false;

    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());
    private static String appId;
    private static String channel;
    private static boolean reportUncaughtExceptions;

    private TCAgent() {
    }

    public static void init(Context context, String appId, String channel) {
        TCAgent.appId = appId;
        TCAgent.channel = channel;
    }

    public static void setReportUncaughtExceptions(boolean report) {
        reportUncaughtExceptions = report;
    }

    public static void onEvent(Context context, String eventId) {
        EVENTS.add("event:" + eventId);
    }

    public static void onPageStart(Context context, String pageName) {
        EVENTS.add("pageStart:" + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        EVENTS.add("pageEnd:" + pageName);
    }

    public static List<String> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
