/*
 * Computes a value on the first get() call from the given ValueSupplier and caches it in a
 * volatile field; the thread-safe mode uses double-checked locking, while the other mode skips
 * locking.
 */
package com.dalsaria.euthenia.util.lazy;

import android.support.annotation.NonNull;

/**
 * 延迟加载工具类
 */
public class LazyValue<T> {

    private boolean threadSafe = true;
    private volatile T value;
    private ValueSupplier<T> supplier;

    public LazyValue(boolean threadSafe, @NonNull ValueSupplier<T> supplier) {
        this.threadSafe = threadSafe;
        this.supplier = supplier;
    }

    public LazyValue(@NonNull ValueSupplier<T> supplier) {
        this(true, supplier);
    }

    public T get() {
        return threadSafe ? getSynchronized() : getUnsynchronized();
    }

    private T getSynchronized() {

        T v1 = value;
        if (v1 == null) {
            synchronized (this) {
                v1 = value;
                if (v1 == null) {
                    // A null result is not cached, so the supplier runs again on the next get().
                    value = v1 = supplier.supply();
                }
            }
        }
        return v1;
    }

    private T getUnsynchronized() {

        T v1 = value;
        if (v1 == null) {
            value = v1 = supplier.supply();
        }
        return v1;
    }
}
