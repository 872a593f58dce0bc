/*
 * Base RxJava SingleObserver whose subclasses get the success value through onSuccessCompat;
 * onSuccess is final, so every value passes through its try block.
 */
package com.dalsaria.yggdrasill.filemanager.support.bridge.compat;

import com.dalsaria.yggdrasill.filemanager.support.bridge.compat.subscriber.RxCompatException;

import io.reactivex.SingleObserver;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class RxCompatSingleObserver<T> extends RxCompatBaseObserver implements SingleObserver<T> {

    @Override
    public final void onSuccess(@NonNull T t) {
        // Throwables from onSuccessCompat are caught and not rethrown, so they do not propagate
        // out of onSuccess.
        try {
            onSuccessCompat(t);
        } catch (Throwable throwable) {
        }
    }

    /**
     * 在子类中复写onSuccessCompat即可
     */
    public abstract void onSuccessCompat(T t);

    /**
     * Empty default, so subclasses override it only when they need it.
     */
    @Override
    public void onErrorCompat(RxCompatException e) {

    }

    /**
     * Redeclared abstract, so each concrete subclass must supply it.
     */
    @Override
    public abstract void onSubscribeCompat(Disposable d);
}
