package com.dalsaria.launcher.widget.viewpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home screen's vertical pager (set up as MainActivity.initViewPager does): DOWN/UP move
 * focus inside a page while they can, then turn the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewPagerTest {

    private Activity activity;
    private ViewPager pager;
    /** Page 0 holds two tiles, one above the other; page 1 holds one. */
    private final View[][] tiles = new View[2][];

    @Before
    public void setUp() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).create();
        activity = c.get();
        pager = new ViewPager(activity);
        pager.setOrientation(ViewPager.VERTICAL);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                LinearLayout page = new LinearLayout(activity);
                page.setOrientation(LinearLayout.VERTICAL);
                tiles[position] = new View[2 - position];
                for (int i = 0; i < tiles[position].length; i++) {
                    View tile = new View(activity);
                    tile.setFocusable(true);
                    page.addView(tile, new LinearLayout.LayoutParams(100, 100));
                    tiles[position][i] = tile;
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        activity.setContentView(pager);
        c.start().resume().visible().windowFocusChanged(true);
        tiles[0][0].requestFocus();
    }

    /** A remote key goes through the window (ViewRootImpl), as on the device. */
    private void press(int code) {
        android.view.ViewRootImpl viewRoot = activity.getWindow().getDecorView().getViewRootImpl();
        viewRoot.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        viewRoot.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void downAndUpTurnThePagesOnceFocusCanGoNoFurther() {
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("a tile below on the page: focus moves, the page stays", 0, pager.getCurrentItem());
        assertSame(tiles[0][1], activity.getWindow().getDecorView().findFocus());

        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, pager.getCurrentItem());
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("no page after the last", 1, pager.getCurrentItem());

        press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(0, pager.getCurrentItem());
    }
}
