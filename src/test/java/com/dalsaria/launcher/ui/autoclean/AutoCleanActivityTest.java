package com.dalsaria.launcher.ui.autoclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static run.TestHelp.install;
import static run.TestHelp.press;
import static run.TestHelp.waitFor;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.control.view.FitGeneralItemView;
import com.dalsaria.tvlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AutoCleanActivityTest {

    /** The packages shown on the screen's pages, "+" marking the selected ones. */
    private static List<String> shown(AutoCleanActivity activity) {
        RecyclerView list = activity.findViewById(R.id.activity_autoclean_recycler_view);
        List<String> rows = new ArrayList<>();
        for (int r = 0; r < list.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) list.getChildAt(r);
            for (int i = 0; i + 1 < row.getChildCount(); i += 2) {
                FitGeneralItemView item = (FitGeneralItemView) row.getChildAt(i);
                if (item.getVisibility() == View.VISIBLE) {
                    boolean selected = row.getChildAt(i + 1).getVisibility() == View.VISIBLE;
                    rows.add((selected ? "+" : "") + item.getGeneralItem().getPackageName());
                }
            }
        }
        return rows;
    }

    @Test
    public void installedAppsBindIntoPagesOfTheSeizeAdapterAndTheWhitelistIsKeptInTheDatabase() throws Exception {
        for (int i = 0; i < 12; i++) {
            install(String.format("com.example.app%02d", i), null);
        }
        ActivityController<AutoCleanActivity> first = Robolectric.buildActivity(AutoCleanActivity.class).setup();
        RecyclerView list = first.get().findViewById(R.id.activity_autoclean_recycler_view);
        waitFor(() -> shown(first.get()).contains("com.example.app00"));
        // Ten apps to a row (one sub-adapter page per row, two lines of five); the list scrolls to the second.
        assertEquals(10, ((ViewGroup) list.getChildAt(0)).getChildCount() / 2);
        list.scrollToPosition(1);
        waitFor(() -> shown(first.get()).contains("com.example.app11"));
        list.scrollToPosition(0);
        waitFor(() -> shown(first.get()).contains("com.example.app00"));

        // Selecting the first app of the first row and leaving the screen writes the whitelist
        // through the key-value store into the database.
        ViewGroup row = (ViewGroup) ((RecyclerView) first.get().findViewById(R.id.activity_autoclean_recycler_view)).getChildAt(0);
        String firstApp = ((FitGeneralItemView) row.getChildAt(0)).getGeneralItem().getPackageName();
        // The centre key on the app's tile.
        press(row.getChildAt(0), KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(shown(first.get()).contains("+" + firstApp));
        first.pause().stop().destroy();
        waitFor(() -> (firstApp + ";").equals(ZMApplication.instance.getAppComponent().getKeyValueStore().getString("AUTO_CLEAN_APP_ARRAY")));

        AutoCleanActivity second = Robolectric.buildActivity(AutoCleanActivity.class).setup().get();
        waitFor(() -> shown(second).contains("+" + firstApp));
    }

    @Test
    public void theSwitchTurnsAutoCleanOnAndOffWithAToastEachWay() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        AutoCleanActivity activity = Robolectric.buildActivity(AutoCleanActivity.class).setup().windowFocusChanged(true).get();
        boolean on = activity.presenter.observeEnabled().blockingFirst();
        for (int i = 0; i < 2; i++) {
            on = !on;
            Thread.sleep(350); // the row drops a second OK within 300 ms (ClickListenerWrapper)
            press(activity.findViewById(R.id.activity_autoclean_first_item_cl), KeyEvent.KEYCODE_DPAD_CENTER);
            assertEquals(on ? "自动清理已打开" : "自动清理已关闭", ShadowToast.getTextOfLatestToast());
            boolean stored = on; // the setting is written on the db thread
            waitFor(() -> activity.presenter.observeEnabled().blockingFirst() == stored);
        }
    }

}
