/*
 * Contract for a key-value store of typed values and strings, plus a session id.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import android.support.annotation.Nullable;

public interface KeyValueStore {

    String getSessionId();

    /**
     * Annotated nullable, so callers must handle a null result.
     */
    @Nullable
    <T> T getValue(String key, Class<T> clazz);

    <T> void putValue(String key, T t);

    void removeValue(String key);

    void clearValue(String key);

    void putString(String key, String value);

    String getString(String key);

}
