package com.dalsaria.euthenia.provider.data.local.mapper;

import android.database.Cursor;

import com.dalsaria.euthenia.provider.core.data.entity.MaterialDetail;
import com.dalsaria.euthenia.filelog.FileLogger;
import com.dalsaria.euthenia.provider.data.local.model.LocationModel;
import com.dalsaria.euthenia.provider.data.local.model.MonitorCacheModel;
import com.dalsaria.euthenia.provider.data.local.model.MonitorModel;
import com.dalsaria.euthenia.provider.data.local.model.TransmitRequestModel;
import com.dalsaria.euthenia.util.log.Logger;

/**
 * Action types the ad module records, the record of notable events (to the module's log file),
 * and the reading of the ad database's rows into models.
 */
public final class AdActionType {

    private static final String TAG = AdActionType.class.getSimpleName();
    private static final int OPEN_APP = 1;

    private AdActionType() {
    }

    /**
     * Action type: an installed app was opened from an ad.
     */
    public static int openApp() {
        return OPEN_APP;
    }

    /**
     * Records a notable event.
     */
    public static void record(String event) {
        Logger.warn(TAG, event);
        try {
            FileLogger.getInstance().log(event);
        } catch (Throwable e) {
            Logger.error(TAG, e);
        }
    }

    public static TransmitRequestModel parseTransmitRequest(Cursor cursor) {
        TransmitRequestModel model = new TransmitRequestModel();
        model.setUuid(string(cursor, "uuid"));
        model.setAdKey(string(cursor, "ad_key"));
        model.setAppVersion(string(cursor, "app_version"));
        model.setDisplayTime(longValue(cursor, "display_time"));
        model.setDuration(intValue(cursor, "duration"));
        model.setPlacementId(longValue(cursor, "placement_id"));
        model.setRetryCount(intValue(cursor, "retry_count"));
        model.setPackageName(string(cursor, "package_name"));
        model.setIsTriggered(intValue(cursor, "is_triggered"));
        model.setResultUrl(string(cursor, "result_url"));
        model.setCloseDate(longValue(cursor, "close_date"));
        model.setAdFrom(intValue(cursor, "ad_from"));
        model.setFreqType(intValue(cursor, "freq_type"));
        model.setDailyFreq(intValue(cursor, "daily_freq"));
        model.setTotalFreq(intValue(cursor, "total_freq"));
        model.setAdPosition(intValue(cursor, "ad_position"));
        model.setAdSign(string(cursor, "ad_sign"));
        model.setAdId(longValue(cursor, "ad_id"));
        return model;
    }

    public static MonitorCacheModel parseMonitorCache(Cursor cursor) {
        MonitorCacheModel model = new MonitorCacheModel();
        model.setUuid(string(cursor, "uuid"));
        model.setPlacementId(longValue(cursor, "placement_id"));
        model.setMonitor(string(cursor, "monitor"));
        model.setRetryCount(intValue(cursor, "retry_count"));
        model.setPackageName(string(cursor, "package_name"));
        return model;
    }

    public static MonitorModel parseMonitor(Cursor cursor) {
        MonitorModel model = new MonitorModel();
        model.setUuid(string(cursor, "uuid"));
        model.setPlacementId(longValue(cursor, "placement_id"));
        model.setAdId(longValue(cursor, "ad_id"));
        model.setClickUrl(string(cursor, "click_url"));
        model.setViewUrl(string(cursor, "view_url"));
        return model;
    }

    public static LocationModel parseLocation(Cursor cursor) {
        LocationModel model = new LocationModel();
        model.setId(longValue(cursor, "id"));
        int lat = cursor.getColumnIndex("location_lat");
        int lng = cursor.getColumnIndex("location_lng");
        model.setLat(lat < 0 || cursor.isNull(lat) ? null : cursor.getDouble(lat));
        model.setLng(lng < 0 || cursor.isNull(lng) ? null : cursor.getDouble(lng));
        return model;
    }

    public static MaterialDetail parsePushApp(Cursor cursor) {
        MaterialDetail detail = new MaterialDetail();
        Integer apid = intValue(cursor, "apid");
        detail.setApid(apid == null ? 0 : apid);
        detail.setAppPackage(string(cursor, "app_package"));
        detail.setAppMd5(string(cursor, "app_md5"));
        Long open = longValue(cursor, "opendate");
        Long close = longValue(cursor, "closedate");
        detail.setOpenDate(open == null ? 0L : open);
        detail.setCloseDate(close == null ? 0L : close);
        return detail;
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static Long longValue(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getLong(index);
    }

    private static Integer intValue(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getInt(index);
    }
}
