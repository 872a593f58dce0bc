package com.dalsaria.palaemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static run.TestHelp.press;

import android.app.Activity;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalsaria.palaemon.cursor.CursorConfig;
import com.dalsaria.palaemon.focus.FocusMoveDelegate;
import com.dalsaria.palaemon.layout.DBRelativeLayout;
import com.dalsaria.palaemon.view.DBView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * D-pad focus moves in a DB* layout: explicit next ids (pal_focus_*_id) against the platform's
 * geometric search, the cursor rectangle reported to the layout's focus listener, blocked focus.
 */
@RunWith(RobolectricTestRunner.class)
public class FocusMoveTest {

    private Activity activity;
    private DBRelativeLayout root;
    private DBView first, second, third;
    /** Views and window rectangles reported to the cursor, as FocusPaintBinder receives them. */
    private final List<View> cursorViews = new ArrayList<>();
    private final List<Rect> cursorRects = new ArrayList<>();

    @Before
    public void setUp() {
        // A TV has no touch screen: the window is out of touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).create();
        activity = c.get();
        root = new DBRelativeLayout(activity);
        first = tile(1, 0);
        second = tile(2, 100);
        third = tile(3, 200);
        root.setOnGlobalFocusChangedListner(new FocusMoveDelegate.GlobalFocusChangedListener() {
            @Override
            public void onFocusMoved(View oldFocus, View newFocus, CursorConfig config, Rect rect) {
                cursorViews.add(newFocus);
                cursorRects.add(new Rect(rect));
            }

            @Override
            public void onFocusRectUpdated(View view, Rect rect) {
            }

            @Override
            public void onFirstFocus(View view) {
            }
        });
        activity.setContentView(root);
        c.start().resume().visible().windowFocusChanged(true);
        first.requestFocus();
        ShadowLooper.idleMainLooper();
    }

    private DBView tile(int id, int left) {
        DBView v = new DBView(activity);
        v.setId(id);
        v.setFocusable(true);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(80, 80);
        lp.leftMargin = left;
        lp.topMargin = 50;
        root.addView(v, lp);
        return v;
    }

    private View focused() {
        return activity.getWindow().getDecorView().findFocus();
    }

    @Test
    public void dpadMovesFocusAndCursorHonouringTheNextId() {
        first.setFocusRightId(3);

        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertSame("the next id wins over the nearer tile", third, focused());
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertSame("no next id: the nearest tile to the left", second, focused());

        // The cursor followed, with each focused view's window rectangle.
        int n = cursorViews.size();
        assertEquals(Arrays.asList(third, second), cursorViews.subList(n - 2, n));
        int[] at = new int[2];
        second.getLocationInWindow(at);
        assertEquals(new Rect(at[0], at[1], at[0] + 80, at[1] + 80), cursorRects.get(n - 1));
    }

    @Test
    public void aNextIdMissingFromTheWindowFallsBackToTheGeometricSearch() {
        first.setFocusRightId(42);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertSame(second, focused());
    }

    @Test
    public void aNextIdReachesAViewInsideABlockedGroup() {
        // pal_focus_block: the group keeps focus requests from its children ...
        DBRelativeLayout blocked = new DBRelativeLayout(activity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(80, 80);
        lp.topMargin = 200;
        root.addView(blocked, lp);
        DBView inner = new DBView(activity);
        inner.setId(4);
        blocked.addView(inner, new RelativeLayout.LayoutParams(40, 40));
        blocked.setBlockFocus(true);
        inner.requestFocus();
        assertSame(first, focused());

        // ... but an explicit next id opens the block on the way to its view.
        first.setFocusDownId(4);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertSame(inner, focused());
    }
}
