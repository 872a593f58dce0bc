package com.dalsaria.msg.push.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalsaria.edeviceid.AresTool;
import com.dalsaria.msg.push.manager.JPushRegistrar;
import com.dalsaria.msg.push.manager.MessageManager;
import com.dalsaria.msg.push.util.DebugLog;

public class JpushTalkReceiver extends BroadcastReceiver {
    private final String TAG = getClass().getSimpleName();

    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == nm) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        Bundle bundle = intent.getExtras();
        DebugLog.debug(TAG, "onReceive - " + intent.getAction() + ", extras: " + bundle);

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            DebugLog.debug(TAG, "JPush\u7528\u6237\u6ce8\u518c\u6210\u529f");
            JPushRegistrar.getInstance().register(context.getApplicationContext(), AresTool.generateDeviceId(context.getApplicationContext()));
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            DebugLog.debug(TAG, "\u63a5\u53d7\u5230\u63a8\u9001\u4e0b\u6765\u7684\u81ea\u5b9a\u4e49\u6d88\u606f");
            handleCustomMessage(context,bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            DebugLog.debug(TAG, "\u63a5\u53d7\u5230\u63a8\u9001\u4e0b\u6765\u7684\u901a\u77e5");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            DebugLog.debug(TAG, "\u7528\u6237\u70b9\u51fb\u6253\u5f00\u4e86\u901a\u77e5");
        }else {
            DebugLog.debug(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    private void handleCustomMessage(Context context, Bundle bundle) {
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        DebugLog.debug(getClass().getSimpleName(), "JPush receive message "+message);
        MessageManager.getInstance().handleMessage(context,message,"jpush");
    }
}
