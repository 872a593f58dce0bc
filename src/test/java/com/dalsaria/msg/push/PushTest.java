package com.dalsaria.msg.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static run.TestHelp.holds;
import static run.TestHelp.install;
import static run.TestHelp.read;
import static run.TestHelp.waitFor;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.dalsaria.msg.push.manager.DBPushManager;
import com.dalsaria.msg.push.receiver.DBAppReceiver;
import com.dalsaria.msg.push.util.SpUtil2;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.StandInPush;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The push module from the start (the Application from the manifest): registration two seconds
 * after start, a pushed message through the JPush stand-in (stored, notified, its jump opened),
 * and the install receiver resuming a jump that waited for its app.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Application app;
    private final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The message store lives on the SD card.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The push manager is a process singleton: let it start again with this test's Application.
        Field context = DBPushManager.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(DBPushManager.get(), null);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        DBPushManager.get().setMessageCallback(heard::add);
    }

    private static String message(long id, String packageName, String downloadUrl, String jumpUrl) {
        return "{\"id\":" + id + ",\"type\":1,\"packname\":\"" + packageName + "\",\"downurl\":\"" + downloadUrl
                + "\",\"text\":\"新片上线\",\"jumpurl\":\"" + jumpUrl + "\",\"poptype\":\"rightup\"}";
    }

    @Test
    public void registrationRunsAtStart() throws Exception {
        // JPush registered, and the app answered by binding its device id as the alias.
        assertFalse(JPushInterface.getRegistrationID(app).isEmpty());
        Intent alias = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (JPushInterface.ACTION_RECEIVE_MESSAGE.equals(i.getAction())) {
                alias = i;
            }
        }
        JPushMessage result = (JPushMessage) alias.getSerializableExtra("cn.jpush.android.RESULT");
        assertFalse(result.getAlias().isEmpty());
        assertEquals(app, DBPushManager.get().getApplicationContext());
    }

    @Test
    public void pushedMessageIsStoredNotifiedAndOpensItsPage() throws Exception {
        String json = message(9001, "com.example.tvvideo", "", "http://video.example/9001");
        StandInPush.sendCustomMessage(app, json);
        waitFor(() -> heard.contains(json));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("http://video.example/9001"), open.getData());
        assertNull(open.getPackage());
        waitFor(() -> read("http://api.msgservice.example/v3/public/tj_success?list").contains("\"receive_success\":\"com.example.tvvideo\""));

        // The same message again is already in the store: neither notified nor opened again.
        heard.clear();
        StandInPush.sendCustomMessage(app, json);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(heard.isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void jumpOpensInTheMessagesAppWhenInstalled() throws Exception {
        install("com.example.tvvideo", null);
        StandInPush.sendCustomMessage(app, message(9002, "com.example.tvvideo", "", "http://video.example/9002"));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.tvvideo", open.getPackage());
    }

    @Test
    public void appReceiverResumesTheJumpOnceItsAppIsInstalled() throws Exception {
        String json = message(9003, "com.example.tvgame", "http://app.download.example/messages/tvgame.apk,5001,电视游戏",
                "http://game.example/9003").replace("}", ",\"appinfo\":\"{\\\"packName\\\":\\\"com.example.tvgame\\\","
                + "\\\"md5v\\\":\\\"2158206660743191dfcf80084c7470e9\\\",\\\"totalLength\\\":10781}\"}");
        StandInPush.sendCustomMessage(app, json);
        // Not installed: the jump waits while the app downloads.
        waitFor(() -> !SpUtil2.getPrefs(app).getString("agreement_jump_bean", "").isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());

        install("com.example.tvgame", null);
        new DBAppReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.tvgame")));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("http://game.example/9003"), open.getData());
        assertEquals("com.example.tvgame", open.getPackage());
        assertEquals("", SpUtil2.getPrefs(app).getString("agreement_jump_bean", ""));
        waitFor(() -> read("http://api.msgservice.example/v3/public/tj_success?list").contains("\"Install_success\":\"com.example.tvgame\""));
    }

    @Test
    public void aDownloadThatStallsResumesIntoTheBytesItKept() throws Exception {
        String url = "http://app.download.example/messages/tvmusic.apk";
        // The server sends the first 1024 bytes and stops; the client times out and asks for the rest.
        read(url + "?hold");
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19); // the device has free space
        byte[] served = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/data/downloads/app.download.example/messages/tvmusic.apk"));
        // No md5 comes with it.
        StandInPush.sendCustomMessage(app, message(9004, "com.example.tvmusic", url, "http://music.example/9004")
                .replace("}", ",\"appinfo\":\"{\\\"packName\\\":\\\"com.example.tvmusic\\\",\\\"totalLength\\\":" + served.length + "}\"}"));
        // The TV starts the download service the app asks for.
        com.bridelor.downloader.core.DownloadService service = org.robolectric.Robolectric.buildService(com.bridelor.downloader.core.DownloadService.class).create().get();
        assertTrue(holds(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                service.onStartCommand(i, 0, 1);
            }
            return read(url + "?ranges").contains("bytes"); // a request from the bytes kept
        }, 300, 100, 50));
        read(url + "?release");
        java.io.File file = com.bridelor.downloader.DownloadManager2.getInstance(app).getDownloadFile(url);
        waitFor(() -> file.length() == served.length && java.util.Arrays.equals(served, java.nio.file.Files.readAllBytes(file.toPath())));
    }
}
