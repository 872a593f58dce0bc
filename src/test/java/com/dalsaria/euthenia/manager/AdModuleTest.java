package com.dalsaria.euthenia.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static run.TestHelp.grant;
import static run.TestHelp.read;
import static run.TestHelp.requests;
import static run.TestHelp.waitFor;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dalsaria.euthenia.provider.bll.verify.AppKeyVerifier;
import com.dalsaria.euthenia.ui.style.h5.H5Activity;
import com.dalsaria.euthenia.ui.style.h5.H5Launcher;
import com.dalsaria.launcher.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The ad module (com.dalsaria.euthenia) as the launcher starts it. Its app key and secret settings
 * are empty and the licence switch refuses, so the module stays uninitialised: it hands out no ad
 * container, the launcher's splash ends at once and no ad material or report is asked for. Only
 * the H5 landing page opens without the licence (H5Launcher -> H5Activity).
 */
@RunWith(RobolectricTestRunner.class)
public class AdModuleTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    @Test
    public void moduleStartsWithTheApplicationAndTheLicenceIsRefused() throws Exception {
        // The stand-in server's refusal ({"status":1, "nexttime":tomorrow}) is saved by the module.
        SharedPreferences state = app.getSharedPreferences("euthenia_state", 0);
        waitFor(() -> state.getInt("switch_status", -1) == 1);
        assertTrue(state.getLong("switch_next_time", 0) > System.currentTimeMillis() + 3600 * 1000L);
        // The request reached the stand-in server at the address of the "euthenia_server" setting.
        String reports = read("http://127.0.0.1:" + System.getProperty("stub.port", "18080") + "/dbGold/reports");
        assertTrue(reports, reports.contains("\"host\":\"127.0.0.1\",\"path\":\"/dbGold/v1/sdkSwitch.do\""));
        assertTrue(reports, reports.contains("\"channel\":\"default\""));

        // The switch was asked (the check ran) and did not allow the module.
        assertTrue(AppKeyVerifier.getVerifiedFlag());
        assertFalse(AppKeyVerifier.isVerified());
        assertEquals(app, DalsariaAdManager.getInstance().getApplicationContext());
        assertNull(DalsariaAdManager.getInstance().createSplashAdContainer(app));
    }

    @Test
    public void splashEndsWithoutAdMaterialWhileTheModuleIsRefused() throws Exception {
        grant();
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME))
                .setup().windowFocusChanged(true);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The splash ended at once, so the launcher's start-up task ran its update check.
        List<String> asked = requests();
        assertTrue(asked.toString(), asked.stream().anyMatch(r -> r.contains("appkey=")));
        assertFalse(asked.stream().anyMatch(r -> r.contains("/dbGold/v1/getMaterials.do")));
    }

    @Test
    public void h5PageOpensThroughTheLauncher() throws Exception {
        H5Launcher.getInstance().init().openUrl("http://img.example/h5/index.html", false);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), started.getComponent().getClassName());
        H5Activity page = Robolectric.buildActivity(H5Activity.class, started).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        WebView web = findWebView(page.getWindow().getDecorView());
        assertNotNull(web);
        assertEquals("http://img.example/h5/index.html", shadowOf(web).getLastLoadedUrl());
    }

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
