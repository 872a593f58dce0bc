package com.dalsaria.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickListenerWrapperTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void repeatedClicksWithinTheWindowAreDropped() throws Exception {
        View view = new View(activity);
        int[] clicks = {0};
        view.setOnClickListener(new ClickListenerWrapper(v -> clicks[0]++));

        view.performClick();
        view.performClick();
        assertEquals(1, clicks[0]);
        Thread.sleep(350);
        view.performClick();
        assertEquals(2, clicks[0]);
    }

    @Test
    public void okKeysAreDebouncedPerActionOtherKeysPass() {
        View view = new View(activity);
        int[] keys = {0};
        view.setOnKeyListener(new ClickListenerWrapper((v, code, event) -> {
            keys[0]++;
            return false;
        }));
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER);

        assertEquals(false, view.dispatchKeyEvent(down));
        assertEquals(false, view.dispatchKeyEvent(up));
        // The repeat is swallowed: consumed, and the listener is not called.
        assertTrue(view.dispatchKeyEvent(down));
        assertEquals(2, keys[0]);
        // Direction keys are never debounced.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(4, keys[0]);
    }
}
