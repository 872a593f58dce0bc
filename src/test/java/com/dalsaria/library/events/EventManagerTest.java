package com.dalsaria.library.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;

import com.dalsaria.library.events.core.EventCallback;
import com.dalsaria.library.events.core.FeatureEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventManagerTest {

    private final List<String> events = new ArrayList<>();
    private final List<Object> views = new ArrayList<>();
    private final EventCallback callback = new EventCallback() {
        @Override
        public boolean onFeatureEvent(FeatureEvent event) {
            events.add(event.getType() + (event.getDetail() == null ? "" : ":" + event.getDetail()));
            views.add(event.getView());
            return true;
        }
    };

    @After
    public void tearDown() {
        EventManager.removeListener(callback);
        EventManager.setConfig(null);
        EventConfig.featureSupported = false;
    }

    private static MotionEvent touch(int action, Button b) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, b.getWidth() / 2f, b.getHeight() / 2f, 0);
    }

    private Activity launch(Button[] holder) {
        EventManager.init(RuntimeEnvironment.getApplication(), callback);
        org.robolectric.android.controller.ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).create();
        Button b = new Button(c.get());
        b.setText("OK");
        c.get().setContentView(b);
        c.start().resume().visible();
        holder[0] = b;
        return c.get();
    }

    @Test
    public void aQuickSecondTapIsSwallowedByDefault() {
        Button[] b = new Button[1];
        Activity activity = launch(b);

        assertFalse(EventManager.dispatchTouchEvent(activity, touch(MotionEvent.ACTION_DOWN, b[0])));
        EventManager.dispatchTouchEvent(activity, touch(MotionEvent.ACTION_UP, b[0]));
        assertTrue(EventManager.dispatchTouchEvent(activity, touch(MotionEvent.ACTION_DOWN, b[0])));
        assertEquals(1, events.size());
        assertEquals("prevent-click", events.get(0));
    }

    @Test
    public void withFeaturesSupportedTouchAndKeysBecomeNotices() {
        EventConfig.featureSupported = true;
        Button[] b = new Button[1];
        Activity activity = launch(b);
        b[0].setFocusableInTouchMode(true);
        b[0].requestFocus();

        EventManager.dispatchTouchEvent(activity, touch(MotionEvent.ACTION_DOWN, b[0]));
        EventManager.dispatchTouchEvent(activity, touch(MotionEvent.ACTION_UP, b[0]));
        EventManager.notifyKeyEvent(activity, "key0");
        // Only the first key after a touch is a notice.
        EventManager.notifyKeyEvent(activity, "key1");

        assertEquals("focus", events.get(0));
        assertEquals("click", events.get(1));
        assertSame(b[0], views.get(1));
        assertTrue(events.contains("input:key0"));
        assertFalse(events.contains("input:key1"));
    }

    @Test
    public void aDestroyedActivityHasNoController() {
        Button[] b = new Button[1];
        Activity activity = launch(b);
        EventManager.onActivityDestroyed2(activity);
        assertFalse(EventManager.dispatchTouchEvent(activity, touch(MotionEvent.ACTION_DOWN, b[0])));
        assertTrue(events.isEmpty());
    }
}
