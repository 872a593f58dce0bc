package com.dalsaria.euthenia.receiver;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the download status of an ad's app to the views showing it, on the main thread.
 */
public final class StatusDispatcher {

    private static final StatusDispatcher INSTANCE = new StatusDispatcher();

    private final List<StatusListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private StatusDispatcher() {
    }

    public static StatusDispatcher getInstance() {
        return INSTANCE;
    }

    public void addListener(StatusListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(StatusListener listener) {
        listeners.remove(listener);
    }

    public void dispatch(final String statusMsg, final int progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (StatusListener listener : listeners) {
                    listener.onStatusChanged(statusMsg, progress);
                }
            }
        });
    }
}
