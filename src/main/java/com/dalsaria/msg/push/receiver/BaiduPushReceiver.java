package com.dalsaria.msg.push.receiver;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;

import java.util.List;

public class BaiduPushReceiver extends PushMessageReceiver {
    @Override
    public void a(Context context, int errorCode, String appid,
                  String userId, String channelId, String requestId) {

    }

    @Override
    public void c(Context context, int errorCode, String requestId) {

    }

    @Override
    public void a(Context context, int errorCode, List sucessTags,
                  List failTags, String requestId) {

    }

    @Override
    public void b(Context context, int errorCode, List sucessTags,
                  List failTags, String requestId) {

    }

    @Override
    public void a(Context context, int errorCode, List tags, String requestId) {

    }

    @Override
    public void d(Context context, String message, String customContentString) {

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
