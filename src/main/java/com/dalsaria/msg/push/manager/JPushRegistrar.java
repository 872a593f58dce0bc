/*
 * Once JPush has registered this device, binds the device id to it as the alias the push server
 * addresses; the answer reaches MyJPushMessageReceiver.
 */
package com.dalsaria.msg.push.manager;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaria.msg.push.util.DebugLog;

import cn.jpush.android.api.JPushInterface;

public final class JPushRegistrar {

    private static final JPushRegistrar INSTANCE = new JPushRegistrar();

    private int sequence;

    private JPushRegistrar() {
    }

    public static JPushRegistrar getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Context context, String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            DebugLog.e("JPushRegistrar", "no device id to register");
            return;
        }
        DebugLog.debug("JPushRegistrar", "registration " + JPushInterface.getRegistrationID(context) + ", alias " + deviceId);
        JPushInterface.setAlias(context, ++sequence, deviceId);
    }
}
