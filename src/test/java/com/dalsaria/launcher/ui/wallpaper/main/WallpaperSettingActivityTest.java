package com.dalsaria.launcher.ui.wallpaper.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static run.TestHelp.press;
import static run.TestHelp.waitFor;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dalsaria.launcher.ui.base.adapter.BaseAdapter2;
import com.dalsaria.launcher.ui.base.adapter.BaseAdapterHelper;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperBeanVm;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFragment;
import com.dalsaria.tvlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpaper centre: the titles come from the stand-in server, and moving down onto an online
 * title lists that title's wallpapers from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingActivityTest {

    private WallpaperSettingActivity activity;

    @Test
    public void listsTheServersWallpapersOfATitle() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        activity = Robolectric.buildActivity(WallpaperSettingActivity.class).setup().windowFocusChanged(true).get();
        RecyclerView titles = activity.findViewById(R.id.wallpaper_setting_title_rv);
        // 壁纸, 收藏, then the server's 自然 and 城市
        waitFor(() -> titles.getAdapter().getItemCount() == 4);

        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);

        WallpaperFragment page = (WallpaperFragment) activity.getSupportFragmentManager().findFragmentByTag("1");
        waitFor(() -> page != null && page.isVisible() && adapterOf(page) != null && adapterOf(page).getList().size() > 0);
        List<String> names = new ArrayList<>();
        for (WallpaperBeanVm vm : adapterOf(page).getList()) {
            names.add(vm.getModel().title);
        }
        assertEquals("大海", names.get(0));
        assertEquals("森林", names.get(1));
    }

    @SuppressWarnings("unchecked")
    private static BaseAdapter2<WallpaperBeanVm> adapterOf(WallpaperFragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        if (list == null || list.getAdapter() == null) {
            return null; // the page's list is not there yet
        }
        return (BaseAdapter2<WallpaperBeanVm>) ((BaseAdapterHelper) list.getAdapter()).yi().get(0);
    }
}
