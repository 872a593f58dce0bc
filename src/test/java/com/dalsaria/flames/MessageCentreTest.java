package com.dalsaria.flames;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static run.TestHelp.press;
import static run.TestHelp.waitFor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;

import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;
import com.dalsaria.flames.phrike.config.DownloadConfig;
import com.dalsaria.flames.phrike.core.DownloadManager;
import com.dalsaria.flames.phrike.core.DownloadService;
import com.dalsaria.flames.provider.bll.application.configuration.phrike.PhrikeApkEventListener;
import com.dalsaria.flames.ui.detail.MessageDetailActivity;
import com.dalsaria.flames.ui.list.MessageListActivity;
import com.dalsaria.flames.ui.list.adapter.MessageListAdapter;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.palaemon.leanback.VerticalGridView;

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

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The message centre from the start (the Application from the manifest): the list from the
 * stand-in message server, a message's detail page, and the status bar's unread mark.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class MessageCentreTest {

    @Before
    public void setUp() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Context app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The download manager is a process-wide singleton that keeps the first test's Application.
        DownloadManager.getInstance().unRegister();
        DownloadManager.getInstance().register(new PhrikeApkEventListener(), app);
    }

    private MessageListActivity openList() throws InterruptedException {
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        VerticalGridView grid = list.findViewById(R.id.activity_message_list_rv);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        return list;
    }

    private static List<String> titles(MessageListActivity list) {
        VerticalGridView grid = list.findViewById(R.id.activity_message_list_rv);
        List<String> titles = new ArrayList<>();
        for (MessageData m : ((MessageListAdapter) grid.getAdapter()).getMessageList()) {
            titles.add(m.getTitle());
        }
        return titles;
    }

    @Test
    public void listShowsTheServersMessages() throws Exception {
        MessageListActivity list = openList();
        assertEquals(List.of("新游戏上线", "应用市场推荐", "音乐应用"), titles(list));
        assertEquals(View.GONE, list.findViewById(R.id.activity_message_list_empty_iv).getVisibility());
    }

    /** Opens row [index] of the list and returns its detail page once it shows the message. */
    private MessageDetailActivity openDetail(int index) throws InterruptedException {
        MessageListActivity list = openList();
        VerticalGridView grid = list.findViewById(R.id.activity_message_list_rv);
        waitFor(() -> grid.getChildCount() > index);
        grid.getChildAt(index).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent)
                .setup().windowFocusChanged(true).get();
        String title = ((MessageData) intent.getSerializableExtra("message")).getTitle();
        TextView shown = detail.findViewById(R.id.fla_item_message_detail_content_Title);
        waitFor(() -> title.equals(shown.getText().toString()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return detail;
    }

    @Test
    public void typeOneMessageDownloadsAndInstallsItsApp() throws Exception {
        // The device's disk has room for the download.
        ShadowStatFs.registerStats(DownloadConfig.getSdcardRoot(), 100000, 90000, 90000);
        MessageDetailActivity detail = openDetail(0);
        press(detail, KeyEvent.KEYCODE_DPAD_CENTER);
        // The system starts the download service the app asked for.
        waitFor(() -> {
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (start != null && start.hasExtra("key_download_entry")) {
                Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
                return true;
            }
            return false;
        });
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(DownloadManager.getInstance().queryDownloadEntry("5001").filePath);
        assertEquals(10781, apk.length());
    }

    @Test
    public void typeFourMessageOpensTheMarketApp() throws Exception {
        PackageInfo market = new PackageInfo();
        market.packageName = "com.dalvino";
        market.versionCode = 1;
        market.applicationInfo = new ApplicationInfo();
        market.applicationInfo.packageName = "com.dalvino";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(market);
        MessageDetailActivity detail = openDetail(1);
        press(detail, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent jump = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.dalvino.action.act.detail", jump.getAction());
        assertEquals("com.dalvino", jump.getPackage());
        assertEquals("https://detail.example/7002", jump.getStringExtra("detail_url"));
    }

    @Test
    public void statusBarShowsTheUnreadMark() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        ImageView icon = main.findViewById(com.dalsaria.tvlauncher.R.id.layout_first_screen_status_bar_message);
        waitFor(() -> icon.getDrawable() != null && shadowOf(icon.getDrawable()).getCreatedFromResId()
                == com.dalsaria.tvlauncher.R.drawable.ic_status_message_new);
    }

    @Test
    public void installAppMessageLeavesTheListOnceItsAppIsInstalled() throws Exception {
        PackageInfo music = new PackageInfo();
        music.packageName = "com.example.tvmusic";
        music.versionCode = 1;
        music.applicationInfo = new ApplicationInfo();
        music.applicationInfo.packageName = "com.example.tvmusic";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(music);
        assertEquals(List.of("新游戏上线", "应用市场推荐"), titles(openList()));
    }
}
