package com.dalsaria.euthenia.provider.bll.upload;

import android.support.annotation.Nullable;

import java.util.List;

public interface ListHandler<T> {

    /**
     * Handles a list of loaded items.
     *
     * @param statsResult the loaded items, may be null
     * @throws Throwable if handling fails
     */
    void onLoaded(@Nullable List<T> statsResult) throws Throwable;
}
