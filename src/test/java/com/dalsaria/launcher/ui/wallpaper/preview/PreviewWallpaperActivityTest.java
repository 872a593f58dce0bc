package com.dalsaria.launcher.ui.wallpaper.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static run.TestHelp.centre;
import static run.TestHelp.near;
import static run.TestHelp.press;
import static run.TestHelp.waitFor;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.tvlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The wallpaper preview: applying the shown wallpaper (the stand-in server's picture) changes the
 * home screen's background through WallpaperChangerEvent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewWallpaperActivityTest {

    private static final int SEA_BLUE = 0xff205aa0;

    private static WallpaperBean wallpaper(String id, String name) {
        WallpaperBean bean = new WallpaperBean();
        bean.id = id;
        bean.category = "1";
        bean.downloadUrl = "http://img.example/launcher/wallpaper_" + name + ".png";
        return bean;
    }

    /** The preview of the forest and sea pictures, opened on the given one. */
    private static PreviewWallpaperActivity preview(int position) {
        ArrayList<WallpaperBean> list = new ArrayList<>();
        list.add(wallpaper("w102", "forest"));
        list.add(wallpaper("w101", "sea"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewWallpaperActivity.class)
                .putExtra("data", list).putExtra("position_url", position);
        return Robolectric.buildActivity(PreviewWallpaperActivity.class, intent).setup().windowFocusChanged(true).get();
    }

    @Test
    public void applyingAWallpaperChangesTheHomeBackground() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        ImageView background = home.findViewById(R.id.activity_main_background_iv);
        assertTrue(!near(centre(background), SEA_BLUE));

        PreviewWallpaperActivity preview = preview(1);
        assertTrue("设为壁纸 has the focus", preview.findViewById(R.id.preview_bg).isFocused());
        press(preview, KeyEvent.KEYCODE_DPAD_CENTER);

        waitFor(() -> near(centre(background), SEA_BLUE));
        assertEquals(MainActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFavouriteButtonIsReachedByKeys() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        PreviewWallpaperActivity preview = preview(0);
        // RIGHT turns to the next picture and moves the focus from 设为壁纸 to 收藏壁纸.
        press(preview, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(preview.findViewById(R.id.preview_collection_bg).isFocused());
    }
}
