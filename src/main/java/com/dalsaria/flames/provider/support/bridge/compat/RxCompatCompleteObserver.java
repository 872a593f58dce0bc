/*
 * Observer for chains run only for their side effects: subclasses get the subscription and the
 * completion; items are ignored and an error is printed.
 */
package com.dalsaria.flames.provider.support.bridge.compat;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class RxCompatCompleteObserver<T> implements Observer<T> {

    @Override
    public final void onSubscribe(Disposable d) {
        onSubscribeCompat(d);
    }

    @Override
    public final void onNext(T t) {
    }

    @Override
    public final void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public final void onComplete() {
        onCompleteCompat();
    }

    public abstract void onSubscribeCompat(Disposable d);

    public abstract void onCompleteCompat();
}
