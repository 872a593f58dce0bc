package com.dalsaria.euthenia.provider.thread;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/**
 * Threads that are downloading, by URL, so that one URL is downloaded by one thread at a time.
 */
public final class ThreadPools {

    private static final Map<String, Thread> THREADS = new ConcurrentHashMap<>();

    private ThreadPools() {
    }

    public static void putThread(String key, Thread thread) {
        THREADS.put(key, thread);
    }

    public static void removeThread(String key) {
        THREADS.remove(key);
    }
}
