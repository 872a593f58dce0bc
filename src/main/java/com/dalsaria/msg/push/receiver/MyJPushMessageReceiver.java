package com.dalsaria.msg.push.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class MyJPushMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        int sequence = jPushMessage.getSequence();
        String logs = "Set tag";
        if (jPushMessage.getErrorCode() == 0) {
            logs += " succeed";
        } else {
            logs += " failed";
            if (jPushMessage.getErrorCode() == 6018) {
                //tag数量超过限制,需要先清除一部分再add
                logs += ", tags is exceed limit need to clean";
            }
        }
        logs += ", errorCode:" + jPushMessage.getErrorCode();
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        String logs;
        if (jPushMessage.getErrorCode() == 0) {
            logs = "Set alias succeed";
        } else {
            logs = "Set alias failed, errorCode:" + jPushMessage.getErrorCode();
        }

    }
}
