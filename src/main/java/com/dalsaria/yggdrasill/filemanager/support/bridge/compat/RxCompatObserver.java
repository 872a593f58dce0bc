/*
 * An Observer whose subclasses override onNextCompat (and onSubscribeCompat, optionally
 * onErrorCompat / onCompleteCompat); an exception thrown by onNextCompat goes to onErrorCompat.
 */
package com.dalsaria.yggdrasill.filemanager.support.bridge.compat;

import io.reactivex.Observer;

public abstract class RxCompatObserver<T> extends RxCompatBaseObserver implements Observer<T> {

    @Override
    public void onNext(T t) {
        try {
            onNextCompat(t);
        } catch (Throwable throwable) {
            onError(throwable);
        }
    }

    @Override
    public void onComplete() {
        onCompleteCompat();
    }

    public abstract void onNextCompat(T t);

    public void onCompleteCompat() {
    }
}
