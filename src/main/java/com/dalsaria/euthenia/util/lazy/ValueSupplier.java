package com.dalsaria.euthenia.util.lazy;

/**
 * Makes the value of a LazyValue when it is first asked for.
 */
public interface ValueSupplier<T> {

    T supply();
}
