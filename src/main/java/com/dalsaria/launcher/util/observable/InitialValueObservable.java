/*
 * On each subscribe, lets the subclass wire the observer to its source and then emits the
 * subclass's initial value, so every subscriber starts with a value.
 */
package com.dalsaria.launcher.util.observable;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Desc: 初始化的的一个Observable
 */

public abstract class InitialValueObservable<T> extends Observable<T> {

    @Override
    protected final void subscribeActual(Observer<? super T> observer) {
        bindObserver(observer);
        observer.onNext(getInitialValue());
    }

    protected abstract void bindObserver(Observer<? super T> observer);
    protected abstract T getInitialValue();

}
