/*
 * Stand-in for the Xiaomi MiPush SDK's MiPushClient. registerPush registers at once and answers
 * the "register" command with a new registration id; setAlias answers "set-alias"; both reach
 * the app's PushMessageReceiver through the RECEIVE_MESSAGE broadcast, as with the SDK. Pushed
 * messages come in through StandInPush.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

public final class MiPushClient {

    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_COMMAND = "mipush_command";
    static final String EXTRA_MESSAGE = "mipush_message";

    private static volatile String regId;

    private MiPushClient() {
    }

    public static synchronized void registerPush(Context context, String appId, String appKey) {
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
        }
        send(context, new MiPushCommandMessage("register", Collections.singletonList(regId), 0));
    }

    public static void setAlias(Context context, String alias, String category) {
        send(context, new MiPushCommandMessage("set-alias", Arrays.asList(alias), 0));
    }

    private static void send(Context context, MiPushCommandMessage command) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_COMMAND, command);
        context.sendBroadcast(intent);
    }
}
