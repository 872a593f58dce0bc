package com.dalsaria.euthenia.provider.thread;

/**
 * Receiver of one asynchronous result: onNext hands the value to doNext; an error, or anything
 * doNext throws, goes to doError.
 */
public abstract class AsyncSubscriber<T> {

    public void onNext(T value) {
        try {
            doNext(value);
        } catch (Throwable e) {
            onError(e);
        }
    }

    public void onError(Throwable error) {
        doError(error);
    }

    protected abstract void doNext(T value);

    protected abstract void doError(Throwable error);
}
