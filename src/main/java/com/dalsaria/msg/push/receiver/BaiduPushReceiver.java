package com.dalsaria.msg.push.receiver;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;

import java.util.List;

public class BaiduPushReceiver extends PushMessageReceiver {
    @Override
    public void onBind(Context context, int errorCode, String appid,
                  String userId, String channelId, String requestId) {

    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {

    }

    @Override
    public void onSetTags(Context context, int errorCode, List sucessTags,
                  List failTags, String requestId) {

    }

    @Override
    public void onDelTags(Context context, int errorCode, List sucessTags,
                  List failTags, String requestId) {

    }

    @Override
    public void onListTags(Context context, int errorCode, List tags, String requestId) {

    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {

    }

    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {

    }

    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {

    }
}
