package com.dalsaria.launcher.ui.main;

import com.dalsaria.launcher.bll.rxevents.ReNameAppEvent;
import com.dalsaria.library.support.event.EventSubscriber;

class RenameAppSubscriber extends EventSubscriber<ReNameAppEvent>.EventObserver<ReNameAppEvent> {
    final MainActivity activity;
    RenameAppSubscriber(MainActivity activity, EventSubscriber eventSubscriber){
        this.activity = activity;
        eventSubscriber.super();
    }

    @Override public void onNextCompat(ReNameAppEvent event) {
        onRenameApp(event);
    }


    // 处理item的重命名
    public void onRenameApp(ReNameAppEvent event) {
        activity.showAppMenu(event.getAppInfo());
    }

}
