/*
 * Builds launcher telemetry and hands it to DataReportUploader: a per-minute default-launcher
 * status, the list of installed third-party apps, and single app actions. All three report methods
 * return without sending unless debugMode is true; it starts from the build's DEBUG flag and can
 * be changed with setDebugMode. Each builds a map, serializes it to JSON and passes it to report
 * with an action and a topic.
 */
package com.dalsaria.launcher.statistics;

import com.dalsaria.calendar.util.JsonUtils;
import com.dalsaria.edeviceid.DeviceUtils;
import com.dalsaria.launcher.util.HomeLauncherHelper;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.Utils;
import com.dalsaria.tvlauncher.BuildConfig;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DataReportUtil {


    private static DataReportUtil dataReportUtil;

    /**
     * Lazily creates one shared instance, taking the class lock only while the field is still
     * null.
     */
    public static DataReportUtil getInstance() {
        if (dataReportUtil == null) {
            synchronized (DataReportUtil.class) {
                if (dataReportUtil == null) {
                    dataReportUtil = new DataReportUtil();
                }
            }
        }
        return dataReportUtil;
    }

    /**
     * Gates every report method; it lives on the shared instance, so setDebugMode affects all
     * callers that use getInstance.
     */
    private boolean debugMode = BuildConfig.DEBUG;

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isDebugMode() {
        return this.debugMode;
    }

    /**
     * 每分钟上报一次开机信息：是否为默认桌面（"2" 是，"1" 否）
     */
    public void init() {

        // With debugMode false, this returns before any timer is scheduled.
        if (!isDebugMode()) {
            return;
        }

        // Built once per init call and reused by every tick, e.g. millis "12345" and UUID "u1"
        // give "12345u1", so all ticks of one timer share an id.
        String bootId = System.currentTimeMillis() + DeviceUtils.getUUID(Utils.getContext());
        // First tick fires at once (delay 0), then every minute. The disposable is not kept, so
        // the timer runs until it errors or the process ends; calling init again starts a second
        // timer with a new boot id.
        Observable.interval(0, 1, TimeUnit.MINUTES)
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(@NonNull Long aLong) throws Exception {
                        // "2" when this app is the default launcher and "1" otherwise; it is sent
                        // as a string under the pause key.
                        return HomeLauncherHelper.isDefaultLauncher(Utils.getContext()) ? "2" : "1";
                    }
                })
                .subscribe(new CompatSubscriber<String>() {
                               @Override
                               public void onSubscribeCompat(Disposable disposable) {

                               }

                               @Override
                               public void onNextCompat(String isDefault) {
                                   Map<String, Object> map = new HashMap<>();
                                   map.put(DataReportConstant.KEY_FUNCTION, "boot_detail");
                                   map.put(DataReportConstant.KEY_MODEL, "desk_init");
                                   map.put(DataReportConstant.BOOT.KEY_BOOT_ID, bootId);
                                   map.put(DataReportConstant.BOOT.KEY_BOOT_ISPUASE, isDefault);
                                   DataReportUploader.getInstance().report("", JsonUtils.toJson(map), "desk_init");
                               }
                           }
                );

    }

    /**
     * 本仍app信息上报
     */
    public void reportLocalApp() {

        // With debugMode false, nothing is queried or sent.
        if (!isDebugMode()) {
            return;
        }
        // There is no subscribeOn, so the app query in map runs on the thread that calls
        // reportLocalApp.
        Observable.just("")
                .map(s -> {
                    // Each app becomes one map of package name, app name and version name; no apps
                    // means an empty list is still reported.
                    List<AppUtils.AppItem> appUtilsAppsList = AppUtils.getAppsByType("THIRD_APP");
                    List<HashMap> maps = new ArrayList<>();
                    for (AppUtils.AppItem app : appUtilsAppsList) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put(DataReportConstant.LOCAL_APP.KEY_PACKAGE_NAME, app.getPackageName());
                        map.put(DataReportConstant.LOCAL_APP.KEY_APP_NAME, app.getName());
                        map.put(DataReportConstant.LOCAL_APP.KEY_APP_VERSION, app.getVersionName());
                        maps.add(map);
                    }
                    return maps;
                })
                .subscribe(new CompatSubscriber<List<HashMap>>() {

                    @Override
                    public void onSubscribeCompat(Disposable disposable) {

                    }

                    @Override
                    public void onNextCompat(List<HashMap> maps) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put(DataReportConstant.KEY_MODEL, DataReportConstant.LOCAL_APP.VALUE_APP_ACTION);
                        map.put(DataReportConstant.KEY_FUNCTION, DataReportConstant.LOCAL_APP.VALUE_LOCAL_APP_LIST);
                        // The list goes under the MD5-list key, though its entries hold package,
                        // name and version, not hashes.
                        map.put(DataReportConstant.LOCAL_APP.KEY_APP_MD5_LIST, maps);
                        DataReportUploader.getInstance().report("", JsonUtils.toJson(map), DataReportConstant.LOCAL_APP.VALUE_APP_ACTION);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                    }
                });


    }


    public void reportAppAction(String packageName,
                                String appName,
                                String appMd5,
                                String source,
                                String action) {

        // With debugMode false, the action is dropped.
        if (!isDebugMode()) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put(DataReportConstant.KEY_MODEL, DataReportConstant.LOCAL_APP.VALUE_APP_ACTION);
        map.put(DataReportConstant.KEY_FUNCTION, DataReportConstant.APP_ACTION.VALUE_APP_ACTION);
        map.put(DataReportConstant.LOCAL_APP.KEY_PACKAGE_NAME, packageName);
        map.put(DataReportConstant.LOCAL_APP.KEY_APP_NAME, appName);
        map.put(DataReportConstant.LOCAL_APP.KEY_APP_MD5, appMd5);
        map.put(DataReportConstant.APP_ACTION.VALUE_APP_SOURCE, source);
        map.put(DataReportConstant.KEY_MODEL_ACTION, action);

        // The action is sent both as the report action and inside the content under the model
        // action key.
        DataReportUploader.getInstance().report(action, JsonUtils.toJson(map), DataReportConstant.LOCAL_APP.VALUE_APP_ACTION);
    }


}
