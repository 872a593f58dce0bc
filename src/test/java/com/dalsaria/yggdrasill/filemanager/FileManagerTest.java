package com.dalsaria.yggdrasill.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static run.TestHelp.press;
import static run.TestHelp.waitFor;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsaria.yggdrasill.filemanager.filelist.YggdrasillFileListActivity;
import com.dalsaria.yggdrasill.filemanager.filelist.adapter.FilesAdapter;
import com.dalsaria.yggdrasill.filemanager.filelist.vm.FileBean;
import com.dalsaria.yggdrasill.filemanager.option.YggdrasillFileOptionDialog;
import com.dalsaria.yggdrasill.filemanager.preview.FileManagerPreviewPictureActivity;
import com.dalsaria.yggdrasill.filemanager.singlefilelist.YggdrasillVideoPictureListActivity;
import com.dalsaria.yggdrasill.filemanager.usbinfo.YggdrasillUsbInfoActivity;
import com.dalsaria.yggdrasill.filemanager.usblist.YggDrasillFileManagerActivity;
import com.dalsaria.yggdrasill.filemanager.usblist.adapter.UsbListAdapter;
import com.dalsaria.yggdrasill.filemanager.usblist.helper.FileManagerUsbReceiver;
import com.dalsaria.yggdrasill.filemanager.usblist.vm.UsbBean;
import com.dalsaria.yggdrasill.filemanager.util.SdcardUtils;

