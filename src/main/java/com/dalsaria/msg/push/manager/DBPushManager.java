/*
 * Entry of the push module. onApplicationCreate starts the three push services (JPush, Xiaomi
 * MiPush, Baidu push), whose registrations come back to the receivers in the manifest; pushed
 * messages then go through MessageManager. The channel is the manifest's UMENG_CHANNEL. A
 * message callback hears what the module notifies (EventLogger): each pushed message's text and
 * the install/remove broadcasts it follows. onActivityCreate starts the module from an activity
 * when the application has not started it yet; onActivityStart resumes a pending jump whose app
 * has been installed in the meantime.
 */
package com.dalsaria.msg.push.manager;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.dalsaria.msg.push.bean.MessageBean;
import com.dalsaria.msg.push.core.JumpDispatcher;
import com.dalsaria.msg.push.notify.EventLogger;
import com.dalsaria.msg.push.notify.MessageListener;
import com.dalsaria.msg.push.util.DebugLog;
import com.dalsaria.msg.push.util.PackageChecker;
import com.dalsaria.msg.push.util.PackageUtil2;
import com.dalsaria.msg.push.util.SpUtil2;
import com.xiaomi.mipush.sdk.MiPushClient;

import cn.jpush.android.api.JPushInterface;

public final class DBPushManager {

    private static final String TAG = DBPushManager.class.getSimpleName();

    private static final DBPushManager INSTANCE = new DBPushManager();

    private volatile Context context;
    private String channel;
    private MessageListener messageCallback;

    private DBPushManager() {
    }

    public static DBPushManager get() {
        return INSTANCE;
    }

    public synchronized void onApplicationCreate(Application application, boolean debug) {
        if (context != null) {
            return;
        }
        DebugLog.setEnabled(debug);
        context = application.getApplicationContext();
        channel = PackageUtil2.getMetaDataString(context, "UMENG_CHANNEL");
        DebugLog.debug(TAG, "start push, channel " + channel);

        JPushInterface.setDebugMode(debug);
        JPushInterface.init(context);
        MiPushClient.registerPush(context, PackageUtil2.getMetaDataString(context, "XM_AppID"),
                PackageUtil2.getMetaDataString(context, "XM_AppKey"));
        PushManager.startWork(context, PushConstants.LOGIN_TYPE_API_KEY,
                PackageUtil2.getMetaDataString(context, "api_key"));
    }

    public void onActivityCreate(Context activityContext) {
        if (context == null) {
            onApplicationCreate((Application) activityContext.getApplicationContext(), false);
        }
    }

    public void onActivityStart(Context activityContext) {
        String json = SpUtil2.getPrefs(activityContext).getString("agreement_jump_bean", "");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        MessageBean bean = MessageBean.fromJson(json);
        if (bean == null || TextUtils.isEmpty(bean.getPackageName())) {
            return;
        }
        if (PackageChecker.isAnyPackageInstalled(activityContext, bean.getPackageName().split(","))) {
            SpUtil2.getPrefsEditor(activityContext).remove("agreement_jump_bean").commit();
            JumpDispatcher.getInstance().resumeJump(activityContext, bean);
        }
    }

    public synchronized void setMessageCallback(MessageListener callback) {
        if (messageCallback != null) {
            EventLogger.getInstance().unregisterObserver(messageCallback);
        }
        messageCallback = callback;
        if (callback != null) {
            EventLogger.getInstance().registerObserver(callback);
        }
    }

    public Context getApplicationContext() {
        return context;
    }

    public String getChannel() {
        return channel;
    }
}
