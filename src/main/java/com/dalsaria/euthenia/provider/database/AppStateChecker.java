package com.dalsaria.euthenia.provider.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.util.DeviceInfo2;

/**
 * State of the ad module kept across starts: the last answer of the licence switch (status and
 * the time until which it holds) and whether the database lives on internal storage.
 */
public final class AppStateChecker {

    private static final String PREFS = "euthenia_state";
    private static final String KEY_STATUS = "switch_status";
    private static final String KEY_NEXT_TIME = "switch_next_time";

    private static volatile boolean useInternalDatabase;

    private AppStateChecker() {
    }

    public static boolean isOnline() {
        return DeviceInfo2.isNetworkConnected();
    }

    /**
     * Offline, the last saved switch answer decides: allowed (status 0) while its time holds.
     */
    public static boolean isOfflineVerified() {
        SharedPreferences prefs = prefs();
        if (prefs == null || !prefs.contains(KEY_STATUS)) {
            return false;
        }
        long nextTime = prefs.getLong(KEY_NEXT_TIME, 0L);
        return prefs.getInt(KEY_STATUS, 1) == 0 && System.currentTimeMillis() < nextTime;
    }

    public static void saveSwitch(Long nextTime, Integer status) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        prefs.edit()
                .putLong(KEY_NEXT_TIME, nextTime == null ? 0L : nextTime)
                .putInt(KEY_STATUS, status == null ? 1 : status)
                .apply();
    }

    public static boolean isUseInternalDatabase() {
        return useInternalDatabase;
    }

    public static void setUseInternalDatabase(boolean useInternal) {
        useInternalDatabase = useInternal;
    }

    private static SharedPreferences prefs() {
        Context context = DalsariaAdManager.getInstance().getApplicationContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
