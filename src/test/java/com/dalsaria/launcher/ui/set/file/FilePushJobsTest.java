package com.dalsaria.launcher.ui.set.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static run.TestHelp.press;
import static run.TestHelp.read;
import static run.TestHelp.waitFor;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;
import com.dalsaria.launcher.ui.set.SetActivity;
import com.dalsaria.launcher.ui.set.file.core.FileServer;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.downloader.entities.DownloadStatus;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.DownloadService;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * The TV's own file push server (started 6 s after a screen opens) and the received-files screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class FilePushJobsTest {

    @Before
    public void startServer() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // Any screen of the launcher starts the push server 6 s after it opens.
        Robolectric.buildActivity(SetActivity.class).setup();
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        waitFor(() -> FileServer.serverAddress.contains(":"));
    }

    /** The server on loopback, past the JVM's proxy setting. */
    static HttpURLConnection connect(String path) throws Exception {
        String port = FileServer.serverAddress.substring(FileServer.serverAddress.indexOf(':') + 1);
        return (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection(Proxy.NO_PROXY);
    }

    static String body(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    static FileFastTransmissionActivity openScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileFastTransmissionActivity.class).putExtra("type", "main");
        FileFastTransmissionActivity screen = Robolectric.buildActivity(FileFastTransmissionActivity.class, intent)
                .setup().windowFocusChanged(true).get();
        return screen;
    }

    @Test
    public void wapPageServed() throws Exception {
        HttpURLConnection c = connect("/wap");
        assertEquals(200, c.getResponseCode());
        String page = body(c);
        assertTrue(page.contains("action=\"/upload\""));
        assertTrue(page.contains("action=\"/sendappinfo\""));
    }

    @Test
    public void emptyScreenShowsAddressAndQrCode() throws Exception {
        FileFastTransmissionActivity screen = openScreen();
        View empty = screen.findViewById(R.id.activity_file_fast_no_file_frl);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(FileServer.serverAddress, ((TextView) screen.findViewById(R.id.activity_file_fast_no_file_url_ftv)).getText().toString());
        ImageView qr = screen.findViewById(R.id.activity_file_fast_no_file_zxing_fiv);
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
    }

    static void upload(String name, String text) throws Exception {
        HttpURLConnection c = connect("/upload");
        String boundary = "----tvboundary";
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n"
                    + "Content-Type: text/plain\r\n\r\n" + text + "\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        assertEquals("ok", body(c));
    }

    @Test
    public void uploadedFileSavedAndListed() throws Exception {
        upload("notes.txt", "hello tv");

        waitFor(() -> ZMApplication.instance.getAppComponent().getFastUploadStore().getFastUploadFiles().size() == 1);
        FastUploadFileInfo saved = ZMApplication.instance.getAppComponent().getFastUploadStore().getFastUploadFiles().get(0);
        assertEquals("notes.txt", saved.getName());
        assertEquals("hello tv", new String(java.nio.file.Files.readAllBytes(new java.io.File(saved.getFilePath()).toPath()), StandardCharsets.UTF_8));

        FileFastTransmissionActivity screen = openScreen();
        RecyclerView list = screen.findViewById(R.id.activity_file_fast_file_rv);
        waitFor(() -> list.getChildCount() == 1);
        TextView title = list.getChildAt(0).findViewById(R.id.adapter_file_fast_info_title_ftv);
        assertNotNull(title);
        assertEquals("notes.txt", title.getText().toString());
    }

    @Test
    public void anUploadedSongOpensInAnAudioPlayer() throws Exception {
        upload("song.mp3", "la la");
        FileFastTransmissionActivity screen = openScreen();
        RecyclerView list = screen.findViewById(R.id.activity_file_fast_file_rv);
        waitFor(() -> list.getChildCount() == 1);
        press(list.getChildAt(0).findViewById(R.id.adapter_file_fast_open_ftv), KeyEvent.KEYCODE_DPAD_CENTER);
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("audio/*", player.getType());
        assertTrue((player.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void laterUploadKeepsEarlierFilesAndTheSameNameGetsASuffix() throws Exception {
        upload("notes.txt", "first");
        waitFor(() -> ZMApplication.instance.getAppComponent().getFastUploadStore().getFastUploadFiles().size() == 1);
        upload("notes.txt", "second");
        waitFor(() -> ZMApplication.instance.getAppComponent().getFastUploadStore().getFastUploadFiles().size() == 2);
        java.util.Map<String, String> onDisk = new java.util.HashMap<>();
        for (FastUploadFileInfo saved : ZMApplication.instance.getAppComponent().getFastUploadStore().getFastUploadFiles()) {
            onDisk.put(saved.getName(), new String(java.nio.file.Files.readAllBytes(new java.io.File(saved.getFilePath()).toPath()), StandardCharsets.UTF_8));
        }
        assertEquals("first", onDisk.get("notes.txt"));
        assertEquals("second", onDisk.get("notes(1).txt"));
    }

    @Test
    public void appInfoPostStartsItsDownload() throws Exception {
        Thread.sleep(600); // the handler adds no download within 500 ms of the last one
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19); // the device has free space
        String md5 = read("http://download.example/apk/game.apk.md5");
        // A download URL with a query string, sent encoded as a form does.
        String url = "http://download.example/apk/game.apk?v=2";
        HttpURLConnection c = connect("/sendappinfo");
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("appid=push-1&title=Game&packname=com.example.push&md5v=" + md5 + "&url=" + java.net.URLEncoder.encode(url, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        assertTrue(body(c).contains("\"status\":200"));
        Application app = RuntimeEnvironment.getApplication();
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        waitFor(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                service.onStartCommand(i, 0, 1);
            }
            return DownloadManager.getInstance(app).findState("push-1") == DownloadStatus.completed;
        });
        assertTrue(DownloadManager.getInstance(app).getDownloadFile(url).length() > 0);
    }
}
