/*
 * Stand-in for the MiPush server side: sends a pass-through message to this device, handed to
 * the app's PushMessageReceiver as the SDK hands one.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

public final class StandInPush {

    private StandInPush() {
    }

    public static void sendPassThroughMessage(Context context, String content) {
        Intent intent = new Intent(MiPushClient.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(MiPushClient.EXTRA_MESSAGE, new MiPushMessage(content, null, null, null));
        context.sendBroadcast(intent);
    }
}
