package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import static org.junit.Assert.assertEquals;
import static run.TestHelp.press;
import static run.TestHelp.waitFor;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dalsaria.launcher.ui.base.adapter.BaseAdapter2;
import com.dalsaria.launcher.ui.base.adapter.BaseAdapterHelper;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperBeanVm;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperSettingActivity;
import com.dalsaria.launcher.ui.wallpaper.preview.PreviewWallpaperActivity;
import com.dalsaria.tvlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Favourites: a wallpaper of the server's list, made a favourite in the preview, is kept and
 * listed under the wallpaper centre's "收藏" title.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionFragmentTest {

    @SuppressWarnings("unchecked")
    private static BaseAdapter2<WallpaperBeanVm> listOf(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        if (list == null || list.getAdapter() == null) {
            return null; // the page's list is not there yet
        }
        return (BaseAdapter2<WallpaperBeanVm>) ((BaseAdapterHelper) list.getAdapter()).getSeizeAdapters().get(0);
    }

    @Test
    public void aFavouriteIsKeptAndListed() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        WallpaperSettingActivity centre = Robolectric.buildActivity(WallpaperSettingActivity.class)
                .setup().windowFocusChanged(true).get();
        RecyclerView titles = centre.findViewById(R.id.wallpaper_setting_title_rv);
        waitFor(() -> titles.getAdapter().getItemCount() == 4);
        press(centre, KeyEvent.KEYCODE_DPAD_DOWN);
        press(centre, KeyEvent.KEYCODE_DPAD_DOWN);
        Fragment nature = centre.getSupportFragmentManager().findFragmentByTag("1");
        waitFor(() -> nature != null && listOf(nature) != null && listOf(nature).getList().size() > 0);
        assertEquals("大海", listOf(nature).getList().get(0).getModel().title);

        // Into the list, OK on the first wallpaper: its preview opens; there, favourite it.
        press(centre, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(centre, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent next = Shadows.shadowOf(centre).getNextStartedActivity();
        assertEquals(PreviewWallpaperActivity.class.getName(), next.getComponent().getClassName());
        PreviewWallpaperActivity preview = Robolectric.buildActivity(PreviewWallpaperActivity.class, next)
                .setup().windowFocusChanged(true).get();
        preview.findViewById(R.id.preview_collection_bg).performClick();
        TextView label = preview.findViewById(R.id.btn_collection);
        waitFor(() -> "已收藏".contentEquals(label.getText()));

        // Back in the centre, the favourites title lists it.
        press(centre, KeyEvent.KEYCODE_DPAD_LEFT);
        press(centre, KeyEvent.KEYCODE_DPAD_UP);
        Fragment favourites = centre.getSupportFragmentManager().findFragmentByTag("-2");
        waitFor(() -> favourites != null && listOf(favourites) != null && listOf(favourites).getList().size() == 1);
        assertEquals("w101", listOf(favourites).getList().get(0).getModel().id);
    }
}
