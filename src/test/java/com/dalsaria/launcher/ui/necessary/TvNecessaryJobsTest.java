package com.dalsaria.launcher.ui.necessary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static run.TestHelp.install;
import static run.TestHelp.press;
import static run.TestHelp.waitFor;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dalsaria.launcher.control.view.FitRecommendItemView;
import com.dalsaria.launcher.receiver.PackageReceiver;
import com.dalsaria.launcher.widget.RoundProgressBar;
import com.dalsaria.tvlauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The app store (TvNecessaryActivity) with the Application from the manifest, the real presenter,
 * download manager and the stand-in server's categories, apps and APK files. The test plays the
 * system installer: it installs the package the installer intent names into Robolectric's package
 * manager and broadcasts PACKAGE_ADDED.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class TvNecessaryJobsTest {

    private Application app;
    private TvNecessaryActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // One receiver per process in the app; each test has a new Application.
        ReflectionHelpers.setStaticField(PackageReceiver.class, "receiver", null);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    private void open() {
        activity = Robolectric.buildActivity(TvNecessaryActivity.class).setup().windowFocusChanged(true).get();
        waitFor(() -> item("示例视频") != null);
    }

    private List<String> texts() {
        List<String> out = new ArrayList<>();
        walk(activity.getWindow().getDecorView(), v -> {
            if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        });
        return out;
    }

    /** The store item whose title is the given app title. */
    private FitRecommendItemView item(String title) {
        FitRecommendItemView[] found = new FitRecommendItemView[1];
        walk(activity.getWindow().getDecorView(), v -> {
            if (v instanceof FitRecommendItemView && title.equals(((TextView) v.findViewById(R.id.layout_general_item_title_tv)).getText().toString())) {
                found[0] = (FitRecommendItemView) v;
            }
        });
        return found[0];
    }

    private static void walk(View v, java.util.function.Consumer<View> visit) {
        visit.accept(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), visit);
        }
    }

    @Test
    public void theCategoriesAndAppsOfTheServerShow() {
        open();
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains("影音") && texts.contains("游戏"));
        assertTrue(texts.toString(), texts.contains("示例音乐") && texts.contains("示例游戏"));
    }

    @Test
    public void okOnAnInstalledAppLaunchesIt() {
        install("com.example.music", "示例音乐");
        open();
        press(item("示例音乐"), KeyEvent.KEYCODE_DPAD_CENTER);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.example.music", started.getComponent().getPackageName());
    }

    /** Hands the service intents the app started to the download service, as the system would. */
    private void runService() {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (com.dalvino.downloader.DownloadService.class.getName().equals(intent.getComponent().getClassName())) {
                if (service == null) {
                    service = Robolectric.buildService(com.dalvino.downloader.DownloadService.class).create().get();
                }
                service.onStartCommand(intent, 0, 1);
            }
        }
    }

    private com.dalvino.downloader.DownloadService service;

    @Test
    public void okOnAnAppDownloadsItWithProgressAndItShowsInstalled() throws Exception {
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19); // free space
        open();
        String apk = "http://download.example/apk/video.apk";
        new java.net.URL(apk + "?hold").openStream().close(); // the server stops after the first block
        FitRecommendItemView video = item("示例视频");
        press(video, KeyEvent.KEYCODE_DPAD_CENTER);
        RoundProgressBar progress = video.findViewById(R.id.app_app_downing);
        waitFor(() -> { runService(); return progress.isShown() && (int) ReflectionHelpers.getField(progress, "progress") > 0; });
        new java.net.URL(apk + "?release").openStream().close();

        Intent[] installer = new Intent[1];
        waitFor(() -> { runService(); return (installer[0] = shadowOf(app).getNextStartedActivity()) != null; });
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        install("com.example.video", "示例视频"); // the system installer, then its broadcast
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.video")));
        // The first tile of the package in its category (the 影音 recommend card) gets the installed mark.
        waitFor(() -> {
            List<View> marks = new ArrayList<>();
            walk(activity.getWindow().getDecorView(), v -> { if (v.getId() == R.id.adapter_wallpaper_item_mark_iv1 && v.isShown()) marks.add(v); });
            return marks.size() == 1;
        });
        // The finished download is installed once: its other watchers hand the installer the same screen,
        // and the next OK opens the app.
        for (Intent again; (again = shadowOf(app).getNextStartedActivity()) != null; ) assertTrue(again.filterEquals(installer[0]));
        Thread.sleep(500); // the tile's key guard
        press(video, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(Intent.ACTION_MAIN, shadowOf(app).getNextStartedActivity().getAction());
    }
}
