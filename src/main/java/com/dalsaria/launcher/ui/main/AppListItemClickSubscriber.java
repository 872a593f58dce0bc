/*
 * Handles an item click from the app list on the event bus. The shared click handler always runs
 * first. After that, a folder item opens through the presenter, and any other item goes into click
 * reporting.
 */
package com.dalsaria.launcher.ui.main;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.rxevents.AppListItemClickEvent;
import com.dalsaria.launcher.impl.ItemClickHandler;
import com.dalsaria.launcher.statistics.DataReportConstant;
import com.dalsaria.launcher.statistics.DataReportUtil;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.library.utils.AppUtils;

class AppListItemClickSubscriber extends EventSubscriber<AppListItemClickEvent>.EventObserver<AppListItemClickEvent> {
    final MainActivity activity;
    AppListItemClickSubscriber(MainActivity activity, EventSubscriber eventSubscriber){
        eventSubscriber.super();
        this.activity = activity;
    }

    @Override public void onNextCompat(AppListItemClickEvent event) {
        onAppListItemClick(event);
    }

    // item的点击事件(RxEvent触发)
    public void onAppListItemClick(AppListItemClickEvent event) {
        final GeneralItem item = event.getGeneralItem();

        // Runs for every item type before the type check below.
        ItemClickHandler.handleItemClick(activity, item);

        // getType must be non-null here.
        if (item.getType().equals("FOLDER")) {
            activity.presenter.loadFolder(item);
        } else {
            // 执行打点
            if (AppUtils.isAppInstalled(item.getPackageName())) {
                // Records an open action. The push-event name and md5 become empty strings when
                // the item carries no push event.
                DataReportUtil.getInstance().reportAppAction(item.getPackageName(), item.getPushEventApp() != null ? item.getPushEventApp().getName() : "", item.getPushEventApp() != null ? item.getPushEventApp().getMd5() : "", DataReportConstant.APP_ACTION.VALUE_APP_APP, DataReportConstant.APP_ACTION.VALUE_APP_ACTION_OPEN);
            } else {
                // For an app that is not installed, stores its source under the package name in a
                // shared static map instead of reporting an open.
                ZMApplication.appSourceMap.put(item.getPackageName(), DataReportConstant.APP_ACTION.VALUE_APP_APP);
            }
        }
    }
}
