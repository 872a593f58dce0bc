/*
 * One registration on the EventBus for events of type T. getProcessor() is the stream the bus
 * feeds: it receives every event of that type posted after the registration, and completes when
 * the registration is unregistered. Posts can come from any thread, so the processor is
 * serialized. Receivers are inner classes built on this registration (outer.super()): they take
 * every event (request Long.MAX_VALUE) and hand it to onNextCompat; an exception thrown there is
 * printed and does not end the registration. EventObserver, CompatSubscriber, Subscriber,
 * CompatObserver, Listener and Processor are the same receiver under the names callers use.
 */
package com.dalsaria.library.support.rxbus;

import io.reactivex.FlowableSubscriber;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import org.reactivestreams.Subscription;

public class EventSubscriber<T> {

    private final FlowableProcessor<T> processor = PublishProcessor.<T>create().toSerialized();

    public FlowableProcessor<T> getProcessor() {
        return processor;
    }

    public abstract class Receiver<E> implements FlowableSubscriber<E> {

        @Override
        public final void onSubscribe(Subscription s) {
            s.request(Long.MAX_VALUE);
        }

        @Override
        public final void onNext(E event) {
            try {
                onNextCompat(event);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public final void onError(Throwable t) {
            t.printStackTrace();
        }

        @Override
        public final void onComplete() {
        }

        public abstract void onNextCompat(E event);
    }

    public abstract class EventObserver<E> extends Receiver<E> {
    }

    public abstract class CompatSubscriber<E> extends Receiver<E> {
    }

    public abstract class Subscriber<E> extends Receiver<E> {
    }

    public abstract class CompatObserver<E> extends Receiver<E> {
    }

    public abstract class Listener<E> extends Receiver<E> {
    }

    public abstract class Processor<E> extends Receiver<E> {
    }
}
