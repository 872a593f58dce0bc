package com.dalvino.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static run.TestHelp.holds;
import static run.TestHelp.read;

import android.app.Application;
import android.content.Intent;

import com.dalsaria.downloader.entities.DownloadStatus;
import com.dalsaria.tvlauncher.util.DownloadFileLocator;
import com.dalsaria.tvlauncher.util.DownloadFileLocator.Callback.Action_downloadButton_onclick_do;
import com.dalsaria.tvlauncher.util.PackageUtil;
import com.dalsaria.tvlauncher.util.ToastWindow;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.notify.DataWatcher;

import com.google.gson.Gson;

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
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The launcher's downloads (com.dalvino.downloader) as PackageUtil and DownloadFileLocator drive
 * them, against the stand-in server's files: full download checked against the md5 and handed to
 * the installer, pause (while the server holds the file) and resume with a Range request, a wrong md5.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    private Application app;
    private DownloadService service;
    private DownloadEntry delivered;
    /** Every notice a DataWatcher registered through DownloadManager receives, as "status progress". */
    private final List<String> notices = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the Application's delayed set-up
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19); // the device has free space
        Thread.sleep(600); // PackageUtil adds no download within 500 ms of the last one (a previous test's)
        // The service's task table is static: another test class's unfinished download would hold a slot.
        for (String table : new String[]{"mDownloadingTasks", "mWaitingQueue"}) {
            java.lang.reflect.Field field = DownloadService.class.getDeclaredField(table);
            field.setAccessible(true);
            ((java.util.Collection<?>) (field.get(null) instanceof java.util.Map
                    ? ((java.util.Map<?, ?>) field.get(null)).values() : field.get(null))).clear();
        }
        DownloadManager.getInstance(app).addObserver(new DataWatcher() {
            @Override
            public void notifyUpdate(DownloadEntry entry) {
                notices.add(entry.status + " " + Math.round(entry.progress));
            }
        });
    }

    @Test
    public void apkDownloadsInFullIsCheckedAgainstItsMd5AndInstalled() throws Exception {
        String url = "http://download.example/apk/game.apk";
        download(url, md5Of(url), "game-1");

        await(() -> notices.contains("completed 100"));
        File file = DownloadManager.getInstance(app).getDownloadFile(url);
        assertEquals(md5Of(url), md5(Files.readAllBytes(file.toPath())));
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(DownloadStatus.completed, DownloadManager.getInstance(app).findState("game-1"));
    }

    @Test
    public void pausedDownloadResumesWithARangeRequest() throws Exception {
        String url = "http://download.example/apk/music.apk";
        List<Action_downloadButton_onclick_do> clicks = new ArrayList<>();
        holdAfterFirstBlock(url, "music-1", entry ->
                DownloadFileLocator.getInstance().start(app, entry, clicks::add, false));
        await(() -> notices.stream().anyMatch(n -> n.startsWith("paused")));
        int kept = delivered.currentLength;
        assertTrue(kept > 0 && kept < delivered.totalLength);

        Thread.sleep(DownloadConfig.getConfig().getMinOperateInterval() + 100L);
        DownloadFileLocator.getInstance().start(app, delivered, clicks::add, false);
        await(() -> notices.contains("completed 100"));

        assertEquals(Action_downloadButton_onclick_do.Action_downloadButton_onclick_doPause, clicks.get(0));
        assertEquals(Action_downloadButton_onclick_do.Action_downloadButton_onclick_doResume, clicks.get(1));
        String[] ranges = new Gson().fromJson(read(url + "?ranges"), String[].class);
        assertEquals(2, ranges.length);
        assertNull(ranges[0]);
        assertEquals("bytes=" + (kept - 1) + "-", ranges[1]); // from the last byte kept
        File file = DownloadManager.getInstance(app).getDownloadFile(url);
        assertEquals(md5Of(url), md5(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void wrongMd5EndsInTheFailureStateAndNothingIsInstalled() throws Exception {
        String url = "http://download.example/apk/video.apk";
        download(url, "00000000000000000000000000000000", "video-1");

        await(() -> notices.stream().anyMatch(n -> n.startsWith("paused")));
        // The engine tries the address, its two alternates and the looked-up backup address,
        // then stops the task as paused (it never sets the error status).
        assertEquals(DownloadStatus.paused, DownloadManager.getInstance(app).findState("video-1"));
        assertFalse(notices.contains("completed 100"));
        assertEquals("下载插件失败，请检查您的网络或稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Starts the download as the launcher's item click does (PackageUtil.startDownloadNamed). */
    private void download(String url, String md5, String id) {
        PackageUtil.startDownloadNamed(app, url, null, null, new ToastWindow(app),
                ToastWindow.createErrorView(app), false, id, md5, "com.example." + id);
        runService();
    }

    /**
     * Starts the download with the stand-in server holding the file after its first 1024 bytes,
     * runs {@code whileHeld} once the download thread has taken them, then lets the rest go.
     */
    private void holdAfterFirstBlock(String url, String id, java.util.function.Consumer<DownloadEntry> whileHeld)
            throws Exception {
        read(url + "?hold");
        download(url, md5Of(url), id);
        await(() -> delivered.currentLength > 0);
        Thread.sleep(50); // the thread posts its progress notice after counting the block
        ShadowLooper.idleMainLooper(); // handled while the status is still downloading
        whileHeld.accept(delivered);
        runService();
        Thread.sleep(150); // TickTack lets the next block's progress notice through 100 ms after the last
        read(url + "?release");
    }

    /** Hands the service intents the app started to the download service, as the system would. */
    private void runService() {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (DownloadService.class.getName().equals(intent.getComponent().getClassName())) {
                if (service == null) {
                    service = Robolectric.buildService(DownloadService.class).create().get();
                }
                if (intent.hasExtra("key_download_entry")) {
                    delivered = (DownloadEntry) intent.getSerializableExtra("key_download_entry");
                }
                service.onStartCommand(intent, 0, 1);
            }
        }
    }

    /** Waits until done, handing the service each intent the app starts meanwhile. */
    private void await(BooleanSupplier done) {
        assertTrue(notices.toString(), holds(() -> {
            runService();
            return done.getAsBoolean();
        }, 200, 0, 50));
    }

    private static String md5Of(String url) throws Exception {
        return read(url + ".md5");
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
