package com.dalsaria.launcher.ui.screensaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.tvlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;
import static run.TestHelp.press;
import static run.TestHelp.waitFor;

/**
 * The screensaver: with it on and a one-minute delay, the home screen starts the idle timer;
 * after a minute without keys the slideshow starts, and a key closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensaverServiceTest {

    @Test
    public void afterTheDelayTheSlideshowStartsAndAKeyClosesIt() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        ZMApplication.instance.getAppComponent().getSettingsStore().setLastSyncTime(60 * 1000L);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        Intent service = app.getNextStartedService();
        while (service != null && !service.getComponent().getClassName().equals(ScreensaverService.class.getName())) {
            service = app.getNextStartedService();
        }
        assertTrue(service != null);
        while (app.getNextStartedActivity() != null) {
            // what the home screen started (the permission request) is not looked at here
        }
        Robolectric.buildService(ScreensaverService.class, service).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(50, TimeUnit.SECONDS);
        assertNull(app.peekNextStartedActivity());
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);

        Intent started = app.getNextStartedActivity();
        assertEquals(ScreensaverActivity.class.getName(), started.getComponent().getClassName());
        ScreensaverActivity screensaver = Robolectric.buildActivity(ScreensaverActivity.class, started)
                .setup().windowFocusChanged(true).get();
        // The slideshow shows its pictures in two layers, taking turns.
        ImageView layer1 = screensaver.findViewById(R.id.activity_screensaver_back_iv);
        ImageView layer2 = screensaver.findViewById(R.id.activity_screensaver_back2_iv);
        waitFor(() -> layer1.getDrawable() != null || layer2.getDrawable() != null);

        // Keys within a second of the start are ignored; the activity reads the wall clock.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Thread.sleep(1100);
        assertFalse(screensaver.isFinishing());
        press(screensaver, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(screensaver.isFinishing());
    }
}
