/*
 * Takes each pushed message from the push receivers (JPush, Xiaomi). The text is a MessageBean in
 * JSON. Its receipt is reported to the stats server; a message already in the message store is
 * dropped, a new one is stored (the store keeps the latest few), notified through EventLogger,
 * and its jump is dispatched through AgreementJumpReceiver (open the target, or download its
 * app first). getList holds the apps pushed messages are having downloaded, so that their
 * install or removal is reported (DBAppReceiver).
 */
package com.dalsaria.msg.push.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dalsaria.msg.push.bean.InstallItem;
import com.dalsaria.msg.push.bean.MessageBean;
import com.dalsaria.msg.push.function.Callback;
import com.dalsaria.msg.push.interactor.lazy.LazyMessageInteractor;
import com.dalsaria.msg.push.interactor.lazy.MessageInteractor;
import com.dalsaria.msg.push.notify.EventLogger;
import com.dalsaria.msg.push.receiver.AgreementJumpReceiver;
import com.dalsaria.msg.push.stats.StatsReporter;
import com.dalsaria.msg.push.util.DebugLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MessageManager {

    private static final String TAG = MessageManager.class.getSimpleName();

    private static final MessageManager INSTANCE = new MessageManager();

    private final List<InstallItem> installList = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MessageInteractor interactor;

    private MessageManager() {
    }

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public List<InstallItem> getList() {
        return installList;
    }

    public void handleMessage(final Context context, final String json, String from) {
        DebugLog.debug(TAG, "message from " + from + ": " + json);
        final MessageBean bean = MessageBean.fromJson(json);
        if (bean == null) {
            DebugLog.e(TAG, "not a message: " + json);
            return;
        }
        final Context appContext = context.getApplicationContext();
        StatsReporter.getInstance().reportReceiveSuccess(appContext, bean.getPackageName(),
                String.valueOf(bean.getId()), appContext.getPackageName());
        interactor().exists(bean, new Callback<Boolean>() {
            @Override
            public void onResult(Boolean exists) {
                if (exists) {
                    DebugLog.debug(TAG, "message " + bean.getId() + " already handled");
                    return;
                }
                store(appContext, bean, json);
            }

            @Override
            public void onFailed(Throwable throwable) {
                // the store cannot be read: the message is taken as new
                store(appContext, bean, json);
            }
        });
    }

    private void store(final Context context, final MessageBean bean, final String json) {
        interactor().save(bean, new Callback<Boolean>() {
            @Override
            public void onResult(Boolean saved) {
                deliver(context, bean, json);
            }

            @Override
            public void onFailed(Throwable throwable) {
                deliver(context, bean, json);
            }
        });
    }

    private void deliver(final Context context, final MessageBean bean, final String json) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventLogger.getInstance().notifyMessage(json);
                Intent intent = new Intent(context, AgreementJumpReceiver.class);
                intent.putExtra("bean", bean);
                context.sendOrderedBroadcast(intent, null);
            }
        });
    }

    private synchronized MessageInteractor interactor() {
        if (interactor == null) {
            interactor = new LazyMessageInteractor();
        }
        return interactor;
    }
}
