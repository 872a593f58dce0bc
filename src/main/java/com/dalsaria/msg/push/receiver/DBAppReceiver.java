package com.dalsaria.msg.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.msg.push.core.JumpDispatcher;
import com.dalsaria.msg.push.bean.InstallItem;
import com.dalsaria.msg.push.bean.MessageBean;
import com.dalsaria.msg.push.notify.EventLogger;
import com.dalsaria.msg.push.manager.MessageManager;
import com.dalsaria.msg.push.stats.StatsReporter;
import com.dalsaria.msg.push.util.DebugLog;
import com.dalsaria.msg.push.util.SpUtil2;

import java.util.List;

public class DBAppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.getPackageManager();
        EventLogger.getInstance().notifyMessage("\u6536\u5230\u7cfb\u7edf\u5b89\u88c5,\u66f4\u65b0\u6216\u5378\u8f7d\u5e7f\u64ad");
        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {

            String data = intent.getData().getSchemeSpecificPart();

            dispatchPendingJump(context, data);

            List<InstallItem> list = MessageManager.getInstance().getList();
            for (InstallItem item : list) {
                DebugLog.debug("test", getClass().getName() + "----------------install_success: " + item.getPackageName());
                if (item.getPackageName().equals(data)) {
                    StatsReporter.getInstance().reportInstallSuccess(context, data, item.getId(), context.getPackageName());
                    StatsReporter.getInstance().reportMessage(context, item.getId(), "1-8");

                    DebugLog.debug("test", getClass().getName() + "----------------install_success: " + item.getPackageName() + "\u786e\u5b9e\u542b\u6709 " + context.getPackageName());
                    list.remove(item);
                    try {
                        Thread.sleep(300);
                    } catch (Exception e) {
                    }
                    break;
                }
            }

        }

        if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
            String data = intent.getData().getSchemeSpecificPart();
            DebugLog.debug("test", getClass().getName() + "-----aaaaa-----------uninstall_success: " + data);
            List<InstallItem> list = MessageManager.getInstance().getList();
            for (InstallItem item : list) {
                if (item.getPackageName().equals(data)) {
                    StatsReporter.getInstance().reportUninstallSuccess(context, data, item.getId(), context.getPackageName());
                    Log.d("test", getClass().getName() + "----------------uninstall_success: " + item.getPackageName() + "\u786e\u5b9e\u542b\u6709 " + context.getPackageName());
                    list.remove(item);
                    try {
                        Thread.sleep(300);
                    } catch (Exception e) {
                    }
                    break;
                }
            }

        }
        if (intent.getAction().equals("android.intent.action.PACKAGE_REPLACED")) {
            String data = intent.getData().getSchemeSpecificPart();
        }
    }

    private void dispatchPendingJump(Context context, String installedPackage) {
        if (installedPackage == null) return;
        String json = SpUtil2.getPrefs(context).getString("agreement_jump_bean", "");
        MessageBean bean = null;
        if (!TextUtils.isEmpty(json)) {
            bean = MessageBean.fromJson(json);
        }
        if (bean == null || TextUtils.isEmpty(bean.getPackageName())) return;
        String[] p = bean.getPackageName().split(",");
        for (String s : p) {
            if (installedPackage.equals(s)) {
                JumpDispatcher.getInstance().resumeJump(context, bean);
                SpUtil2.getPrefsEditor(context).remove("agreement_jump_bean").commit();
            }
        }
    }
}
