/*
 * Main-thread handler that hands its messages to a Handler.Callback. The queued messages point at an
 * inner handler that holds the callback only weakly, so a pending delayed message does not keep a
 * closed dialog or activity alive; this object itself holds the callback for as long as its owner
 * keeps it. Without a callback it only runs posted Runnables.
 */
package com.dalsaria.library.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class MessageHandler {

    private final Handler.Callback callback;
    private final Handler handler;

    public MessageHandler() {
        this(null);
    }

    public MessageHandler(Handler.Callback callback) {
        this.callback = callback;
        this.handler = new WeakCallbackHandler(callback);
    }

    public final boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final boolean sendMessage(Message msg) {
        return handler.sendMessage(msg);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return handler.sendMessageDelayed(msg, delayMillis);
    }

    public final void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public final boolean post(Runnable task) {
        return handler.post(task);
    }

    public final boolean postDelayed(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }

    public final void removeCallbacks(Runnable task) {
        handler.removeCallbacks(task);
    }

    private static final class WeakCallbackHandler extends Handler {

        private final WeakReference<Handler.Callback> callbackRef;

        WeakCallbackHandler(Handler.Callback callback) {
            super(Looper.getMainLooper());
            callbackRef = new WeakReference<>(callback);
        }

        @Override
        public void handleMessage(Message msg) {
            Handler.Callback callback = callbackRef.get();
            if (callback != null) {
                callback.handleMessage(msg);
            }
        }
    }
}
