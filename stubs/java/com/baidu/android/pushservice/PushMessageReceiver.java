/*
 * Stand-in for the Baidu Cloud Push SDK's PushMessageReceiver: onBind(ctx, error, appid, userId,
 * channelId, requestId) is the bind result, onUnbind the unbind, onSetTags/onDelTags the set/del
 * tags, onListTags the tag list, onMessage(ctx, message, customContent) a pushed message.
 * onReceive takes the SDK's broadcasts (see PushManager and StandInPush) and calls the matching
 * callback.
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
            onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("custom_content"));
        } else if (ACTION_RECEIVE.equals(action) && "method_bind".equals(intent.getStringExtra("method"))) {
            onBind(context, intent.getIntExtra("error_msg", 0), intent.getStringExtra("app_id"),
                    intent.getStringExtra("user_id"), intent.getStringExtra("channel_id"),
                    intent.getStringExtra("request_id"));
        } else if (ACTION_CLICK.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra("title"),
                    intent.getStringExtra("description"), intent.getStringExtra("custom_content"));
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List sucessTags, List failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List sucessTags, List failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
    }

    public void onNotificationArrived(Context context, String title, String description, String customContentString) {
    }
}
