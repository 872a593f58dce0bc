/*
 * Wraps either a click listener or a key listener and drops repeats that arrive within 300 ms of
 * the last accepted one. Times come from System.nanoTime converted to milliseconds, so changes to
 * the wall clock do not move the window. Key events and clicks share one map of last-accepted
 * times: key events are keyed by their action, and clicks by -1.
 */
package com.dalsaria.library;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class ClickListenerWrapper implements View.OnClickListener, View.OnKeyListener {
    private static final String TAG = ClickListenerWrapper.class.getSimpleName();

    private View.OnClickListener clickListener;
    private View.OnKeyListener keyListener;

    private final long debounceMillis = 300; // 防抖时间，单位为毫秒
    private ConcurrentHashMap<Integer, Long> lastClickTimes = new ConcurrentHashMap<>();

    public ClickListenerWrapper(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public ClickListenerWrapper(View.OnKeyListener listener) {
        this.keyListener = listener;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_ENTER			// 66
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER	// 23
                || keyCode == KeyEvent.KEYCODE_MENU) {		// 82

            // Keyed by action, so ACTION_DOWN and ACTION_UP are debounced separately, and a down
            // followed quickly by its up both pass.
            Long lastTime = lastClickTimes.get(event.getAction());
            if (lastTime == null) {
                lastTime = 0L;
            }
            long currentTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
            // Zero means nothing has been accepted yet, so the first event always passes. Example:
            // accepted at 1000 ms, next at 1200 ms gives 200 < 300, so it is swallowed by
            // returning true. Rejected events leave the stored time unchanged, so one at 1350
            // passes.
            if (lastTime != 0L && currentTime - lastTime < debounceMillis) {
                // Ignore this click
                return true;
            }

            lastClickTimes.put(event.getAction(), currentTime);

            return keyListener.onKey(v, keyCode, event);
        }

        boolean result = keyListener.onKey(v, keyCode, event);
        Log.d(TAG, "onKey: this.onkey.onKey:"+result);

        return result;
    }

    @Override
    public void onClick(View v) {
        // Clicks are tracked under key -1, apart from the key event actions
        Long lastTime = lastClickTimes.get(-1);
        if (lastTime == null) {
            lastTime = 0L;
        }
        long currentTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
        if (lastTime != 0L && currentTime - lastTime < debounceMillis) {
            // Ignore this click
            return;
        }

        // Update last click time and call the original click listener
        lastClickTimes.put(-1, currentTime);
        clickListener.onClick(v);
    }
}
