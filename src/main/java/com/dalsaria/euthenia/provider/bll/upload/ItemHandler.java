package com.dalsaria.euthenia.provider.bll.upload;

/**
 * Reports one item to the ad server.
 */
public interface ItemHandler<T> {

    void report(T item) throws Throwable;
}
