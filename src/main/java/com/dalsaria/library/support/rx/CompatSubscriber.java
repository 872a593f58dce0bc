/*
 * Observer base for the app's Observable chains. Subclasses write onSubscribeCompat and
 * onNextCompat, and override onErrorCompat or onCompleteCompat only when they need them. An
 * exception thrown by onNextCompat is printed and does not reach the stream. Errors arrive as an
 * ApiException wrapping the original Throwable; the default onErrorCompat prints it.
 */
package com.dalsaria.library.support.rx;

import com.dalsaria.library.support.rx.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class CompatSubscriber<T> implements Observer<T> {

    @Override
    public final void onSubscribe(Disposable d) {
        onSubscribeCompat(d);
    }

    @Override
    public final void onNext(T t) {
        try {
            onNextCompat(t);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public final void onError(Throwable e) {
        onErrorCompat(e instanceof ApiException ? (ApiException) e : new ApiException(e));
    }

    @Override
    public final void onComplete() {
        onCompleteCompat();
    }

    public abstract void onSubscribeCompat(Disposable d);

    public abstract void onNextCompat(T t);

    public void onErrorCompat(ApiException e) {
        e.printStackTrace();
    }

    public void onCompleteCompat() {
    }
}
