/*
 * Stand-in for the Baidu push server side: sends a message to this device, handed to the app's
 * PushMessageReceiver as the SDK hands one.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

public final class StandInPush {

    private StandInPush() {
    }

    public static void sendMessage(Context context, String message, String customContent) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("message", message);
        intent.putExtra("custom_content", customContent);
        context.sendBroadcast(intent);
    }
}
