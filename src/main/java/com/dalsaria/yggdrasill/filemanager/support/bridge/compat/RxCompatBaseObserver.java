/*
 * Base of the file manager's Rx observers: onSubscribe goes to onSubscribeCompat, and any error
 * reaches onErrorCompat as an RxCompatException (other throwables are wrapped with code -1 and
 * their message).
 */
package com.dalsaria.yggdrasill.filemanager.support.bridge.compat;

import com.dalsaria.yggdrasill.filemanager.support.bridge.compat.subscriber.RxCompatException;

import io.reactivex.disposables.Disposable;

public abstract class RxCompatBaseObserver {

    public void onSubscribe(Disposable d) {
        onSubscribeCompat(d);
    }

    public void onError(Throwable e) {
        onErrorCompat(e instanceof RxCompatException ? (RxCompatException) e : new RxCompatException(-1, e == null ? null : e.getMessage()));
    }

    public abstract void onSubscribeCompat(Disposable d);

    public void onErrorCompat(RxCompatException e) {
    }
}
