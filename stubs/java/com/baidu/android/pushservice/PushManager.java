/*
 * Stand-in for the Baidu Cloud Push SDK's PushManager: startWork binds at once and answers with
 * the bind result (a new channel id) through the app's PushMessageReceiver, as the SDK does.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class PushManager {

    private static volatile String channelId;

    private PushManager() {
    }

    public static synchronized void startWork(Context context, int loginType, String apiKey) {
        if (channelId == null) {
            channelId = UUID.randomUUID().toString().replace("-", "");
        }
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("method", "method_bind");
        intent.putExtra("error_msg", 0);
        intent.putExtra("app_id", apiKey);
        intent.putExtra("user_id", "");
        intent.putExtra("channel_id", channelId);
        intent.putExtra("request_id", String.valueOf(System.currentTimeMillis()));
        context.sendBroadcast(intent);
    }
}
