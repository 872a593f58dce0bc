package com.dalsaria.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static run.TestHelp.grant;
import static run.TestHelp.requests;
import static run.TestHelp.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dalsaria.downloader.core.DownloadService;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.set.AboutActivity;
import com.dalsaria.update.view.UpdateDialog;
import com.dalsaria.tvlauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * The self-update from the launcher's start (MainActivity -> UpdateManager.checkUpdate) and from
 * the About screen, against the stand-in update server (release 2 of the launcher; this build is
 * version 1).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private Application app;
    private DownloadService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        grant();
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    @Test
    public void newerVersionShowsTheOptionalDialogFromTheStart() throws Exception {
        UpdateDialog dialog = dialogFromStart();

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_gone).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_ts).getVisibility());
        assertEquals("V2.0", text(dialog, R.id.tv_version));
    }

    @Test
    public void forcedReleaseShowsTheDialogWithoutSkipOrCancel() throws Exception {
        // A stand-in server whose release 2 is a forced update (update_mdl 1).
        File data = Files.createTempDirectory("stub").toFile();
        File update = new File(data, "update");
        update.mkdirs();
        File real = new File(System.getProperty("stub.data", "stubs/data"), "update");
        Files.copy(new File(real, "settings.json").toPath(), new File(update, "settings.json").toPath());
        String apps = new String(Files.readAllBytes(new File(real, "apps.json").toPath()), StandardCharsets.UTF_8);
        Files.write(new File(update, "apps.json").toPath(),
                apps.replace("\"update_mdl\": \"0\"", "\"update_mdl\": \"1\"").getBytes(StandardCharsets.UTF_8));
        String before = System.getProperty("stub.data");
        System.setProperty("stub.data", data.getPath());
        UpdateDialog dialog;
        try {
            dialog = dialogFromStart();
        } finally {
            if (before == null) {
                System.clearProperty("stub.data");
            } else {
                System.setProperty("stub.data", before);
            }
        }

        assertEquals(View.GONE, dialog.findViewById(R.id.btn_gone).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_ts).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_now).getVisibility());
    }

    @Test
    public void acceptDownloadsTheReleaseAndHandsItToTheInstaller() throws Exception {
        // The device's package installer.
        ComponentName installer = new ComponentName("com.android.packageinstaller", "InstallStart");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        filter.addDataType("application/vnd.android.package-archive");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, filter);
        UpdateDialog dialog = dialogFromStart();

        dialog.findViewById(R.id.btn_now).performClick();
        Intent[] install = new Intent[1];
        waitFor(() -> {
            runService();
            install[0] = shadowOf(app).getNextStartedActivity();
            return install[0] != null && Intent.ACTION_VIEW.equals(install[0].getAction());
        });

        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("下载完成，准备安装", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.findViewById(R.id.btn_now).isShown() && dialog.findViewById(R.id.btn_now).isFocused()); // 立即更新 again, should the install be cancelled
    }

    @Test
    public void skippedVersionDoesNotShowAgain() throws Exception {
        UpdateDialog dialog = dialogFromStart();
        dialog.findViewById(R.id.btn_gone).performClick();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertTrue(dialog.isFinishing());

        aboutSaysItIsTheLatest();
    }

    @Test
    public void withoutANewerVersionTheAboutScreenSaysItIsTheLatest() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;

        aboutSaysItIsTheLatest();
    }

    /** The About screen's check asks the stand-in update server and says this version is the latest, with no dialog. */
    private void aboutSaysItIsTheLatest() throws Exception {
        Activity about = about();
        ShadowToast.reset();
        about.findViewById(R.id.bu_img).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("当前是最新版本!", ShadowToast.getTextOfLatestToast());
        assertNull(nextDialog());
        assertTrue(requests().stream().anyMatch(r -> r.contains("127.0.0.1") && r.contains("appkey=")));
    }

    /** Starts the launcher and waits until the update check opens the update dialog. */
    private UpdateDialog dialogFromStart() throws Exception {
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME))
                .setup().windowFocusChanged(true);
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = nextDialog()) != null);
        return Robolectric.buildActivity(UpdateDialog.class, intent[0]).setup().get();
    }

    private Activity about() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().windowFocusChanged(true).get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return about;
    }

    private Intent nextDialog() {
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && UpdateDialog.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** Hands the self-update downloader's intents to its service, as the system would. */
    private void runService() {
        for (Intent intent; (intent = shadowOf(app).peekNextStartedService()) != null; ) {
            shadowOf(app).getNextStartedService();
            if (DownloadService.class.getName().equals(intent.getComponent().getClassName())) {
                if (service == null) {
                    service = Robolectric.buildService(DownloadService.class).create().get();
                }
                service.onStartCommand(intent, 0, 1);
            }
        }
    }

    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
