/*
 * Whether the push module has been started (DBPushManager.onApplicationCreate has run).
 */
package com.dalsaria.msg.push.util;

import com.dalsaria.msg.push.manager.DBPushManager;

public final class PushUtil {

    private PushUtil() {
    }

    public static boolean isReady() {
        return DBPushManager.get().getApplicationContext() != null;
    }
}
