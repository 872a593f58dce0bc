package com.dalsaria.launcher.ui.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static run.TestHelp.centre;
import static run.TestHelp.press;
import static run.TestHelp.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.ui.base.WebViewActivity;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSetActivity;
import com.dalsaria.launcher.control.view.FitGeneralItemView;
import com.dalsaria.launcher.ui.autoclean.AutoCleanActivity;
import com.dalsaria.launcher.ui.set.direct.DirectAppActivity;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.dalsaria.launcher.ui.set.lock.PasswordSetActivity;
import com.dalsaria.launcher.ui.set.wifi.WifiActivity;
import com.dalsaria.launcher.widget.SwitchView;
import com.dalsaria.tvlauncher.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The settings jobs, from the screens the program starts: the menu and its rows, a general toggle
 * kept across a restart, the lock PIN and digit-key apps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class SettingsJobsTest {

    private Application app;

    @Before
    public void setUp() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        app = RuntimeEnvironment.getApplication();
    }

    /** Builds the activity the way the program starts it, and lets its delayed set-up run. */
    static <T extends Activity> ActivityController<T> open(Class<T> cls) {
        ActivityController<T> c = Robolectric.buildActivity(cls).setup().windowFocusChanged(true);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return c;
    }

    @Test
    public void eachSettingsRowOpensItsScreen() {
        SetActivity set = open(SetActivity.class).get();
        int[] rows = {R.id.autoclear_set, R.id.wifi_set, R.id.currency_set, R.id.about_set};
        Class<?>[] screens = {AutoCleanActivity.class, WifiActivity.class, CurrencySetActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            press(set.findViewById(rows[i]), KeyEvent.KEYCODE_DPAD_CENTER);
            Intent next = shadowOf(set).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            Activity screen = open(screens[i].asSubclass(Activity.class)).get();
            assertFalse(screen.isFinishing());
        }
        // The system-settings row opens the system's settings, or says the device has none.
        press(set.findViewById(R.id.system_set), KeyEvent.KEYCODE_DPAD_CENTER);
        Intent system = shadowOf(set).getNextStartedActivity();
        assertTrue(system != null || ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void theFirstFocusIsTheRowTheScreenAsksFor() {
        assertTrue(open(SetActivity.class).get().findViewById(R.id.wifi_set).isFocused());
        assertTrue(open(CurrencySetActivity.class).get().findViewById(R.id.time_set).isFocused());
    }

    @Test
    public void screensaverSettingsChangeAndAreKept() {
        WallpaperAndScreensaverSetActivity hub = open(WallpaperAndScreensaverSetActivity.class).get();
        press(hub.findViewById(R.id.onClickByScreensaverSet), KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(ScreensaverSetActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        ActivityController<ScreensaverSetActivity> c = open(ScreensaverSetActivity.class);
        boolean online = switchOn(c.get(), R.id.screensaver_set_online);
        press(c.get().findViewById(R.id.screensaver_set_open), KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(switchOn(c.get(), R.id.screensaver_set_open));
        // Picking a delay turns the screensaver on again.
        press(c.get().findViewById(R.id.screensaver_set_time), KeyEvent.KEYCODE_DPAD_CENTER);
        press(ShadowDialog.getLatestDialog().findViewById(R.id.screensaver_10_minutes), KeyEvent.KEYCODE_DPAD_CENTER);
        press(c.get().findViewById(R.id.screensaver_set_online), KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("10分钟", rowText(c.get(), R.id.screensaver_set_time));
        c.pause().stop().destroy();

        ScreensaverSetActivity again = open(ScreensaverSetActivity.class).get();
        assertEquals("10分钟", rowText(again, R.id.screensaver_set_time));
        assertTrue(switchOn(again, R.id.screensaver_set_open));
        assertEquals(!online, switchOn(again, R.id.screensaver_set_online));
    }

    private static String rowText(Activity a, int row) {
        return ((TextView) a.findViewById(row).findViewById(R.id.layout_fit_settiing_item_switch_tv)).getText().toString();
    }

    @Test
    public void copyrightRowOpensTheServersPage() throws Exception {
        AboutActivity about = open(AboutActivity.class).get();
        // The screen keeps the config it fetched from the stand-in server, and shows it.
        waitFor(() -> String.valueOf(ZMApplication.instance.getAppComponent().getKeyValueStore().getString("GLOBAL_CONFIG")).contains("copyright"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        press(about.findViewById(R.id.version_info), KeyEvent.KEYCODE_DPAD_CENTER);
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals("http://www.example/copyright.html", url);
    }

    private static boolean switchOn(Activity a, int row) {
        return ((SwitchView) a.findViewById(row).findViewById(R.id.layout_fit_setting_item_switch)).isOpened();
    }

    @Test
    public void generalToggleKeepsItsStateAcrossRestart() {
        ActivityController<CurrencySetActivity> c = open(CurrencySetActivity.class);
        boolean before = switchOn(c.get(), R.id.quick_set);
        // The last row, below the screen's edge, is reached by DOWN (its focus scrolls to the bottom).
        press(c.get().findViewById(R.id.market_set), KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(c.get().findViewById(R.id.quick_set).isFocused());
        press(c.get().findViewById(R.id.quick_set), KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(!before, switchOn(c.get(), R.id.quick_set));
        c.pause().stop().destroy();

        CurrencySetActivity again = open(CurrencySetActivity.class).get();
        assertEquals(!before, switchOn(again, R.id.quick_set));
    }

    private static void enterPin(PasswordDialog dialog, String pin) {
        int[] keys = {R.id.dialog_password_num0_Ftv, R.id.dialog_password_num1_Ftv, R.id.dialog_password_num2_Ftv,
                R.id.dialog_password_num3_Ftv, R.id.dialog_password_num4_Ftv, R.id.dialog_password_num5_Ftv,
                R.id.dialog_password_num6_Ftv, R.id.dialog_password_num7_Ftv, R.id.dialog_password_num8_Ftv,
                R.id.dialog_password_num9_Ftv};
        for (char d : pin.toCharArray()) {
            press(dialog.findViewById(keys[d - '0']), KeyEvent.KEYCODE_DPAD_CENTER);
        }
    }

    @Test
    public void pinSetThenVerifiedRightAndWrong() throws Exception {
        PasswordSetActivity screen = open(PasswordSetActivity.class).get();
        // The lock cannot be switched on before a PIN is saved.
        press(screen.findViewById(R.id.passwordSwitchSet), KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("请先设置密码", ShadowToast.getTextOfLatestToast());
        assertFalse(switchOn(screen, R.id.passwordSwitchSet));

        press(screen.findViewById(R.id.activity_pass_word_set_iv), KeyEvent.KEYCODE_DPAD_CENTER);
        PasswordDialog setDialog = (PasswordDialog) ShadowDialog.getLatestDialog();
        enterPin(setDialog, "1234");
        press(setDialog.findViewById(R.id.dialog_password_sure_Ftv), KeyEvent.KEYCODE_DPAD_CENTER);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertFalse(setDialog.isShowing());
        // The store writes on its database thread.
        waitFor(() -> "1234".equals(ZMApplication.instance.getAppComponent().getSettingsStore().getUserId()));
        // The row drops a second OK within 300 ms of real time (ClickListenerWrapper's debounce).
        Thread.sleep(350);

        press(screen.findViewById(R.id.passwordSwitchSet), KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> switchOn(screen, R.id.passwordSwitchSet));
        waitFor(ZMApplication::isPasswordEnabled);

        boolean[] verified = new boolean[1];
        PasswordDialog wrong = new PasswordDialog(screen, false);
        wrong.setOnVerified(() -> verified[0] = true);
        wrong.show();
        ShadowLooper.idleMainLooper();
        enterPin(wrong, "4321");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(verified[0]);

        PasswordDialog right = new PasswordDialog(screen, false);
        right.setOnVerified(() -> verified[0] = true);
        right.show();
        ShadowLooper.idleMainLooper();
        enterPin(right, "1234");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(verified[0]);
    }

    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    @Test
    public void digitKeyMappedThenLaunchesItsApp() throws Exception {
        install("com.example.player", "Player");
        DirectAppActivity screen = open(DirectAppActivity.class).get();
        press(screen.findViewById(R.id.activity_direct_app3_fgv), KeyEvent.KEYCODE_DPAD_CENTER);
        RecyclerView apps = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_app_rv);
        waitFor(() -> apps.getChildCount() > 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View row = null;
        for (int i = 0; i < apps.getAdapter().getItemCount(); i++) {
            View v = apps.getLayoutManager().findViewByPosition(i);
            android.widget.TextView name = v.findViewById(R.id.adapter_select_app_name_tv);
            if ("Player".contentEquals(name.getText())) row = v;
        }
        assertNotNull(row);
        press(row, KeyEvent.KEYCODE_DPAD_CENTER);

        // Key 3 on any screen of the launcher starts the app now.
        SetActivity set = open(SetActivity.class).get();
        press(set.findViewById(R.id.wifi_set), KeyEvent.KEYCODE_3);
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.player", launched.getComponent().getPackageName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void autoCleanDecodesTheAppIconsOnItsIoThreads() throws Exception {
        install("com.example.game", "Game");
        // Icons the launcher keeps in its files, decoded on io threads at once (the TV's graphics are ready: run.TvGraphics).
        for (String pkg : new String[] {"com.example.game", app.getPackageName()}) {
            Files.copy(Paths.get("stubs/data/files/img.example/icons/blue.png"), new File(app.getFilesDir(), pkg).toPath());
        }
        ActivityController<AutoCleanActivity> c = open(AutoCleanActivity.class);
        RecyclerView list = c.get().findViewById(R.id.activity_autoclean_recycler_view);
        waitFor(() -> list.getChildCount() > 0);
        View game = null;
        android.view.ViewGroup row = (android.view.ViewGroup) list.getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i += 2) {
            FitGeneralItemView item = (FitGeneralItemView) row.getChildAt(i);
            if (item.getGeneralItem() != null && "com.example.game".equals(item.getGeneralItem().getPackageName())) game = item;
        }
        ImageView icon = game.findViewById(R.id.layout_general_item_icon_iv);
        waitFor(() -> centre(icon) == 0xFF1E5AC8); // blue.png
    }

    private static ScanResult network(String ssid, String bssid, int level) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        r.capabilities = "[WPA2-PSK-CCMP][ESS]";
        r.level = level;
        return r;
    }

    @Test
    public void wifiNetworksListedAndOneConnected() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // The TV is not on any network yet.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(wifi).setScanResults(Arrays.asList(network("Kitchen", "00:00:00:00:00:01", -80),
                network("Hall", "00:00:00:00:00:02", -40)));
        // The system's sticky Wi-Fi state; Robolectric's radio answers the scan at once.
        app.sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        WifiActivity screen = open(WifiActivity.class).get();
        RecyclerView list = screen.findViewById(R.id.activity_wifi_recycler_view);
        waitFor(() -> list.getChildCount() == 2);
        // Strongest signal first.
        assertNotNull(findText(list.getChildAt(0), "Hall"));

        press(list.getChildAt(1), KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_wifi_password_edit_etv)).setText("secret12");
        press(dialog.findViewById(R.id.dialog_wifi_password_confirm_tv), KeyEvent.KEYCODE_DPAD_CENTER);
        int networkId = shadowOf(wifi).getLastEnabledNetwork().first;
        assertEquals("\"secret12\"", shadowOf(wifi).getWifiConfiguration(networkId).preSharedKey);

        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID("Kitchen");
        shadowOf(joined).setBSSID("00:00:00:00:00:01");
        shadowOf(joined).setInetAddress(InetAddress.getByName("192.168.1.20"));
        shadowOf(wifi).setConnectionInfo(joined);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The joined network heads the list, the other one follows.
        assertNotNull(findText(list.getChildAt(0), "Kitchen"));
        assertEquals(2, list.getChildCount());
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
