/*
 * The error a CompatSubscriber or CompatSingleObserver hands to onErrorCompat: the stream's
 * Throwable wrapped as its cause, with the cause's message as its own, so callers can show
 * getMessage() directly.
 */
package com.dalsaria.library.support.rx.exception;

public class ApiException extends Exception {

    public ApiException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
