/*
 * Bus event of the "TV necessary" app store. Its type says what happened:
 * "open_manage" (the home screen registers or drops its download observer), "DOWN_SUCCESS" (an
 * app finished downloading), "Statistics" (an app was clicked, for analytics) and
 * "REGISTER_MANAGE" (a download observer was created and must be removed when the screen closes).
 */
package com.dalsaria.launcher.ui.necessary.event;

import com.dalsaria.launcher.dal.http.pojo.AppDemoBean;
import com.dalsaria.library.support.bus.EventBus;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.notify.DataWatcher;

import java.io.Serializable;

public class OperationAppEvent implements Serializable {

    public String type;
    public boolean isOpenManage;
    public DownloadEntry downloadEntry;
    public AppDemoBean appDemoBean;
    public DataWatcher dataWatcher;

    private OperationAppEvent(String type) {
        this.type = type;
    }

    public static void post(boolean isOpenManage) {
        OperationAppEvent event = new OperationAppEvent("open_manage");
        event.isOpenManage = isOpenManage;
        EventBus.getInstance().post(event);
    }

    public static void post(DownloadEntry downloadEntry) {
        OperationAppEvent event = new OperationAppEvent("DOWN_SUCCESS");
        event.downloadEntry = downloadEntry;
        EventBus.getInstance().post(event);
    }

    public static void post(AppDemoBean appDemoBean) {
        OperationAppEvent event = new OperationAppEvent("Statistics");
        event.appDemoBean = appDemoBean;
        EventBus.getInstance().post(event);
    }

    public static void post(DataWatcher dataWatcher) {
        OperationAppEvent event = new OperationAppEvent("REGISTER_MANAGE");
        event.dataWatcher = dataWatcher;
        EventBus.getInstance().post(event);
    }
}
