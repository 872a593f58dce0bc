package com.dalsaria.euthenia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the HOME and recent-apps keys (the system's close-system-dialogs broadcast) while an ad
 * screen is up.
 */
public class HomeKeyWatcher extends BroadcastReceiver {

    private static final String REASON = "reason";
    private static final String REASON_HOME = "homekey";
    private static final String REASON_RECENT = "recentapps";

    /**
     * Told which key was pressed.
     */
    public interface HomeKeyListener {
        void onHomeKey();

        void onRecentApps();
    }

    private final Context context;
    private HomeKeyListener listener;
    private boolean registered;

    public HomeKeyWatcher(Context context) {
        this.context = context;
    }

    public void setListener(HomeKeyListener listener) {
        this.listener = listener;
    }

    public void register() {
        if (!registered) {
            context.registerReceiver(this, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            registered = false;
            try {
                context.unregisterReceiver(this);
            } catch (IllegalArgumentException ignored) {
                // already gone
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || !Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        String reason = intent.getStringExtra(REASON);
        if (REASON_HOME.equals(reason)) {
            listener.onHomeKey();
        } else if (REASON_RECENT.equals(reason)) {
            listener.onRecentApps();
        }
    }
}
