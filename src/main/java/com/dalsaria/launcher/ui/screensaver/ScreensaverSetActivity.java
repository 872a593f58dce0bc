/*
 * Screensaver settings: a switch that turns the screensaver on or off (SCREENSAVER_IS_OPEN), a
 * row showing the delay that opens StartScreensaverDialog (1-30 minutes, or off), and a switch for
 * the online pictures (SCREENSAVER_ONLINE_PICTURE_TOGGLE). The settings are stored through the
 * presenter. Turning the screensaver on, or picking a delay, (re)starts ScreensaverService so the
 * new delay counts; turning it off stops the service.
 */
package com.dalsaria.launcher.ui.screensaver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.ui.base.BaseActivity2;
import com.dalsaria.launcher.ui.screensaver.dialog.StartScreensaverDialog;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.Consumer;

import javax.inject.Inject;

/**
 * 屏保设置页面
 */
public class ScreensaverSetActivity extends BaseActivity2 implements ScreensaverSetContract.ScreensaverSetView {

    @Inject
    ScreensaverSetContract.ScreensaverSetPresenter presenter;

    private FitSettingItemFrameView openItem;
    private FitSettingItemFrameView timeItem;
    private FitSettingItemFrameView onlineItem;
    /**
     * Set by setOpenedBinder: changes the open switch from code.
     */
    private Consumer<Boolean> openSwitch;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ScreensaverSetActivity.class));
        Activity activity = ActivityUtils.getActivity(context);
        if (activity != null) {
            AnimImpl.prepareActivity(activity);
        }
    }

    @Override
    public void finish() {
        super.finish();
        AnimImpl.releaseActivity(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screensaver_set);
        getViewerComponent().inject(this);
        openItem = findViewById(R.id.screensaver_set_open);
        timeItem = findViewById(R.id.screensaver_set_time);
        onlineItem = findViewById(R.id.screensaver_set_online);

        openItem.setBuild(new FitSettingItemFrameView.Builder()
                .setOpenedBinder(binder -> {
                    openSwitch = binder;
                    binder.call(presenter.isWakeEnabled());
                })
                .setStateListener(this::onOpenChanged));
        timeItem.setBuild(new FitSettingItemFrameView.Builder()
                .setClickListener(this::showDelayDialog));
        timeItem.setSwitchText(presenter.getDelayLabel());
        onlineItem.setBuild(new FitSettingItemFrameView.Builder()
                .setOpened(presenter.isScreensaverEnabled())
                .setStateListener(presenter::setScreensaverEnabled));
        openItem.requestFocus();
    }

    private void onOpenChanged(Boolean open) {
        presenter.setWakeEnabled(open);
        if (open) {
            restartService();
        } else {
            ScreensaverService.stop(this);
        }
    }

    private void showDelayDialog(View view) {
        new StartScreensaverDialog.Builder()
                .onTimeSelected(time -> {
                    presenter.setScreensaverDelay(time);
                    presenter.setWakeEnabled(true);
                    timeItem.setSwitchText(presenter.formatDelayLabel(time));
                    if (openSwitch != null) {
                        openSwitch.call(true);
                    }
                    restartService();
                })
                .onDisableSelected(() -> {
                    presenter.setWakeEnabled(false);
                    if (openSwitch != null) {
                        openSwitch.call(false);
                    }
                    ScreensaverService.stop(this);
                })
                .build(this)
                .show();
    }

    private void restartService() {
        ScreensaverService.stop(this);
        ScreensaverService.launch(this);
    }
}
