/*
 * Contract for user and app settings: flags for UI, sound, ads, updates and login state, the user
 * id and token, counters, and remote calls for the user name, a login code and transmission users.
 * Most flag getters and setters use boxed Boolean, while isPushEnabled, isGuest and setPushEnabled
 * use primitive boolean.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.http.pojo.TransmissionUserInfo;

import io.reactivex.Observable;

import java.util.List;

public interface SettingsStore {

    void saveUserName(String userName);

    Observable<String> fetchRemoteUserName();

    /**
     * Boxed Boolean results can be null, so callers must check before unboxing.
     */
    Boolean isTipShown();

    Boolean isAutoUpdate();

    Boolean isClockVisible();

    Boolean isShortcutVisible();

    Boolean isWallpaperAuto();

    Observable<String> requestLoginCode(String userId, String floatName);

    Boolean isDebugMode();

    boolean isPushEnabled();

    Boolean isFirstRun();

    Boolean isSoundOn();

    Boolean isVibrateOn();

    Boolean isAdsVisible();

    Boolean isLoggedIn();

    boolean isGuest();

    Boolean isVipUser();

    /**
     * Setters return a Boolean result rather than void, and its meaning is left to
     * implementations.
     */
    Boolean setShortcutVisible(boolean visible);

    void saveUserId(String userId);

    int getRunCount();

    int getVersionCode();

    Boolean isLocked();

    /**
     * Takes a boxed Boolean, unlike the other flag setters, so null can be passed.
     */
    Boolean setLockEnabled(Boolean enabled);

    Boolean setLastSyncTime(Long lastSyncTime);

    Boolean setAnimationEnabled(boolean enabled);

    Boolean setAutoUpdateEnabled(boolean enabled);

    Boolean setClockVisible(boolean visible);

    Boolean setTipShown(boolean tipShown);

    Boolean setWallpaperAuto(boolean auto);

    Boolean setSoundOn(boolean enablesound);

    Boolean setVibrateOn(boolean enableVibrate);

    Boolean setAdsVisible(boolean visible);

    Boolean setLoggedIn(boolean loggedin);

    Boolean setVipUser(boolean vipUser);

    String getUserId();

    Boolean setFirstRun(boolean firstRun);

    void saveUserToken(String token);

    String getToken();

    boolean setPushEnabled(boolean pushEnabled);

    Observable<List<TransmissionUserInfo>> fetchTransmissionUsers(String token);

    void clearUserData();

    void uninstallApp(String packageName);
}
