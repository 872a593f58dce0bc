package com.dalsaria.launcher.ui.wallpaper.autoset;

import static run.TestHelp.centre;
import static run.TestHelp.near;
import static run.TestHelp.press;
import static run.TestHelp.waitFor;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dalsaria.launcher.control.view.FitSelectTypeView;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.tvlauncher.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Auto-change of the wallpaper: switched on in WallpaperAutoSetActivity with liked categories
 * chosen in WallpaperLikeDialog, the home screen's hourly timer (on a test scheduler) puts a
 * wallpaper of a liked category from the stand-in server behind the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperAutoSetActivityTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void autoChangeSwitchesTheWallpaperWhenItsTimerFires() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        ImageView background = home.findViewById(R.id.activity_main_background_iv);

        ActivityController<WallpaperAutoSetActivity> set = Robolectric.buildActivity(WallpaperAutoSetActivity.class)
                .setup().windowFocusChanged(true);
        View window = set.get().getWindow().getDecorView();
        press(window, KeyEvent.KEYCODE_DPAD_CENTER);            // auto-change on
        press(window, KeyEvent.KEYCODE_DPAD_DOWN);
        press(window, KeyEvent.KEYCODE_DPAD_CENTER);            // the liked categories
        RecyclerView titles = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_wallpaper_like_rv);
        waitFor(() -> titles.findFocus() instanceof FitSelectTypeView);
        // The server's titles come all liked; OK on the first (自然) takes it out, 城市 stays.
        titles.getRootView().getViewRootImpl().windowFocusChanged(true);
        press(titles.getRootView(), KeyEvent.KEYCODE_DPAD_CENTER);
        ShadowDialog.getLatestDialog().dismiss();
        set.pause().stop().destroy();                           // back on the home screen

        clock.advanceTimeBy(1, TimeUnit.HOURS);
        // 城市's wallpapers: night and city
        waitFor(() -> near(centre(background), 0x14143c) || near(centre(background), 0x6e6e78));
    }
}
