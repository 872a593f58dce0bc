package com.dalsaria.launcher.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static run.TestHelp.grant;
import static run.TestHelp.indexOf;
import static run.TestHelp.install;
import static run.TestHelp.press;
import static run.TestHelp.requests;
import static run.TestHelp.waitFor;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dalsaria.ZMApplication;
import com.dalsaria.calendar.dialog.CalendarDialog;
import com.dalsaria.launcher.dal.db.dao.ShortcutDao;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.dalsaria.launcher.ui.set.SetActivity;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.dalsaria.launcher.ui.tab.TabMenuDialog;
import com.dalsaria.tvlauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The home screen, page 0, from the program's start: the Application from the manifest, then
 * MainActivity with its real pages, presenters, database and the stand-in server. Keys enter
 * through the window, as the remote's do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class HomeScreenTest {

    private static final int[] SLOTS = {R.id.layout_first_screen_zero_shortcut_view,
            R.id.layout_first_screen_one_shortcut_view, R.id.layout_first_screen_two_shortcut_view,
            R.id.layout_first_screen_three_shortcut_view, R.id.layout_first_screen_four_shortcut_view};

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        grant();
        // The first-run tour has been seen.
        ZMApplication.instance.getAppComponent().getKeyValueStore().putString("Novice_introduction", "is_ok");
        install("com.example.notes", "记事本");
    }

    @Test
    public void homeComesUpWithSlotsFromTheDatabaseAndTheServer() throws Exception {
        saveShortcut(3, "com.example.notes", "记事本");
        start();

        // Recommendations of the server (sorts 1-3) fill slots 0-2, the database's shortcut slot 3.
        waitFor(() -> "示例视频".equals(slotTitle(0)) && "记事本".equals(slotTitle(3)));
        assertEquals("示例音乐", slotTitle(1));
        assertEquals("示例游戏", slotTitle(2));
        assertEquals("添加应用", slotTitle(4));
        assertTrue("focus on the first slot", slot(0).hasFocus());
    }

    @Test
    public void downTurnsToTheAllAppsPageAndBackTwiceReturns() throws Exception {
        start();
        slot(0).requestFocus();

        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, activity.getCurrentPage());

        press(activity, KeyEvent.KEYCODE_BACK);
        assertEquals(1, activity.getCurrentPage());
        assertEquals(activity.getString(R.string.main_press_back_again), ShadowToast.getTextOfLatestToast());
        press(activity, KeyEvent.KEYCODE_BACK);
        assertEquals(0, activity.getCurrentPage());
    }

    @Test
    public void aSecondLauncherBroughtToTheFrontClosesAndLeavesTheFirst() throws Exception {
        start();
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).create();
        assertTrue(second.get().isFinishing());
        assertFalse(activity.isFinishing());
        second.destroy(); // as the system ends a finished activity
    }

    @Test
    public void okOnASlotLaunchesItsApp() throws Exception {
        saveShortcut(0, "com.example.notes", "记事本");
        start();
        waitFor(() -> "记事本".equals(slotTitle(0)) && slot(0).hasFocus());

        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // The start's update check may open the update dialog at any moment: look past it.
        boolean[] launched = {false};
        waitFor(() -> launched[0] |= started("com.example.notes/"));
    }

    @Test
    public void removeInTheSlotMenuEmptiesTheSlot() throws Exception {
        saveShortcut(0, "com.example.notes", "记事本");
        start();
        waitFor(() -> "记事本".equals(slotTitle(0)) && slot(0).hasFocus());

        press(activity, KeyEvent.KEYCODE_MENU);
        View remove = slot(0).findViewById(R.id.layout_general_remove_ll);
        assertEquals(View.VISIBLE, remove.getVisibility());
        while (!remove.isFocused() && slot(0).hasFocus()) {
            press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);

        waitFor(() -> "添加应用".equals(slotTitle(0)));
        waitFor(() -> shortcutAt(0) == null);
    }

    @Test
    public void weatherTileShowsTheServersWeatherForTheLookedUpCity() throws Exception {
        start();
        TextView temperature = activity.findViewById(R.id.layout_first_screen_today_temperature_tv);
        waitFor(() -> "-10~0℃".equals(temperature.getText().toString()));
        assertEquals("北京", ((TextView) activity.findViewById(R.id.layout_first_screen_today_city_tv)).getText().toString());
        List<?> asked = requests();
        int lookup = indexOf(asked, "http://calendar.example/calendar/getiplookup");
        assertTrue("city looked up", lookup >= 0);
        assertTrue("weather asked by the city's code", indexOf(asked, "citycode=101010100") > lookup);
    }

    @Test
    public void upFromASlotWithoutAbilityContentTakesTheWeatherTileWhoseOkOpensTheCalendar() throws Exception {
        start();
        Thread.sleep(500); // the home screen's key guards count real time (300 ms after a slot took the focus, 480 ms between moves)
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue("RIGHT reaches the second slot", slot(1).hasFocus());
        Thread.sleep(500);
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        View weather = activity.findViewById(R.id.layout_first_screen_weather_rl);
        assertTrue("UP reaches the weather tile", weather.hasFocus());
        press(weather, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CalendarDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** Starts the home screen and moves UP from the first slot until the status bar has the focus. */
    private View upToTheStatusBar() throws Exception {
        start();
        View bar = activity.findViewById(R.id.layout_first_screen_fitStatusBar);
        Thread.sleep(350); // the slots let UP through only 300 ms (real time) after they took the focus
        for (int i = 0; i < 3 && !bar.hasFocus(); i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_UP);
        }
        assertTrue("UP reaches the status bar", bar.hasFocus());
        return bar;
    }

    @Test
    public void upOnTheStatusBarOpensTheTabMenuWhoseClockFollowsTheHourSetting() throws Exception {
        upToTheStatusBar();
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(menu), menu instanceof TabMenuDialog && menu.isShowing());
        TextView clock = menu.findViewById(R.id.dialog_tab_menu_time_clock);
        waitFor(() -> clock.getText().toString().matches("\\d\\d:\\d\\d"));
        int hour = Integer.parseInt(clock.getText().toString().substring(0, 2));
        // The settings' 12/24-hour choice: the clock turns to 12 hours.
        ZMApplication.instance.getAppComponent().getSettingsStore().saveUserToken("12小时制");
        waitFor(() -> clock.getText().toString().startsWith(String.format("%02d:", (hour + 11) % 12 + 1)));
    }

    @Test
    public void statusBarSettingsWidgetOpensSettingsAfterThePinWhenLocked() throws Exception {
        View bar = upToTheStatusBar();
        View settings = bar.findViewById(R.id.layout_status_bar_focus_setting);
        assertEquals(View.VISIBLE, settings.getVisibility());
        press(settings, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(started(SetActivity.class.getName()));

        // Locked (a PIN saved and the lock on, not yet unlocked in this process): the PIN first.
        SettingsStore store = ZMApplication.instance.getAppComponent().getSettingsStore();
        store.saveUserId("1234");
        store.setFirstRun(true);
        ZMApplication.isLocked = true;
        waitFor(ZMApplication::isLockEnabled);
        press(settings, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(started(SetActivity.class.getName()));
        Dialog pin = ShadowDialog.getLatestDialog();
        assertTrue(pin instanceof PasswordDialog && pin.isShowing());
        for (int id : new int[]{R.id.dialog_password_num1_Ftv, R.id.dialog_password_num2_Ftv,
                R.id.dialog_password_num3_Ftv, R.id.dialog_password_num4_Ftv}) {
            press(pin.findViewById(id), KeyEvent.KEYCODE_DPAD_CENTER);
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(started(SetActivity.class.getName()));
    }

    @Test
    public void searchFilmWithoutTheVideoSearchAppDownloadsThePluginTheFixedServerNames() throws Exception {
        View bar = upToTheStatusBar();
        press(bar.findViewById(R.id.layout_status_bar_focus_search_film), KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> shadowOf(app).getAllStartedServices().stream().anyMatch(download -> String.valueOf(
                download.getSerializableExtra("key_download_entry")).contains("url='http://app.download.example/plugins/kuaisou.apk'")));
    }

    @Test
    public void searchAppOpensTheSearchOfTheMarket() throws Exception {
        install("com.dalvino", "应用市场");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.dalvino", "com.dalvino.MainActivity"),
                new android.content.IntentFilter("com.dalvino.action.act.search"));
        View bar = upToTheStatusBar();
        press(bar.findViewById(R.id.layout_status_bar_focus_search_app), KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(started("action=com.dalvino.action.act.search;launchFlags=0x10000000;package=com.dalvino;"));
    }

    @Test
    public void numberKeysOnTheHomeScreenLaunchTheAppsMappedToThem() throws Exception {
        KeyValueStore keys = ZMApplication.instance.getAppComponent().getKeyValueStore();
        keys.putString("direct_application_key10", "com.example.notes"); // key 0 is the tenth
        keys.putString("direct_application_key1", "com.example.removed");
        start();

        press(activity, KeyEvent.KEYCODE_0);
        assertTrue(started("com.example.notes/"));
        // A mapped app that is no longer installed is not started; the screen says so.
        press(activity, KeyEvent.KEYCODE_1);
        assertFalse(started("com.example.removed"));
        assertEquals("应用已卸载", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers

    private void start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME)).setup().windowFocusChanged(true).get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        waitFor(() -> activity.findViewById(R.id.main_splash).getVisibility() == View.GONE); // the slots are loaded
    }

    private View slot(int i) {
        return activity.findViewById(SLOTS[i]);
    }

    /** Whether an activity intent naming that (app, class or action) was among those started since the last call (others pass by). */
    private boolean started(String name) {
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.toUri(0).contains(name)) {
                return true;
            }
        }
        return false;
    }

    private String slotTitle(int i) {
        return ((TextView) slot(i).findViewById(R.id.layout_general_item_title_tv)).getText().toString();
    }

    private static void saveShortcut(int index, String pkg, String alias) throws Exception {
        Shortcut shortcut = new Shortcut();
        shortcut.setIndex(index);
        shortcut.setPackageName(pkg);
        shortcut.setAppAlias(alias);
        shortcut.setType("APP");
        new ShortcutDao().insert(shortcut);
    }

    private static Shortcut shortcutAt(int index) throws Exception {
        return new ShortcutDao().findById(index);
    }
}
