package com.dalsaria.euthenia.util.lazy;

/**
 * Result of an asynchronous load (an icon, a list).
 */
public interface AppListCallback<T> {

    void onSuccess(T result) throws Throwable;

    void onError(Throwable t);
}
