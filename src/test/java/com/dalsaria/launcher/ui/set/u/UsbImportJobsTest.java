package com.dalsaria.launcher.ui.set.u;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static run.TestHelp.waitFor;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.storage.IStorageManager;
import android.os.storage.VolumeInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dalsaria.tvlauncher.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * USB import: the pictures on a mounted USB disk are listed, the one picked is copied to the
 * screensaver folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class UsbImportJobsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The storage service reports the folder as a mounted public (USB) volume. */
    static void mountUsb(Application app, File folder) {
        VolumeInfo volume = new VolumeInfo("public:8,1", VolumeInfo.TYPE_PUBLIC, null, null);
        volume.state = VolumeInfo.STATE_MOUNTED;
        volume.path = folder.getPath();
        Object service = Proxy.newProxyInstance(IStorageManager.class.getClassLoader(), new Class<?>[]{IStorageManager.class},
                (proxy, method, args) -> "getVolumes".equals(method.getName()) ? new VolumeInfo[]{volume} : null);
        ReflectionHelpers.setField(app.getSystemService(Context.STORAGE_SERVICE), "mStorageManager", service);
    }

    @Test
    public void pickedUsbPictureIsCopiedToTheScreensaverFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        File usb = tmp.newFolder("usb");
        new File(usb, "DCIM").mkdir();
        Files.write(new File(usb, "DCIM/sea.png").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(usb, "DCIM/hill.jpg").toPath(), new byte[]{4, 5});
        Files.write(new File(usb, "notes.txt").toPath(), new byte[]{6});
        mountUsb(app, usb);

        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        UTransmissionSetActivity screen = Robolectric.buildActivity(UTransmissionSetActivity.class,
                new android.content.Intent(app, UTransmissionSetActivity.class).putExtra("type", "Screensaver")).setup().get();
        waitFor(() -> screen.wallpaperAdapter.getList() != null && screen.wallpaperAdapter.getList().size() == 2);
        String picked = screen.wallpaperAdapter.getList().get(0).getModel().downloadUrl;

        ViewGroup list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0);
        View first = ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(screen.wallpaperAdapter.getList().get(0).isSelect());
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        ArrayList<View> ok = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        waitFor(screen::isFinishing);

        File dir = ((UTransmissionSetPresenter) screen.presenter).screensaverInteractor.getScreensaverDir();
        File[] copied = dir.listFiles();
        assertEquals(1, copied.length);
        assertEquals(new File(picked).getName(), copied[0].getName());
        assertArrayEquals(Files.readAllBytes(new File(picked).toPath()), Files.readAllBytes(copied[0].toPath()));
    }
}
