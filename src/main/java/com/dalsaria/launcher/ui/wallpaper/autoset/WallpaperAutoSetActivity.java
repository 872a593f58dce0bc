/*
 * Settings screen with two rows: a switch that turns automatic wallpaper changes on or off, and a
 * row that opens WallpaperLikeDialog. The switch's starting state and the like row's selection
 * both come from the presenter's isAutoSetEnabled. Turning the switch asks the presenter to save
 * the new state. Only when saving succeeds does the like row mirror that state and the presenter
 * apply it. start and finish pair AnimImpl.prepareActivity on the launching activity with
 * AnimImpl.releaseActivity on this one.
 */
package com.dalsaria.launcher.ui.wallpaper.autoset;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.ui.base.BaseActivity2;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.Consumer;

import javax.inject.Inject;

public class WallpaperAutoSetActivity extends BaseActivity2 implements WallpaperAutoSetContract.WallpaperAutoSetView, Consumer<View> {

    @BindView(R.id.aotuWallpaperSetOpen)
    FitSettingItemFrameView aotuWallpaperSetOpen;
    @BindView(R.id.aotuWallpaperSetLike)
    FitSettingItemFrameView aotuWallpaperSetLike;

    @Inject
    KeyValueStore launcherInteractor;
    @Inject
    ConfigStore homeInteractor;
    @Inject
    WallpaperAutoSetContract.WallpaperAutoSetPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WallpaperAutoSetActivity.class));
        // The activity behind the context is prepared for the transition when there is one; a
        // context without an activity just starts the screen.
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
        setContentView(R.layout.wallpaper_aotu_set_new);
        ButterKnife.bind(this);
        // Injection has to come before isAutoSetEnabled below, because presenter is null until
        // then.
        getViewerComponent().inject(this);

        final boolean autoSetEnabled = isAutoSetEnabled();

        aotuWallpaperSetOpen.setBuild(new FitSettingItemFrameView.Builder()
                .setOpened(autoSetEnabled)
                .setStateListener(new Consumer<Boolean>() {
                    @Override
                    public void call(Boolean openState) {
                        // Example: switching on calls trySaveAutoSet(true). If it returns true,
                        // the like row is selected and applyAutoWallpaper(true) runs; if it
                        // returns false, neither happens.
                        if (presenter.trySaveAutoSet(openState)) {
                            aotuWallpaperSetLike.setSelectState(openState);
                            presenter.applyAutoWallpaper(openState);
                        }
                    }
                })
        );

        aotuWallpaperSetLike.setSelectState(autoSetEnabled);

        aotuWallpaperSetLike.setBuild(new FitSettingItemFrameView.Builder()
                .setClickListener(this)
        );

    }

    private boolean isAutoSetEnabled() {
        return presenter.isAutoSetEnabled();
    }

    @Override
    public void call(View view) {
        WallpaperLikeDialog wallpaperLikeDialog = new WallpaperLikeDialog(this);
        wallpaperLikeDialog.setCancelable(true);
        wallpaperLikeDialog.show();
    }
}
