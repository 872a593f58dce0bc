/*
 * The Single counterpart of CompatSubscriber: subclasses write onSubscribeCompat and
 * onSuccessCompat. An exception thrown by onSuccessCompat is printed and does not reach the
 * stream; errors arrive in onErrorCompat as an ApiException, which by default is printed.
 */
package com.dalsaria.library.support.rx;

import com.dalsaria.library.support.rx.exception.ApiException;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public abstract class CompatSingleObserver<T> implements SingleObserver<T> {

    @Override
    public final void onSubscribe(Disposable d) {
        onSubscribeCompat(d);
    }

    @Override
    public final void onSuccess(T t) {
        try {
            onSuccessCompat(t);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public final void onError(Throwable e) {
        onErrorCompat(e instanceof ApiException ? (ApiException) e : new ApiException(e));
    }

    public abstract void onSubscribeCompat(Disposable d);

    public abstract void onSuccessCompat(T t);

    public void onErrorCompat(ApiException e) {
        e.printStackTrace();
    }
}
