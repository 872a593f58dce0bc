/*
 * Answer of an asynchronous message-store call: the result, or the error that stopped it.
 */
package com.dalsaria.msg.push.function;

public interface Callback<T> {

    void onResult(T result);

    void onFailed(Throwable throwable);
}
