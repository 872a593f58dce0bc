package com.dalsaria.launcher.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static run.TestHelp.grant;
import static run.TestHelp.holds;
import static run.TestHelp.install;
import static run.TestHelp.press;
import static run.TestHelp.waitFor;

import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.app.Dialog;
import android.content.IntentFilter;

import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppDialog;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.CreateAppFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.DeleteSureDialog;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.home.HomeChooserDialog;
import com.dalsaria.launcher.ui.main.dialog.home.HomeDialogActivity;
import com.dalsaria.launcher.ui.main.dialog.siteedit.AddAppToFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.RenameAppDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.ShowFolderAppDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditDialog;
import org.robolectric.shadows.ShadowDialog;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The all-apps grid (home page 1) and its app, folder and slot dialogs, from the start:
 * the Application from the manifest, MainActivity, the real presenters and stores.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class AllAppsJobsTest {

    private MainActivity activity;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        grant();
        install("com.example.chess", "Chess");
        install("com.example.radio", "Radio");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon("com.example.chess", new android.graphics.drawable.ColorDrawable(0xFFCC3333));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon("com.example.radio", new android.graphics.drawable.ColorDrawable(0xFF3366CC));
        // Radio was started twice: the grid puts it before Chess.
        com.dalsaria.launcher.dal.db.pojo.AppInfo radio = new com.dalsaria.launcher.dal.db.pojo.AppInfo();
        radio.setPackageName("com.example.radio");
        radio.setLaunchTimes(2);
        new com.dalsaria.launcher.dal.db.dao.AppInfoDao().insertOrReplace(radio);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME))
                .setup().windowFocusChanged(true);
        activity = controller.get();
        holds(() -> false, 100, 100, 100);
    }

    /** The app's event bus outlives the test's Application: the screen unsubscribes as it ends. */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private View grid() {
        return activity.findViewById(com.dalsaria.tvlauncher.R.id.layout_second_screen_recycler_view);
    }

    private List<String> gridTitles() {
        List<String> out = new ArrayList<>();
        // Each item's title, as bound (an item shows its title while it has focus).
        collect(grid(), com.dalsaria.tvlauncher.R.id.layout_general_item_title_tv, out, new ArrayList<>(), false);
        return out;
    }

    private List<String> shownTitles() {
        List<String> out = new ArrayList<>();
        collect(grid(), com.dalsaria.tvlauncher.R.id.layout_general_item_title_tv, out, new ArrayList<>());
        return out;
    }

    /** Texts of the TextViews under root (all, or those with the given id), and the views. */
    private static void collect(View v, int id, List<String> texts, List<View> views) {
        collect(v, id, texts, views, true);
    }

    private static void collect(View v, int id, List<String> texts, List<View> views, boolean shownOnly) {
        if (v instanceof TextView && (id == 0 || v.getId() == id) && (v.isShown() || !shownOnly)) {
            texts.add(((TextView) v).getText().toString());
            views.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, texts, views, shownOnly);
        }
    }

    private static View withText(View root, String text) {
        List<String> texts = new ArrayList<>();
        List<View> views = new ArrayList<>();
        collect(root, 0, texts, views, false);
        for (int i = 0; i < texts.size(); i++) if (texts.get(i).equals(text) && views.get(i).isAttachedToWindow()) return views.get(i);
        return null;
    }

    private static Dialog top() {
        return ShadowDialog.getLatestDialog();
    }

    /** Moves focus onto the (focusable ancestor of the) view showing the text, then presses a key. */
    private static void pressOn(View root, String text, int code) {
        View v = withText(root, text);
        assertNotNull("nothing shows " + text, v);
        while (!v.isFocusable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.requestFocus();
        press(v, code);
    }

    private void openAppsPage() {
        activity.setCurrentPage(1);
        waitFor(() -> gridTitles().contains("Chess"));
    }

    @Test
    public void theGridListsTheInstalledApps() {
        openAppsPage();
        assertTrue(gridTitles().toString(), gridTitles().contains("Radio"));
    }

    @Test
    public void theAppMenuRenamesAnAppAndTheGridShowsTheNewName() {
        openAppsPage();
        pressOn(grid(), "Chess", KeyEvent.KEYCODE_MENU);
        waitFor(() -> top() instanceof EditAppDialog && top().isShowing());
        View menu = top().getWindow().getDecorView();
        menu.findViewById(com.dalsaria.tvlauncher.R.id.bt_rename_app).requestFocus();
        press(menu, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> top() instanceof RenameAppDialog && top().isShowing());
        View rename = top().getWindow().getDecorView();
        ((EditText) rename.findViewById(com.dalsaria.tvlauncher.R.id.dialog_rename_app_name)).setText("Chess Club");
        rename.findViewById(com.dalsaria.tvlauncher.R.id.dialog_rename_sure_xtv).requestFocus();
        press(rename, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> gridTitles().contains("Chess Club"));
        assertFalse(gridTitles().contains("Chess"));
    }


    @Test
    public void resetInTheAppMenuPutsTheAppBackInItsPlace() {
        openAppsPage();
        holds(() -> false, 10, 100, 100); // the page's first-tile focus
        int place = gridTitles().indexOf("Radio");
        assertTrue(place < gridTitles().indexOf("Chess"));
        pressOn(grid(), "Radio", KeyEvent.KEYCODE_MENU);
        waitFor(() -> top() instanceof EditAppDialog && top().isShowing());
        top().findViewById(com.dalsaria.tvlauncher.R.id.bt_reset_start_count).performClick();
        // The grid reloads while the menu is open (it closes 500 ms after the click), as on the TV.
        assertTrue(gridTitles().toString(), holds(() -> gridTitles().indexOf("Chess") < gridTitles().indexOf("Radio"), 400, 1, 10));
        // Then every tile but the folder of system apps shows its title, the focused one the tile the menu was opened on.
        waitFor(() -> grid().findFocus() != null && shownTitles().size() == gridTitles().size() - 1);
        assertEquals(gridTitles().get(place), ((TextView) grid().findFocus().findViewById(com.dalsaria.tvlauncher.R.id.layout_general_item_title_tv)).getText().toString());
    }

    @Test
    public void uninstallInTheAppMenuAsksTheSystemAndDropsTheAppsStoredRow() throws Exception {
        openAppsPage();
        pressOn(grid(), "Radio", KeyEvent.KEYCODE_MENU);
        waitFor(() -> top() instanceof EditAppDialog && top().isShowing());
        top().findViewById(com.dalsaria.tvlauncher.R.id.bt_app_uninstall).performClick();
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && Intent.ACTION_DELETE.equals(next.getAction());
        });
        assertNull(new com.dalsaria.launcher.dal.db.dao.AppInfoDao().queryByPackageName("com.example.radio"));
        // The system removes the app and says so; the menu closes.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.radio");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, android.net.Uri.parse("package:com.example.radio")));
        waitFor(() -> !top().isShowing());
    }

    @Test
    public void aFolderIsCreatedAnAppAddedTheFolderOpenedAndDeleted() {
        openAppsPage();
        pressOn(grid(), "Chess", KeyEvent.KEYCODE_MENU);
        waitFor(() -> top() instanceof EditAppDialog && top().isShowing());
        View menu = top().getWindow().getDecorView();
        menu.findViewById(com.dalsaria.tvlauncher.R.id.bt_app_classification).requestFocus();
        press(menu, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> top() instanceof EditAppFolderDialog && top().isShowing());
        pressOn(top().getWindow().getDecorView(), activity.getString(com.dalsaria.tvlauncher.R.string.new_folder), KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> top() instanceof CreateAppFolderDialog && top().isShowing());
        // A suggested name.
        pressOn(top().getWindow().getDecorView(), "新建文件夹“游戏”", KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> gridTitles().contains("游戏") && !gridTitles().contains("Chess"));

        pressOn(grid(), "游戏", KeyEvent.KEYCODE_MENU);
        waitFor(() -> top() instanceof EditAppFolderDialog && top().isShowing());
        pressOn(top().getWindow().getDecorView(), activity.getString(com.dalsaria.tvlauncher.R.string.add_app), KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> top() instanceof AddAppToFolderDialog && withText(top().getWindow().getDecorView(), "Radio") != null);
        pressOn(top().getWindow().getDecorView(), "Radio", KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> !gridTitles().contains("Radio"));
        // The folder's tile shows its two apps' icons.
        waitFor(() -> {
            ViewGroup icons = ((View) withText(grid(), "游戏").getParent()).findViewById(com.dalsaria.tvlauncher.R.id.layout_first_general_item_folder_rl);
            return icons.getChildAt(0).isShown() && icons.getChildAt(1).isShown() && !icons.getChildAt(2).isShown();
        });

        pressOn(grid(), "游戏", KeyEvent.KEYCODE_DPAD_CENTER);
        // The folder shows both apps (the added one was stored in the folder's row, not a new row).
        waitFor(() -> top() instanceof ShowFolderAppDialog && top().isShowing()
                && withText(top().getWindow().getDecorView(), "Chess") != null && withText(top().getWindow().getDecorView(), "Radio") != null);
        press(top().getWindow().getDecorView(), KeyEvent.KEYCODE_BACK);
        waitFor(() -> !top().isShowing() && grid().isShown());
        holds(() -> false, 10, 100, 100);

        pressOn(grid(), "游戏", KeyEvent.KEYCODE_MENU);
        waitFor(() -> top() instanceof EditAppFolderDialog && top().isShowing());
        pressOn(top().getWindow().getDecorView(), activity.getString(com.dalsaria.tvlauncher.R.string.delete_folder), KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> top() instanceof DeleteSureDialog && top().isShowing());
        View sure = top().getWindow().getDecorView();
        sure.findViewById(com.dalsaria.tvlauncher.R.id.dialog_delete_sure_ok_ftv).requestFocus();
        press(sure, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> !gridTitles().contains("游戏")
                && gridTitles().contains("Chess") && gridTitles().contains("Radio"));
    }


    @Test
    public void siteEditPutsAnAppIntoAnEmptySlot() {
        View slot = activity.findViewById(com.dalsaria.tvlauncher.R.id.layout_first_screen_four_shortcut_view);
        waitFor(() -> withText(slot, activity.getString(com.dalsaria.tvlauncher.R.string.add_app)) != null);
        slot.requestFocus();
        press(slot, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> top() instanceof SiteEditDialog && withText(top().getWindow().getDecorView(), "Radio") != null);
        pressOn(top().getWindow().getDecorView(), "Radio", KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> withText(slot, "Radio") != null);
        boolean stored = false;
        for (com.dalsaria.launcher.dal.db.pojo.Shortcut s : new com.dalsaria.launcher.bll.interactor.impl.ShortcutInteractorImpl().queryAll()) {
            stored |= "com.example.radio".equals(s.getPackageName());
        }
        assertTrue(stored);
    }

    @Test
    public void theHomeChooserListsThisLauncherAndTheOtherHomeApp() {
        ComponentName other = new ComponentName("com.example.home", "com.example.home.Home");
        install("com.example.home", "Other Home");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(other, home);
        // The other home app is the device's default home.
        RuntimeEnvironment.getApplication().getPackageManager().addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY,
                new ComponentName[] {other, activity.getComponentName()}, other);
        Robolectric.buildActivity(HomeDialogActivity.class,
                new Intent().putExtra("type", 2)).setup().windowFocusChanged(true);
        waitFor(() -> top() instanceof HomeChooserDialog);
        // While it shows, the HOME key brings up no second one.
        waitFor(() -> Boolean.TRUE.equals(com.dalsaria.ZMApplication.instance.getAppComponent().getKeyValueStore().getValue("IsShowHomeDilog", Boolean.class)));
        List<String> names = new ArrayList<>();
        collect(top().findViewById(com.dalsaria.tvlauncher.R.id.gridview), 0, names, new ArrayList<>());
        assertTrue(names.toString(), names.contains(activity.getString(com.bridelor.downloader.R.string.app_name))
                && names.contains("Other Home"));
    }
}
