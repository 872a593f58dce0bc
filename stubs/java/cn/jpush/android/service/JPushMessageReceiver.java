/*
 * Stand-in for the JPush SDK's JPushMessageReceiver: takes the SDK's RECEIVE_MESSAGE broadcast
 * and hands the result of an alias operation to onAliasOperatorResult. The tag callbacks are
 * there for subclasses; the stand-in makes no tag operations.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Object result = intent.getSerializableExtra("cn.jpush.android.RESULT");
        if (result instanceof JPushMessage && "alias".equals(intent.getStringExtra("cn.jpush.android.OPERATION"))) {
            onAliasOperatorResult(context, (JPushMessage) result);
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
