/*
 * Top-level settings menu: five rows, each opening another screen or the system settings. All rows
 * share this activity as their click listener, and call(View) logs an analytics event for the row
 * before navigating. The Wi-Fi row gets initial focus. The system-settings row tries a chain of
 * HomeLauncherHelper openers and falls back to a toast.
 */
package com.dalsaria.launcher.ui.set;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.impl.AnalyticsHelper;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.ui.autoclean.AutoCleanActivity;
import com.dalsaria.launcher.ui.base.BaseActivity2;
import com.dalsaria.launcher.ui.set.wifi.WifiActivity;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.launcher.util.HomeLauncherHelper;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.Consumer;

public class SetActivity extends BaseActivity2 implements Consumer<View> {

    @BindView(R.id.autoclear_set)
    FitSettingItemFrameView autoclearSet;

    @BindView(R.id.wifi_set)
    FitSettingItemFrameView wifiSet;
    @BindView(R.id.currency_set)
    FitSettingItemFrameView currencySet;
    @BindView(R.id.system_set)
    FitSettingItemFrameView systemSet;
    @BindView(R.id.about_set)
    FitSettingItemFrameView aboutSet;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SetActivity.class));
        Activity activity = ActivityUtils.getActivity(context);
        if (activity != null) AnimImpl.prepareActivity(activity);
    }

    @Override
    public void finish() {
        super.finish();
        AnimImpl.releaseActivity(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new);
        // A screen-open event is recorded on every creation, before the views are bound.
        AnalyticsHelper.onEvent(this, "ZuoCe_SheZhi");
        ButterKnife.bind(this);

        autoclearSet.setBuild(new FitSettingItemFrameView.Builder().setClickListener(this));
        wifiSet.setBuild(new FitSettingItemFrameView.Builder().setClickListener(this));
        currencySet.setBuild(new FitSettingItemFrameView.Builder().setClickListener(this));
        systemSet.setBuild(new FitSettingItemFrameView.Builder().setClickListener(this));
        aboutSet.setBuild(new FitSettingItemFrameView.Builder().setClickListener(this));
        // The Wi-Fi row takes initial focus whatever its position in the layout.
        wifiSet.requestFocus();
    }

    // Tries each way of opening the system settings until one succeeds.
    private void openSystemSettings() {
        // Order matters: each opener returns true on success and ends the chain, so an earlier
        // opener that works hides all later ones. The last two openers take no context.
        if (HomeLauncherHelper.openSettings(this)) return;
        if (HomeLauncherHelper.openLegacySettings(this)) return;
        if (HomeLauncherHelper.launchSystemSettingsApp(this)) return;
        if (HomeLauncherHelper.openTvSettings(this)) return;
        if (HomeLauncherHelper.openTianciSettings()) return;
        if (HomeLauncherHelper.openEthernetSettings()) return;
        // Reached only when all six openers return false.
        showToast("您的设备暂不支持打开系统设置");
    }

    @Override
    public void call(View view) {
        // Each case logs its analytics event before starting its target. An id not listed here
        // does nothing.
        switch (view.getId()) {
            case R.id.autoclear_set:
                AnalyticsHelper.onEvent(this, "but_zidongqili");
                AutoCleanActivity.start(this);
                break;
            case R.id.wifi_set:
                AnalyticsHelper.onEvent(this, "but_wifi");
                WifiActivity.start(this);
                break;
            case R.id.currency_set:
                AnalyticsHelper.onEvent(this, "but_tongyong");
                CurrencySetActivity.start(this);
                break;
            case R.id.system_set:
                AnalyticsHelper.onEvent(this, "but_xitongshezhi");
                // Unlike the other rows, this one does not start a screen directly; it goes
                // through the openSystemSettings fallback chain.
                openSystemSettings();
                break;
            case R.id.about_set:
                AnalyticsHelper.onEvent(this, "but_guanyuwomen");
                AboutActivity.start(this);
                break;
        }
    }
}
