/*
 * Stand-in for the Baidu Cloud Push SDK's PushMessageReceiver, whose callbacks the shipped SDK
 * names a/b/c/d: a(ctx, error, appid, userId, channelId, requestId) is the bind result, c the
 * unbind, a/b with two lists the set/del tags, a with one list the tag list, d(ctx, message,
 * customContent) a pushed message. onReceive takes the SDK's broadcasts (see PushManager and
 * StandInPush) and calls the matching callback.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    static final String ACTION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_MESSAGE.equals(action)) {
            d(context, intent.getStringExtra("message"), intent.getStringExtra("custom_content"));
        } else if (ACTION_RECEIVE.equals(action) && "method_bind".equals(intent.getStringExtra("method"))) {
            a(context, intent.getIntExtra("error_msg", 0), intent.getStringExtra("app_id"),
                    intent.getStringExtra("user_id"), intent.getStringExtra("channel_id"),
                    intent.getStringExtra("request_id"));
        } else if (ACTION_CLICK.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra("title"),
                    intent.getStringExtra("description"), intent.getStringExtra("custom_content"));
        }
    }

    public abstract void a(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

    public abstract void c(Context context, int errorCode, String requestId);

    public abstract void a(Context context, int errorCode, List sucessTags, List failTags, String requestId);

    public abstract void b(Context context, int errorCode, List sucessTags, List failTags, String requestId);

    public abstract void a(Context context, int errorCode, List tags, String requestId);

    public abstract void d(Context context, String message, String customContentString);

    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
    }

    public void onNotificationArrived(Context context, String title, String description, String customContentString) {
    }
}
