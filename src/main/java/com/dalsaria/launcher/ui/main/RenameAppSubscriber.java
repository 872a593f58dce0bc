/*
 * Answers a rename event by showing the app menu for the event's AppInfo in the activity.
 */
package com.dalsaria.launcher.ui.main;

import com.dalsaria.launcher.bll.rxevents.ReNameAppEvent;
import com.dalsaria.library.support.rxbus.EventSubscriber;

class RenameAppSubscriber extends EventSubscriber<ReNameAppEvent>.EventObserver<ReNameAppEvent> {
    final MainActivity activity;
    RenameAppSubscriber(MainActivity activity, EventSubscriber eventSubscriber){
        eventSubscriber.super();
        this.activity = activity;
    }

    @Override public void onNextCompat(ReNameAppEvent event) {
        onRenameApp(event);
    }


    // 处理item的重命名
    public void onRenameApp(ReNameAppEvent event) {
        // The rename event opens the app menu rather than renaming directly.
        activity.showAppMenu(event.getAppInfo());
    }

}
