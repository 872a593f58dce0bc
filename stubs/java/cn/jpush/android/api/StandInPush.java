/*
 * Stand-in for the JPush server side: pushes a custom message to this device, handed to the
 * app's receivers as the SDK hands one (MESSAGE_RECEIVED broadcast, the text under
 * cn.jpush.android.MESSAGE).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public final class StandInPush {

    private StandInPush() {
    }

    public static void sendCustomMessage(Context context, String message) {
        Intent intent = JPushInterface.appIntent(context, JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
