/*
 * Implements SettingsStore over string-valued key-value storage. Most flags are written as "true"
 * or "false" text through settingsWriter by saveBoolean and read back through settingsReader by
 * readBoolean, each with its own default for an empty value. Several methods call HTTP endpoints
 * through httpClient and return Observables that decode the body as text; for transmission users,
 * Gson also parses a JSON data array. The hour format maps between labels and values in
 * AppConstants.TimeFormats and announces changes on the EventBus, while isLocked inspects mounted
 * storage paths.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import android.os.Build;
import android.support.annotation.CheckResult;
import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.launcher.bll.app.AppManager;
import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.constant.AppConstants;
import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.rxevents.HourFormatEvent;
import com.dalsaria.launcher.dal.http.HttpUrlProvider;
import com.dalsaria.launcher.dal.http.pojo.TransmissionUserInfo;
import com.dalsaria.launcher.dal.request.ByteConverter;
import com.dalsaria.launcher.dal.request.ResponseHolder;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.yggdrasill.filemanager.util.SdcardUtils;
import com.dalsaria.library.utils.SharedPrefs;
import com.dalsaria.library.utils.UDiskUtils;
import com.dalsaria.yggdrasill.filemanager.util.UsbNameUtil;
import com.dalsaria.xlog.XLog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * 设置接口的实现类
 */
public class SetInteractorImpl extends BaseInteractor implements SettingsStore {

    /**
     * Used directly only for the ziqidong_cc flag and the apkInstallationMode int; the other
     * settings go through settingsReader and settingsWriter.
     */
    @Inject
    SharedPrefs preferences;
    @Inject
    HttpUrlProvider httpClient;
    @Inject
    ConfigStore settingsReader;
    @Inject
    KeyValueStore settingsWriter;
    @Inject
    Gson gson;

    public SetInteractorImpl() {
        getComponent().inject(this);
    }

