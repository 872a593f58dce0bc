/*
 * Turns a numeric frequency scope code into a scope name: 0 gives UNLIMITED, 1 gives the package
 * name reported by the DalsariaAdManager singleton, 2 gives DEVICE, and null or any other code
 * gives null.
 */
package com.dalsaria.euthenia.provider.database;

import android.support.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

public final class FreqScope {

    private static final int SCOPE_UNLIMITED = 0;

    private static final int SCOPE_PACKAGE = 1;

    private static final int SCOPE_DEVICE = 2;

    public static final String UNLIMITED_SCOPE_NAME = "UNLIMITED";

    private static final String DEVICE_SCOPE_NAME = "DEVICE";

    private FreqScope() {
        // no instantiation.
    }

    @Nullable
    public static String toScopeName(Integer scope) {
        if (scope == null) {
            return null;
        }

        String ret = null;
        switch (scope) {
            case SCOPE_UNLIMITED:
                ret = UNLIMITED_SCOPE_NAME;
                break;
            case SCOPE_PACKAGE:
                // Unlike the other cases, this result depends on runtime state, so the same code
                // can yield different names in different host apps.
                ret = DalsariaAdManager.getInstance().getPackageName();
                break;
            case SCOPE_DEVICE:
                ret = DEVICE_SCOPE_NAME;
                break;
            default:
                break;
        }

        return ret;
    }
}
