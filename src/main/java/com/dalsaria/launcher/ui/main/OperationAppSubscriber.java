/*
 * Watches app-operation events and only acts on the "open_manage" type. It registers the
 * presenter's download observer when manage mode opens and unregisters it when manage mode closes.
 */
package com.dalsaria.launcher.ui.main;

import com.dalsaria.launcher.ui.necessary.event.OperationAppEvent;
import com.dalsaria.library.support.rxbus.EventSubscriber;

class OperationAppSubscriber extends EventSubscriber<OperationAppEvent>.EventObserver<OperationAppEvent> {
    final MainActivity activity;
    OperationAppSubscriber(MainActivity activity, EventSubscriber eventSubscriber){
        eventSubscriber.super();
        this.activity = activity;
    }

    @Override public void onNextCompat(OperationAppEvent event) {
        onOperationApp(event);
    }

    public void onOperationApp(OperationAppEvent event) {
        // Any other event type is ignored.
        if (event.type.equals("open_manage")) {
            if (event.isOpenManage) {
                activity.presenter.registerDownloadObserver();
            } else {
                activity.presenter.unregisterDownloadObserver();
            }
        }
    }
}
