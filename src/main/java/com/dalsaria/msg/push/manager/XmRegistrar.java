/*
 * Once Xiaomi push has registered this device, binds the device id to it as the alias the push
 * server addresses; the answer reaches XmMessageReceiver.onCommandResult ("set-alias").
 */
package com.dalsaria.msg.push.manager;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaria.msg.push.util.DebugLog;
import com.xiaomi.mipush.sdk.MiPushClient;

public final class XmRegistrar {

    private static final XmRegistrar INSTANCE = new XmRegistrar();

    private XmRegistrar() {
    }

    public static XmRegistrar getInstance() {
        return INSTANCE;
    }

    public void register(Context context, String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            DebugLog.e("XmRegistrar", "no device id to register");
            return;
        }
        MiPushClient.setAlias(context, deviceId, null);
    }
}
