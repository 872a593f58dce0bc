/*
 * Contract for checking whether a non-null key is stored.
 */
package com.dalsaria.launcher.dal.store;

import android.support.annotation.NonNull;

public interface Store {

    boolean contains(@NonNull String key);
}
