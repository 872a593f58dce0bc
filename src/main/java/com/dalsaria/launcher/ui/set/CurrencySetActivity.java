/*
 * Builds the general settings screen. Each row is a FitSettingItemFrameView set up through a
 * Builder, with its current value read from the presenter and a listener that writes changes back
 * to it. Toggle rows use setOpened plus a state listener, and the first row uses an option list
 * with a selected index. Rows that open other screens share this activity as their click listener,
 * dispatched in call(View). After building, focus goes to the first visible row among timeSet,
 * launcherSet and appliactionSet.
 */
package com.dalsaria.launcher.ui.set;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.ui.base.BaseActivity2;
import com.dalsaria.launcher.ui.set.direct.DirectAppActivity;
import com.dalsaria.launcher.ui.set.lock.PasswordSetActivity;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.Consumer;

import javax.inject.Inject;

public class CurrencySetActivity extends BaseActivity2 implements AppSettingsContract.AppSettingsView, Consumer<View> {

    /**
     * Injected in onCreate after binding. Every Builder below reads from it, so injection must
     * come before them.
     */
    @Inject AppSettingsContract.AppSettingsPresenter presenter;
    /**
     * The id comes from the com.dalsaria.xlog R class, not the app's own. The view is scrolled to
     * the end when the last row gains focus.
     */
    @BindView(com.dalsaria.xlog.R.id.scrollView)
    ScrollView scroller;
    @BindView(R.id.time_set)
    FitSettingItemFrameView timeSet;
    @BindView(R.id.launcher_set)
    FitSettingItemFrameView launcherSet;
    @BindView(R.id.appliaction_set)
    FitSettingItemFrameView appliactionSet;
    @BindView(R.id.auto_start_set)
    FitSettingItemFrameView autoStartSet;
    @BindView(R.id.show_app_info_set)
    FitSettingItemFrameView showAppInfoSet;
    @BindView(R.id.necessary_set)
    FitSettingItemFrameView necessarySet;
    @BindView(R.id.recommend_set)
    FitSettingItemFrameView recommendSet;
    @BindView(R.id.password_set)
    FitSettingItemFrameView passwordSet;
    @BindView(R.id.market_set)
    FitSettingItemFrameView marketSet;
    @BindView(R.id.quick_set)
    FitSettingItemFrameView quickSet;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CurrencySetActivity.class));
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
        setContentView(R.layout.activity_currency_set_new);
        ButterKnife.bind(this);
        getViewerComponent().inject(this);

        // Option row: both the list and the selected index come from the presenter, so the index
        // must fall within that list. Choosing an option text sends that string back through
        // setSelectedCurrency.
        timeSet.setBuild(new FitSettingItemFrameView.Builder()
                .setOptions(presenter.getCurrencyOptions())
                .setClickListener(this)
                .setSelectedIndex(presenter.getCurrencyIndex())
                .setOptionTextListener(new Consumer<String>() {
                    @Override
                    public void call(String currency) {
                        onCurrencySelected(currency);
                    }

                    public void onCurrencySelected(String currency) {
                        presenter.setSelectedCurrency(currency);
                    }
                }));

        // The initial switch state reads isAutoStartEnabled. Each toggle writes the new value back
        // through setAutoStartEnabled.
        launcherSet.setBuild(new FitSettingItemFrameView.Builder()
                .setClickListener(this)
                .setOpened(presenter.isAutoStartEnabled())
                .setStateListener(new Consumer<Boolean>() {
                    @Override
                    public void call(Boolean enabled) {
                        onToggled(enabled);
                    }

                    public void onToggled(Boolean enabled) {
                        presenter.setAutoStartEnabled(enabled);
                    }
                }));

        // TextUtils.equals is case-sensitive and null-safe. A brand exactly equal to the literal
        // hides the row; any other value, including null, leaves it visible.
        launcherSet.setVisibility(TextUtils.equals("Dalsaria", Build.BRAND) ? View.GONE : View.VISIBLE);

        // Despite the field name, this row reads and writes the launcher-icon setting, not auto
        // start.
        autoStartSet.setBuild(new FitSettingItemFrameView.Builder()
                .setClickListener(this)
                .setOpened(presenter.isShowLauncherIcon())
                .setStateListener(new Consumer<Boolean>() {
                    @Override
                    public void call(Boolean estimated) {
                        onToggled(estimated);
                    }

                    public void onToggled(Boolean estimated) {
                        presenter.setShowLauncherIcon(estimated);
                    }
                }));

        // Reads isShowAppInfo for the initial state and stores each toggle through setShowAppInfo.
        showAppInfoSet.setBuild(new FitSettingItemFrameView.Builder()
                .setClickListener(this)
                .setOpened(presenter.isShowAppInfo())
                .setStateListener(new Consumer<Boolean>() {
                    @Override
                    public void call(Boolean estimated) {
                        onToggled(estimated);
                    }

                    public void onToggled(Boolean estimated) {
                        presenter.setShowAppInfo(estimated);
                    }
                }));

        necessarySet.setBuild(new FitSettingItemFrameView.Builder()
                .setClickListener(this)
                .setOpened(presenter.isNecessaryUpdatesEnabled())
                .setStateListener(new Consumer<Boolean>() {
                    @Override
                    public void call(Boolean estimated) {
                        onToggled(estimated);
                    }

                    public void onToggled(Boolean estimated) {
                        // An analytics event for the new state is sent before the setting is
                        // stored.
                        presenter.onEvent(context(), estimated ? "But_tuijianopen" : "But_tuijianclose");
                        presenter.setNecessaryUpdatesEnabled(estimated);
                    }
                }));

        // The switch mirrors isRecommendAppsEnabled and writes each change straight back.
        recommendSet.setBuild(new FitSettingItemFrameView.Builder()
                .setClickListener(this)
                .setOpened(presenter.isRecommendAppsEnabled())
                .setStateListener(new Consumer<Boolean>() {
                    @Override
                    public void call(Boolean enabled) {
                        onToggled(enabled);
                    }

                    public void onToggled(Boolean enabled) {
                        presenter.setRecommendAppsEnabled(enabled);
                    }
                }));

        // This first Builder makes passwordSet a toggle for hiding system apps.
        passwordSet.setBuild(new FitSettingItemFrameView.Builder()
                .setOpened(presenter.isHideSystemApps())
                .setClickListener(this)
                .setStateListener(new Consumer<Boolean>() {
                    @Override
                    public void call(Boolean enabled) {
                        onToggled(enabled);
                    }

                    public void onToggled(Boolean enabled) {
                        presenter.setHideSystemApps(enabled);
                    }
                }));

        // The switch mirrors isCountBadgeEnabled and writes each change straight back.
        marketSet.setBuild(new FitSettingItemFrameView.Builder()
                .setOpened(presenter.isCountBadgeEnabled())
                .setClickListener(this)
                .setStateListener(new Consumer<Boolean>() {
                    @Override
                    public void call(Boolean enabled) {
                        onToggled(enabled);
                    }

                    public void onToggled(Boolean enabled) {
                        presenter.setCountBadgeEnabled(enabled);
                    }
                }));

        // The last row is the only one given a focus listener, so it is the only row that scrolls
        // the ScrollView.
        quickSet.setBuild(new FitSettingItemFrameView.Builder()
                .setClickListener(this)
                .setOpened(presenter.isSortByUsageEnabled())
                .setFocusListener(new Consumer<Boolean>() {
                    @Override
                    public void call(Boolean estimated) {
                        onToggled(estimated);
                    }

                    public void onToggled(Boolean estimated) {
                        // the last item: scroll to the bottom when it gains focus
                        if (estimated) {
                            scroller.fullScroll(View.FOCUS_DOWN);
                        }
                    }
                })
                .setStateListener(new Consumer<Boolean>() {
                    @Override
                    public void call(Boolean enabled) {
                        onToggled(enabled);
                    }

                    public void onToggled(Boolean enabled) {
                        presenter.setSortByUsageEnabled(enabled);
                    }
                }));

        // Navigation-only row: it has no state, just this activity as its click target.
        appliactionSet.setBuild(new FitSettingItemFrameView.Builder()
                .setClickListener(this));
        // passwordSet gets setBuild a second time, now with a Builder that carries only the click
        // listener. call(View) opens PasswordSetActivity for this row.
        passwordSet.setBuild(new FitSettingItemFrameView.Builder()
                .setClickListener(this));

        // Focus fallback: timeSet if visible, otherwise launcherSet (hidden on the matching
        // brand), otherwise appliactionSet.
        if (timeSet.getVisibility() == View.VISIBLE) {
            timeSet.requestFocus();
        } else {
            if (launcherSet.getVisibility() == View.VISIBLE) {
                launcherSet.requestFocus();
            } else {
                appliactionSet.requestFocus();
            }
        }
    }

    @Override
    public void call(View view) {
        // Only the two navigation rows act on a click. Toggle rows also pass this listener, but
        // their ids fall through the switch and do nothing here.
        switch (view.getId()) {
            case R.id.appliaction_set:
                DirectAppActivity.start(this);
                break;
            case R.id.password_set:
                PasswordSetActivity.start(this);
                break;
        }
    }
}
