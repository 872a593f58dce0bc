/*
 * Backs the screensaver settings screen by reading and writing SettingsStore values. Delays are
 * milliseconds, mapped to label text through a static table of six entries (1, 5, 10, 15, 20 and
 * 30 minutes). getDelayLabel parses the stored delay string and formats it. On an unknown delay,
 * formatDelayLabel writes the wake flag and a five-minute delay back to preferences before
 * returning the five-minute label, so reading a label can change stored settings.
 */
package com.dalsaria.launcher.ui.screensaver;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ScreensaverSetPresenterImpl extends BasePresenter
        implements ScreensaverSetContract.ScreensaverSetPresenter {
    @Inject
    KeyValueStore timeInteractor;
    @Inject
    ConfigStore  configInteractor;
    @Inject
    SettingsStore preferences;

    private WeakReference<ScreensaverSetContract.ScreensaverSetView> viewer;

    public ScreensaverSetPresenterImpl(BaseViewer viewerInterface) {
        // Injection comes first because every getter and setter below goes through preferences.
        this.getPresenterComponent().inject(this);
        this.viewer = new WeakReference<>((ScreensaverSetContract.ScreensaverSetView) viewerInterface);

        bind(viewerInterface);
        // The static map is refilled on each construction; the repeated puts overwrite with equal
        // values, so the table keeps exactly these six keys.
        timeLabels.put(1 * 60 * 1000l, "1分钟");
        timeLabels.put(5 * 60 * 1000l, "5分钟");
        timeLabels.put(10 * 60 * 1000l, "10分钟");
        timeLabels.put(15 * 60 * 1000l, "15分钟");
        timeLabels.put(20 * 60 * 1000l, "20分钟");
        timeLabels.put(30 * 60 * 1000l, "30分钟");
    }

    /**
     * Shared by all instances; keys are boxed long milliseconds, so a lookup must match exactly,
     * e.g. 300000L finds the five-minute label.
     */
    private static Map<Long, String> timeLabels = new HashMap<>();

    /**
     * 获取延时
     */
    @Override
    public String formatDelayLabel(long duration) {

        String text = null;
        try {
            text = timeLabels.get(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any miss resets the stored settings: for 120000 ms (two minutes), wake becomes true, the
        // delay becomes 300000, and the five-minute label is returned.
        if (text == null || TextUtils.equals(text, "null") || TextUtils.isEmpty(text)) {
            setWakeEnabled(true);
            setScreensaverDelay(5 * 60 * 1000l);
            return timeLabels.get(5 * 60 * 1000l);
        }

        return text;
    }

    /**
     * 屏保是否开启
     */
    @Override
    public boolean isScreensaverEnabled() {
        // Reports the VIP flag from preferences as the enabled state.
        return preferences.isVipUser();
    }

    @Override
    public void setScreensaverEnabled(@NonNull Boolean enable) {
        preferences.setLockEnabled(enable);
    }

    /**
     * 是否允许唤醒
     */
    @Override
    public boolean isWakeEnabled() {
        // Reads the logged-in flag from preferences as the wake state.
        return preferences.isLoggedIn();
    }

    @Override
    public void setWakeEnabled(boolean wakeEnabled) {
        preferences.setShortcutVisible(wakeEnabled);
    }

    @Override
    public String getDelayLabel() {
        // The delay is read through getToken as a decimal string; Long.valueOf throws
        // NumberFormatException on non-numeric text, and nothing here catches it.
        String delay = preferences.getToken();
        if (!TextUtils.isEmpty(delay)) {
            return formatDelayLabel(Long.valueOf(delay));
        }
        // With no stored value, the five-minute key is found in the table, so no settings are
        // written back.
        return formatDelayLabel(5 * 60 * 1000l);
    }

    @Override
    public void setScreensaverDelay(Long value) {
        // Persists the delay through setLastSyncTime, which getDelayLabel does not read back; it
        // reads getToken.
        preferences.setLastSyncTime(value);
    }
}
