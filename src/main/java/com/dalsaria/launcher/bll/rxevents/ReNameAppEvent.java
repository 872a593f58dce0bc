/*
 * Carries the AppInfo to rename. sendReNameEvent builds the event and posts it on the EventBus
 * singleton in one call.
 */
package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.library.support.bus.EventBus;

import java.io.Serializable;

public class ReNameAppEvent implements Serializable {
    private AppInfo appInfo;

    public ReNameAppEvent(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public static void sendReNameEvent(AppInfo appInfo) {
        EventBus.getInstance().post(new ReNameAppEvent(appInfo));
    }
}
