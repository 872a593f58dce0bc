/*
 * Runs background work on shared thread pools and delivers results to the handler's thread. With
 * isSingle set, the callback's onRun is queued on a single thread, so those tasks run one at a
 * time in order; otherwise it goes to a 20-thread pool. Each task has a tag, kept in a shared set
 * while the task is live. The Subscriber posts onNext, onError and onCompleted to the handler, and
 * these reach the callback only while the tag is still in the set. Completion, error or
 * unsubscribing removes the tag.
 */
package com.dalsaria.yggdrasill.base.util;

import android.os.Handler;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * app 线程池
 */

public class TaskUtils {
    private static final ExecutorService EXECUTOR_SERVICE = Executors.newFixedThreadPool(20);

    private static final ExecutorService EXECUTOR_SERVICE_SINGLE = Executors.newSingleThreadExecutor();

    /**
     * Created at class load with no Looper argument, so it binds to the Looper of the thread that
     * first loads TaskUtils. Every callback except onRun runs on that thread.
     */
    private static final Handler handler = new Handler();

    /**
     * Tags of live tasks. Access locks on the set itself because both pool threads and the handler
     * thread use it.
     */
    private static final HashSet<Object> tasks = new HashSet<>();

    private static final AtomicInteger atomicInteger = new AtomicInteger(0);

    public static <T> void addSubscription(Object tag, OnExecuteCallback<T> callback) {
        addSubscription(tag, callback, false);
    }

    public static <T> void addSubscription(Object tag, final OnExecuteCallback<T> callback, boolean isSingle) {
        ExecutorService executorService;
        if (isSingle) {
            executorService = EXECUTOR_SERVICE_SINGLE;
        } else {
            executorService = EXECUTOR_SERVICE;
        }
        if (executorService == null) {
            return;
        }
        if (tag == null) {
            // A null tag becomes the next counter value as text ("0", "1", and so on), so each
            // tagless task gets its own entry.
            tag = "" + atomicInteger.getAndIncrement();
        }
        final Object finalTag = tag;
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    Subscriber<T> subscriber = null;
                    try {
                        // The tag is added only when the task starts, so unSubscribe before then
                        // returns false and the task still runs and reports. Two live tasks with
                        // equal tags share one entry, and the first to finish removes it.
                        addTask(finalTag);
                        subscriber = new Subscriber<T>(callback, finalTag);
                        callback.onRun(subscriber);
                        // Posted after onRun returns, so it reaches the handler after every onNext
                        // posted during onRun.
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        if (subscriber != null) {
                            subscriber.onError(e);
                        }
                    }
                }
            }
        });

    }

    public static boolean unSubscribe(Object tag) {
        return removeTask(tag);
    }

    public static void unSubscribeAll() {
        synchronized (tasks) {
            tasks.clear();
        }
        // Also drops posted callbacks that have not yet run, since only this class posts to the
        // handler.
        handler.removeCallbacksAndMessages(null);
    }


    private static void addTask(Object tag) {
        synchronized (tasks) {
            tasks.add(tag);
        }
    }

    private static boolean removeTask(Object tag) {
        synchronized (tasks) {
            return tasks.remove(tag);
        }
    }

    private static boolean hasTask(Object tag) {
        synchronized (tasks) {
            return tasks.contains(tag);
        }
    }


    public static class Subscriber<T> {
        OnExecuteCallback<T> onExecuteCallback;
        Object tag;

        Subscriber(OnExecuteCallback<T> onExecuteCallback, Object tag) {
            this.onExecuteCallback = onExecuteCallback;
            this.tag = tag;
        }

        public void onNext(final T t) {
            // Checked when posting and not again on delivery, so a value posted before an
            // unsubscribe still arrives unless unSubscribeAll removes it.
            if (hasTask(tag)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (onExecuteCallback != null) {
                                onExecuteCallback.onNext(t);
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                });
            }
        }

        public void onError(final Throwable e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Checked on the handler thread at delivery, so an error that arrives
                        // after unsubscribing is dropped.
                        if (onExecuteCallback != null && hasTask(tag)) {
                            onExecuteCallback.onError(e);
                            removeTask(tag);
                        }
                    } catch (Exception exception) {
                        ThrowableExtension.printStackTrace(exception);
                    }
                }
            });
        }

        void onCompleted() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (onExecuteCallback != null && hasTask(tag)) {
                            onExecuteCallback.onCompleted();
                            removeTask(tag);
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            });
        }

        public boolean isUnsubscribed() {
            return !hasTask(tag);
        }

        public boolean unsubscribe() {
            return removeTask(tag);
        }
    }

    public static abstract class OnExecuteCallback<T> {
        public void onCompleted() {

        }

        /**
         * Runs on a pool thread. Values go out through the subscriber, and an Exception thrown
         * here becomes onError.
         */
        public abstract void onRun(Subscriber<T> subscriber);

        public abstract void onNext(T t);

        public abstract void onError(Throwable e);
    }
}