    @Override
    public Observable<String> fetchRemoteUserName() {
        // The millisecond timestamp makes repeated request URLs differ. The body is decoded as
        // UTF-8, and each emitted string is stored under WX_VERIFICATION_CODE_INFO before it
        // reaches the subscriber.
        return httpClient.wrapUrl("http://api.launcher.example/requestcode.php?tiem=" + System.currentTimeMillis())
                .get()
                .converter(new ByteConverter<String>() {
                    @Override
                    public String convert(ResponseHolder responseHolder, byte[] bytes, Type type) {

                        try {
                            return new String(bytes, "utf-8");
                        } catch (UnsupportedEncodingException e) {

                            return "";
                        }
                    }
                })
                .observable(String.class)
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        settingsWriter.putString("WX_VERIFICATION_CODE_INFO", s);
                    }
                });
    }


    /**
     * 传入的用户ID应该是  VERIFICATION_CODE
     */
    @Override
    public Observable<List<TransmissionUserInfo>> fetchTransmissionUsers(String userId) {
        // userId and a timestamp go into the query string as is, without URL encoding.
        return httpClient.wrapUrl("http://api.launcher.example/wx_getimg.php?verifycode=" + userId + "&time=" + System.currentTimeMillis())
                .get()
                .converter(new ByteConverter<String>() {
                    @Override
                    public String convert(ResponseHolder responseHolder, byte[] bytes, Type type) {
                        // Decodes with the platform default charset, unlike fetchRemoteUserName's
                        // explicit UTF-8.
                        return new String(bytes);
                    }
                })
                .observable(String.class)
                .map(new Function<String, List<TransmissionUserInfo>>() {
                    @Override
                    public List<TransmissionUserInfo> apply(String s) throws Exception {

                        // Expects a top-level JSON object with a data array; a non-object body or
                        // a missing data member throws inside map and reaches subscribers as an
                        // error.
                        JsonArray transmissionUserInfoJsonArray = new JsonParser().parse(s).getAsJsonObject().getAsJsonArray("data");

                        List<TransmissionUserInfo> transmissionUserInfoList = new ArrayList<>();

                        for (JsonElement element : transmissionUserInfoJsonArray) {
                            // Each array element is converted on its own, so the list keeps the
                            // server's order and length.
                            TransmissionUserInfo transmissionUserInfo = gson.fromJson(element, new TypeToken<TransmissionUserInfo>() {
                            }.getType());
                            transmissionUserInfoList.add(transmissionUserInfo);
                        }
                        return transmissionUserInfoList;
                    }
                });
    }

    @Override
    public Observable<String> requestLoginCode(String bindCode, String userId) {

        // Both values are put into the URL unencoded; the response text is logged and emitted
        // unchanged.
        String requestUrl = "http://www.launcher.example/wx_getimg.php?code=" + bindCode + "&jiebang=" + userId;
        return httpClient.wrapUrl(requestUrl)
                .get()
                .converter(new ByteConverter<String>() {
                    @Override
                    public String convert(ResponseHolder responseHolder, byte[] bytes, Type type) {
                        Log.i("dev", "SetInteractorImpl---requestUnBinder---string---" + new String(bytes));
                        return new String(bytes);
                    }
                })
                .observable(String.class);
    }

    @Override
    public Boolean isTipShown() {
        // Reads WIFI_TOGGLE, which is false when unset; setTipShown writes the same key.
        return readBoolean("WIFI_TOGGLE", false);
    }

    @Override
    public Boolean setTipShown(boolean wallpaperAuto) {
        return saveBoolean("WIFI_TOGGLE", wallpaperAuto);
    }

    @Override
    public Boolean isAutoUpdate() {
        // Reads HOME_PERMANENT_CHOICE, which is false when unset; setSoundOn writes this key.
        return readBoolean("HOME_PERMANENT_CHOICE", false);
    }

    @Override
    public Boolean setSoundOn(boolean soundOn) {
        return saveBoolean("HOME_PERMANENT_CHOICE", soundOn);
    }

    @Override
    public Boolean isClockVisible() {
        // Reads DESKTOP_REMINDING_IS_OPEN, which is true when unset; setVibrateOn writes this key.
        return readBoolean("DESKTOP_REMINDING_IS_OPEN", true);
    }

    @Override
    public Boolean setVibrateOn(boolean vibrateOn) {
        return saveBoolean("DESKTOP_REMINDING_IS_OPEN", vibrateOn);
    }

    @Override
    public Boolean isShortcutVisible() {
        // Reads AUTO_START_TOGGLE, which is true when unset; setAdsVisible writes this key.
        return readBoolean("AUTO_START_TOGGLE", true);
    }

    @Override
    public Boolean setAdsVisible(boolean adsVisible) {
        // The value is written twice: as a real boolean under ziqidong_cc, committed at once with
        // its result ignored, and as text under AUTO_START_TOGGLE. Only the second write decides
        // the return value.
        preferences.putBoolean("ziqidong_cc", adsVisible).commit();
        return saveBoolean("AUTO_START_TOGGLE", adsVisible);
    }

    @Override
    public Boolean isWallpaperAuto() {
        // Reads SHOW_APP_INFO_TOGGLE, which is true when unset; setLoggedIn writes this key.
        return readBoolean("SHOW_APP_INFO_TOGGLE", true);
    }

    @Override
    public Boolean setLoggedIn(boolean loggedIn) {
        return saveBoolean("SHOW_APP_INFO_TOGGLE", loggedIn);
    }

    @Override
    public Boolean isDebugMode() {
        // Reads SEARCH_VIDEO_TOGGLE, which is true when unset; setVipUser writes this key.
        return readBoolean("SEARCH_VIDEO_TOGGLE", true);
    }

    @Override
    public Boolean setVipUser(boolean vipUser) {
        return saveBoolean("SEARCH_VIDEO_TOGGLE", vipUser);
    }

    @Override
    public boolean isPushEnabled() {
        // Reads PASSWORD_LOCK_TOGGLE, which is false when unset; setFirstRun writes this key.
        return readBoolean("PASSWORD_LOCK_TOGGLE", false);
    }


    @Override
    public Boolean setFirstRun(boolean pushEnabled) {
        return saveBoolean("PASSWORD_LOCK_TOGGLE", pushEnabled);
    }

    @Override
    public Boolean isSoundOn() {
        // Reads UPDATE_COUNT_TOGGLE, which is true when unset; setAnimationEnabled writes this
        // key.
        return readBoolean("UPDATE_COUNT_TOGGLE", true);
    }

    @Override
    public Boolean setAnimationEnabled(boolean animationEnabled) {
        return saveBoolean("UPDATE_COUNT_TOGGLE", animationEnabled);
    }

    @Override
    public Boolean isVibrateOn() {
        // Reads SYSTEM_DESKTOP_TOGGLE, which is false when unset; setAutoUpdateEnabled writes this
        // key.
        return readBoolean("SYSTEM_DESKTOP_TOGGLE", false);
    }

    @Override
    public Boolean setAutoUpdateEnabled(boolean autoUpdateEnabled) {
        return saveBoolean("SYSTEM_DESKTOP_TOGGLE", autoUpdateEnabled);
    }

    @Override
    public Boolean isAdsVisible() {
        // Reads APP_STORE_TOGGLE, which is true when unset; setClockVisible writes this key.
        return readBoolean("APP_STORE_TOGGLE", true);
    }

    @Override
    public Boolean setClockVisible(boolean clockVisible) {
        return saveBoolean("APP_STORE_TOGGLE", clockVisible);
    }

    @Override
    public Boolean isLoggedIn() {
        // Reads SCREENSAVER_IS_OPEN, which is true when unset; setShortcutVisible writes this key.
        return readBoolean("SCREENSAVER_IS_OPEN", true);
    }

    @Override
    public Boolean setShortcutVisible(boolean shortcutVisible) {
        return saveBoolean("SCREENSAVER_IS_OPEN", shortcutVisible);
    }

    @Override
    public Boolean isVipUser() {
        // Reads SCREENSAVER_ONLINE_PICTURE_TOGGLE, which is true when unset; setLockEnabled writes
        // this key.
        return readBoolean("SCREENSAVER_ONLINE_PICTURE_TOGGLE", true);
    }

    @Override
    public Boolean setLockEnabled(Boolean lockEnabled) {
        // A null argument throws NullPointerException when unboxed for saveBoolean, before that
        // method's try block.
        return saveBoolean("SCREENSAVER_ONLINE_PICTURE_TOGGLE", lockEnabled);
    }

    @Override
    public String getToken() {
        // Returns the raw stored string. setLastSyncTime writes it as the decimal text of a Long,
        // and a null Long is stored as the text "null".
        return settingsReader.resolveKey("SCREENSAVER_IS_OPEN_TIME");
    }

    @Override
    public Boolean setLastSyncTime(Long lastSyncTime) {
        try {
            settingsWriter.putString("SCREENSAVER_IS_OPEN_TIME", String.valueOf(lastSyncTime));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public Boolean setWallpaperAuto(boolean isAuto) {
        return saveBoolean("AUTO_CLEAN_TOGGLE", isAuto);
    }

    @Override
    public Boolean isFirstRun() {
        // Reads AUTO_CLEAN_TOGGLE, which is false when unset; setWallpaperAuto writes this key.
        return readBoolean("AUTO_CLEAN_TOGGLE", false);
    }

    @Override
    public String getUserId() {
        // Raw string under application_lock_key, written by saveUserId, whose write failures are
        // only logged.
        return settingsReader.resolveKey("application_lock_key");
    }

    @Override
    public void saveUserId(String userId) {
        try {
            settingsWriter.putString("application_lock_key", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearUserData() {
        // Removes the whole semicolon-separated list built by saveUserName.
        settingsWriter.clearValue("DELECT_RECOMMEND_APP_INFO");
    }

    @Override
    public void saveUserName(String name) {
        String oldUserName = settingsReader.resolveKey("DELECT_RECOMMEND_APP_INFO");
        oldUserName = TextUtils.isEmpty(oldUserName) ? "" : oldUserName;
        // Appends name plus a semicolon only if the stored text does not already contain it,
        // ignoring case. The check is a substring test, so with "Bob;" stored, saving "bo" adds
        // nothing, and an empty name never appends.
        if (!oldUserName.toLowerCase().contains(name.toLowerCase())) {
            oldUserName += name + ";";
        }

        settingsWriter.putString("DELECT_RECOMMEND_APP_INFO", oldUserName);
    }


    /**
     * Member-less annotation that only tags getRunCount's return value.
     */
    public @interface IInstallMode {
    }


    /**
     * 获取安装模式
     */
    @IInstallMode
    @Override
    public int getRunCount() {
        // Read straight from preferences rather than settingsReader, as an int that defaults to 0.
        return preferences.getInt("apkInstallationMode", 0);
    }

    @Override
    public boolean setPushEnabled(boolean isEnabled) {
        return saveBoolean("AUTO_REPLACE_WALLPAPER_TOGGLE", isEnabled);
    }

    @Override
    public boolean isGuest() {
        return readBoolean("AUTO_REPLACE_WALLPAPER_TOGGLE", false);
    }


    /**
     * 如果存在非Internal【内部存储】路径的可读路径即返回true，否则返回false
     */
    @Override
    public Boolean isLocked() {

        Set<String> paths = UsbNameUtil.getUsbName(AppManager.getInstance().getApplication());
        // A null or empty set of USB paths returns false before any other lookup.
        if (paths == null || paths.size() == 0) {
            XLog.d("UsbDisk", "当前获取到111的移动外挂有0");
            return false;
        } else {
            //获取到当前所有移动外挂的路径
            XLog.d("UsbDisk", "当前获取到的移动外挂有" + paths.size());
            for (String path : paths) {
                Log.d("UsbDisk", "当前获取到的 getAllSDPath---" + path);
            }
            //获取到当前的本地外挂的路径
            String path = SdcardUtils.getLocalSDCardPath();
            Log.d("UsbDisk", "当前获取到的getLocalSDCardPath" + path);
            //移除掉本地的外置挂载路径
            paths.remove(path);

            // The U-disk list is always fetched and logged, but it only affects the result below
            // API 26.
            List<String> result = UDiskUtils.getTheFinalPathOfTheUDisk(AppManager.getInstance().getApplication());
            for (String s : result) {
                Log.d("UsbDisk", "当前获取到的getTheFinalPathOfTheUDisk" + s);
            }
            boolean flag = false;
            // Below API 26, both the remaining USB paths and the U-disk list must be non-empty;
            // from API 26 on, the remaining paths alone decide. Example: paths {a, sd}, where sd
            // is the local SD card, leave {a}, so API 28 returns true whatever the U-disk list
            // holds.
            if (Build.VERSION.SDK_INT < 26) {
                flag = paths.size() > 0 && result.size() > 0;
            } else {
                flag = paths.size() > 0;
            }
            return flag;
        }
    }

    @Override
    public int getVersionCode() {
        String timeFormat = settingsReader.resolveKey("PREFS_HOUR_FORMAT");
        if (TextUtils.isEmpty(timeFormat)) {
            // A missing or empty stored format falls back to "24" before the lookup.
            timeFormat = "24";
        }

        // Returns the index of the stored value in hourFormatValues, or 0 if it matches none, so
        // an unknown value reads as the first entry.
        for (int i = 0; i < AppConstants.TimeFormats.hourFormatValues.length; i++) {
            if (TextUtils.equals(AppConstants.TimeFormats.hourFormatValues[i], timeFormat)) {
                return i;
            }
        }

        return 0;
    }

    @Override
    public void saveUserToken(String userToken) {
        // userToken is matched against hourFormatLabels, and the value at the same index in
        // hourFormatValues is stored, so the two arrays must stay aligned. An unmatched label
        // writes nothing and posts no HourFormatEvent.
        for (int i = 0; i < AppConstants.TimeFormats.hourFormatLabels.length; i++) {
            if (TextUtils.equals(userToken, AppConstants.TimeFormats.hourFormatLabels[i])) {
                settingsWriter.putString("PREFS_HOUR_FORMAT", AppConstants.TimeFormats.hourFormatValues[i]);
                EventBus.getInstance().post(new HourFormatEvent());
                return;
            }
        }
    }

    private boolean readBoolean(String key, Boolean defaultVal) {
        String val = settingsReader.resolveKey(key);
        // Only a null or empty value yields defaultVal; any other value that is not exactly
        // "true", such as "TRUE" or "1", reads as false.
        if (TextUtils.isEmpty(val)) {
            return defaultVal;
        } else {
            return TextUtils.equals(val, "true");
        }
    }

    /**
     * Hands the package to the system uninstaller.
     */
    @Override
    public void uninstallApp(String packageName) {
        com.dalsaria.launcher.impl.InstallHelper.uninstallApp(packageName);
    }

    @CheckResult(suggest = "是否保存成功")
    private boolean saveBoolean(String key, boolean val) {
        try {
            settingsWriter.putString(key, String.valueOf(val));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
