/*
 * Wraps a Supplier so get builds the value on demand, either once and then cached, or afresh on
 * every call when caching is off.
 */
package com.dalsaria.xfunc.lazy;

import android.support.annotation.NonNull;

import com.dalsaria.xfunc.function.Supplier;

public class LazyValue<T> {
    private boolean cacheEnabled = true;

    private volatile T value;
    private Supplier<T> factory;

    public LazyValue(boolean cacheEnabled, @NonNull Supplier<T> factory) {
        this.cacheEnabled = cacheEnabled;
        this.factory = factory;
    }

    public LazyValue(@NonNull Supplier<T> factory) {
        this(true, factory);
    }

    public T get() {
        return cacheEnabled ? getCached() : getUncached();
    }

    private T getCached() {
        T result = value;
        if (result == null) {
            synchronized (this) {
                result = value;
                // Re-read under the lock so a thread that waited does not call the factory again;
                // a null result is never cached, so the factory reruns on the next call.
                if (result == null) {
                    result = factory.call();
                    value = result;
                }
            }
        }

        return result;
    }

    private T getUncached() {
        T result = factory.call();

        return result;
    }
}
