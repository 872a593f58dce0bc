/*
 * Keeps a process-wide list of MessageListener observers and forwards each string passed to
 * notifyMessage to every one of them.
 */
package com.dalsaria.msg.push.notify;

import android.database.Observable;

/**
 * 类描述：事件管理
 *
 */
public class EventLogger extends Observable<MessageListener> {

    public static EventLogger app;

    private EventLogger() {
        super();
    }

    public static EventLogger getInstance() {
        if (app == null) {
            synchronized (EventLogger.class) {
                if (app == null) {
                    app = new EventLogger();
                }
            }
        }
        return app;
    }

    /**
     * Listeners run synchronously on the caller's thread, in the order they were added with
     * registerObserver.
     */
    public void notifyMessage(String message) {
        for (MessageListener listener : mObservers) {
            listener.onMessage(message);
        }
    }
}
