/*
 * Tells whether a service of this app is running, from the ActivityManager's list of running
 * services.
 */
package com.dalsaria.library.utils;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;

import java.util.List;

public final class ServiceUtils {

    private ServiceUtils() {
    }

    public static boolean isServiceRunning(Class<? extends Service> serviceClass) {
        ActivityManager am = (ActivityManager) Utils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
