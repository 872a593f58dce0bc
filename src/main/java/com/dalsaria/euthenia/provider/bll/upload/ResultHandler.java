package com.dalsaria.euthenia.provider.bll.upload;

/**
 * Reports one item and is told how the report went.
 */
public interface ResultHandler<T> extends ItemHandler<T> {

    void onReported(boolean successful, String message, T item) throws Throwable;
}
