/*
 * Settings screen offering three focusable items that each open a further settings activity:
 * automatic wallpaper, wallpaper and screensaver. The static launch method starts it and prepares
 * the caller's transition animation, and finish releases that animation state again. onCreate
 * inflates the layout, binds the three item views and registers the activity itself as their click
 * consumer. Every click therefore arrives in call, which dispatches on the view id.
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
import com.dalsaria.launcher.ui.base.BaseActivity2;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSetActivity;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetActivity;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperSettingActivity;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.Consumer;

/**
 * 壁纸和屏保设置页面
 */
public class WallpaperAndScreensaverSetActivity extends BaseActivity2 implements Consumer<View> {
    /**
     * The three item fields are filled by the generated binding during ButterKnife.bind in
     * onCreate, so they are null before that call.
     */
    @BindView(R.id.auto_wallpaper_set)
    FitSettingItemFrameView autoWallpaperSet;
    @BindView(R.id.onCLickByWallpaperSet)
    FitSettingItemFrameView onCLickByWallpaperSet;
    @BindView(R.id.onClickByScreensaverSet)
    FitSettingItemFrameView onClickByScreensaverSet;

    /**
     * Starts the activity from any Context; the enter animation is prepared only when
     * ActivityUtils resolves an Activity from that context, otherwise the launch goes ahead
     * without it.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, WallpaperAndScreensaverSetActivity.class));
        Activity activity = ActivityUtils.getActivity(context);
        if (activity != null) {
            AnimImpl.prepareActivity(activity);
        }
    }

    @Override
    public void finish() {
        // The normal finish runs first, then the animation state for this activity is released.
        super.finish();
        AnimImpl.releaseActivity(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks its views up by id
        // in the inflated content and would fail on missing views.
        setContentView(R.layout.activity_wallpaper_and_screensaver);
        ButterKnife.bind(this);
        autoWallpaperSet.setBuild(new FitSettingItemFrameView.Builder().setClickListener(this));
        onCLickByWallpaperSet.setBuild(new FitSettingItemFrameView.Builder().setClickListener(this));
        onClickByScreensaverSet.setBuild(new FitSettingItemFrameView.Builder().setClickListener(this));
        // Gives the wallpaper item initial focus, so key navigation starts there rather than on
        // the first item in the layout.
        onCLickByWallpaperSet.requestFocus();
    }

    @Override
    public void call(View view) {
        // Only the three bound ids lead anywhere. The two manual items log an analytics event
        // before starting their activity, while the automatic wallpaper item starts its activity
        // without one.
        switch (view.getId()) {
            case R.id.auto_wallpaper_set:
                WallpaperAutoSetActivity.start(this);
                break;
            case R.id.onCLickByWallpaperSet:
                AnalyticsHelper.onEvent(this, "but_bizhi");
                WallpaperSettingActivity.start(this);
                break;
            case R.id.onClickByScreensaverSet:
                AnalyticsHelper.onEvent(this, "but_pingbao");
                ScreensaverSetActivity.start(this);
                break;
            default:
                break;
        }
    }
}
