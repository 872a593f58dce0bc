package com.dalsaria.mimir.api.util;

import android.content.Context;
import android.content.Intent;

/**
 * Sends the broadcast announcing that the launcher's main activity has launched, limited by
 * setPackage to one receiving package. sendLaunchedBroadcastToMonitor targets the monitor package.
 */
public final class KSLauncherUtil {
    public static void sendLaunchedBroadcastToMonitor(Context context){
        sendLaunchedBroadcast(context,"com.dalsaria.mimir.monitor");
    }
    public static void sendLaunchedBroadcast(Context context, String packageName){
        Intent intent = new Intent("mimir.action.broadcast.launcher.main.activity.launched");
        intent.setPackage(packageName);
        context.sendBroadcast(intent);
    }
}