import android.support.v7.widget.RecyclerView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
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

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The file manager from the start (the Application from the manifest) with a folder mounted as a
 * USB disk: the mount table names it, as the "mount" command would on a device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class FileManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private File usb;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        usb = tmp.newFolder("usbX");
        new File(usb, "Photos").mkdir();
        try (FileOutputStream out = new FileOutputStream(new File(usb, "Photos/beach.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Files.write(new File(usb, "notes.txt").toPath(), "hello".getBytes());
        File mounts = tmp.newFile("mounts");
        Files.write(mounts.toPath(), ("/dev/block/vold/x " + usb.getPath() + " vfat rw 0 0\n").getBytes());
        System.setProperty("yggdrasill.mount.table", mounts.getPath());
    }

    @After
    public void tearDown() {
        System.clearProperty("yggdrasill.mount.table");
        FileManagerUsbReceiver.usbList.clear();
    }

    private YggDrasillFileManagerActivity openDisks() throws InterruptedException {
        YggDrasillFileManagerActivity disks = Robolectric.buildActivity(YggDrasillFileManagerActivity.class).setup().get();
        RecyclerView list = disks.findViewById(R.id.activity_file_manager_usb_list_rv);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return disks;
    }

    private static List<String> paths(YggDrasillFileManagerActivity disks) {
        RecyclerView list = disks.findViewById(R.id.activity_file_manager_usb_list_rv);
        List<String> paths = new ArrayList<>();
        for (UsbBean bean : ((UsbListAdapter) list.getAdapter()).getDatas()) {
            paths.add(bean.path);
        }
        return paths;
    }

    @Test
    public void mountedDiskShowsWithItsSpace() throws Exception {
        assertEquals(List.of(usb.getPath()), paths(openDisks()));
        YggdrasillUsbInfoActivity info = openInfo();
        TextView space = info.findViewById(R.id.file_manager_activity_usb_info_all_file_num_tv);
        waitFor(() -> space.getText().toString().contains("/共"));
        // The disk's own space (the folder's file system here).
        assertEquals(SdcardUtils.formatFileSize(usb.getFreeSpace(), false) + "可用/共"
                + SdcardUtils.formatFileSize(usb.getTotalSpace(), false), space.getText().toString());
    }

    private YggdrasillUsbInfoActivity openInfo() throws InterruptedException {
        YggDrasillFileManagerActivity disks = openDisks();
        RecyclerView list = disks.findViewById(R.id.activity_file_manager_usb_list_rv);
        disks.onUsbItemClick(((UsbListAdapter) list.getAdapter()).getDatas().get(0));
        Intent next = shadowOf(disks).getNextStartedActivity();
        YggdrasillUsbInfoActivity info = Robolectric.buildActivity(YggdrasillUsbInfoActivity.class, next).setup().get();
        // The scan of the disk has counted its picture and has ended (its bean is flagged finished):
        // the count shows from the scan's partial updates first, and a scan left running would make
        // the settings refuse the next one.
        TextView pictureCount = info.findViewById(R.id.file_manager_activity_usb_info_picture_num_tv);
        waitFor(() -> "1张图片".equals(pictureCount.getText().toString())
                && YggdrasillFileManagerSettingsConfig.getInstance().getUsbBean(usb.getPath()).isScanningFinish);
        return info;
    }

    private YggdrasillVideoPictureListActivity openPictures() throws InterruptedException {
        YggdrasillUsbInfoActivity info = openInfo();
        info.findViewById(R.id.file_manager_activity_usb_info_picture_file_rl).performClick();
        Intent intent = shadowOf(info).getNextStartedActivity();
        YggdrasillVideoPictureListActivity pictures = Robolectric.buildActivity(YggdrasillVideoPictureListActivity.class, intent).setup().get();
        RecyclerView list = pictures.findViewById(R.id.file_manager_activity_video_picture_list_rv);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return pictures;
    }

    @Test
    public void pictureListShowsImagesAndOneOpensInThePreview() throws Exception {
        YggdrasillVideoPictureListActivity pictures = openPictures();
        RecyclerView list = pictures.findViewById(R.id.file_manager_activity_video_picture_list_rv);
        assertEquals(1, list.getAdapter().getItemCount());
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        Intent open = shadowOf(pictures).getNextStartedActivity();
        assertEquals(Uri.fromFile(new File(usb, "Photos/beach.png")), open.getData());
        FileManagerPreviewPictureActivity preview = Robolectric.buildActivity(FileManagerPreviewPictureActivity.class, open).setup().get();
        assertFalse(preview.isFinishing());
    }

    /** The disk's root in the file list, with the option menu opened on the file; returns the list. */
    private RecyclerView optionsOn(File file) throws InterruptedException {
        openDisks();
        Intent intent = new Intent(app, YggdrasillFileListActivity.class)
                .putExtra("dir_path", usb.getPath()).putExtra("usb_bean_path", usb.getPath());
        YggdrasillFileListActivity files = Robolectric.buildActivity(YggdrasillFileListActivity.class, intent).setup().get();
        RecyclerView list = files.findViewById(R.id.file_manager_activity_file_list_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        for (FileBean bean : ((FilesAdapter) list.getAdapter()).getFileList()) {
            if (bean.path.equals(file.getPath())) {
                files.onItemMenuCLick(bean);
            }
        }
        return list;
    }

    @Test
    public void deleteOptionRemovesTheFile() throws Exception {
        File notes = new File(usb, "notes.txt");
        RecyclerView list = optionsOn(notes);
        YggdrasillFileOptionDialog options = (YggdrasillFileOptionDialog) ShadowDialog.getLatestDialog();
        options.onItemClick(null, 2); // copy, cut, delete, ...
        ShadowDialog.getLatestDialog().findViewById(R.id.file_manager_dialog_option_delete_sure_btn).performClick();
        waitFor(() -> !notes.exists() && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void renameLetsTheRemoteMoveTheCursorToTheEndOfTheName() throws Exception {
        optionsOn(new File(usb, "notes.txt"));
        ((YggdrasillFileOptionDialog) ShadowDialog.getLatestDialog()).onItemClick(null, 4); // copy, cut, delete, new, rename
        ShadowLooper.idleMainLooper();
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.file_manager_dialog_input_edt);
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT}) {
            press(name, key);
        }
        assertEquals("notes.txt".length(), name.getSelectionStart());
    }

    @Test
    public void unmountRemovesTheDisk() throws Exception {
        YggDrasillFileManagerActivity disks = openDisks();
        new FileManagerUsbReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.fromFile(usb)));
        waitFor(() -> paths(disks).isEmpty());
        assertEquals(null, YggdrasillFileManagerSettingsConfig.getInstance().getUsbBean(usb.getPath()));
    }

    @Test
    public void insertedDiskJoinsTheListAndUnknownRemovalIsIgnored() throws Exception {
        YggDrasillFileManagerActivity disks = openDisks();
        File second = tmp.newFolder("usbY");
        Files.write(tmp.getRoot().toPath().resolve("mounts"), ("/dev/block/vold/x " + usb.getPath() + " vfat rw 0 0\n"
                + "/dev/block/vold/y " + second.getPath() + " vfat rw 0 0\n").getBytes());
        FileManagerUsbReceiver receiver = new FileManagerUsbReceiver();
        receiver.onReceive(app, new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(second)));
        waitFor(() -> paths(disks).size() == 2);
        receiver.onReceive(app, new Intent(Intent.ACTION_MEDIA_REMOVED, Uri.fromFile(new File(tmp.getRoot(), "usbZ"))));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, paths(disks).size());
    }
}
