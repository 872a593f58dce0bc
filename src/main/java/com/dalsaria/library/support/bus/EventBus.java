/*
 * The process-wide event bus. register (or subscribe) makes an EventSubscriber for one event class;
 * post hands an event to every registration for exactly its class, on the posting thread (callers
 * add observeOn for another thread). Registrations are kept per event class name, which is the key
 * that unregister and its other names (unregisterByTag, remove) take, as a String or as the Class.
 * Unregistering drops the registration from that key and completes its stream, so its receivers
 * get nothing more, even when a caller passes another key. getInstance, get and getDefault all
 * return the one instance.
 */
package com.dalsaria.library.support.bus;

import com.dalsaria.library.support.rxbus.EventSubscriber;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    private final ConcurrentMap<String, List<EventSubscriber<?>>> subscribers = new ConcurrentHashMap<>();

    // When on, every post is written to the Android log (the message centre sets it at start).
    private static volatile boolean debug;

    private EventBus() {
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public static EventBus get() {
        return INSTANCE;
    }

    public static EventBus getDefault() {
        return INSTANCE;
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public <T> EventSubscriber<T> register(Class<T> eventClass) {
        EventSubscriber<T> subscriber = new EventSubscriber<>();
        subscribersOf(eventClass.getName()).add(subscriber);
        return subscriber;
    }

    public <T> EventSubscriber<T> subscribe(Class<T> eventClass) {
        return register(eventClass);
    }

    @SuppressWarnings("unchecked")
    public void post(Object event) {
        if (debug) {
            android.util.Log.d("EventBus", "post " + event);
        }
        List<EventSubscriber<?>> list = subscribers.get(event.getClass().getName());
        if (list == null) {
            return;
        }
        for (EventSubscriber<?> subscriber : list) {
            ((EventSubscriber<Object>) subscriber).getProcessor().onNext(event);
        }
    }

    public void unregister(Class<?> eventClass, EventSubscriber<?> subscriber) {
        unregister(eventClass.getName(), subscriber);
    }

    public void unregister(String eventClassName, EventSubscriber<?> subscriber) {
        // Callers unregister in their teardown whether or not they registered (null then).
        if (subscriber == null) {
            return;
        }
        List<EventSubscriber<?>> list = subscribers.get(eventClassName);
        if (list != null) {
            list.remove(subscriber);
        }
        subscriber.getProcessor().onComplete();
    }

    public void unregisterByTag(String eventClassName, EventSubscriber<?> subscriber) {
        unregister(eventClassName, subscriber);
    }

    public void remove(String eventClassName, EventSubscriber<?> subscriber) {
        unregister(eventClassName, subscriber);
    }

    private List<EventSubscriber<?>> subscribersOf(String eventClassName) {
        List<EventSubscriber<?>> list = subscribers.get(eventClassName);
        if (list == null) {
            List<EventSubscriber<?>> created = new CopyOnWriteArrayList<>();
            list = subscribers.putIfAbsent(eventClassName, created);
            if (list == null) {
                list = created;
            }
        }
        return list;
    }
}
