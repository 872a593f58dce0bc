/*
 * Listens on the event bus for add-app-to-folder events and answers each one with a new dialog.
 * The dialog is built for the event's folder and source, and its callback reopens the folder
 * afterwards.
 */
package com.dalsaria.launcher.ui.main;

import com.dalsaria.launcher.bll.rxevents.AddAppToFolderEvent;
import com.dalsaria.launcher.ui.main.dialog.siteedit.AddAppToFolderDialog;
import com.dalsaria.library.support.rxbus.EventSubscriber;

class AddAppToFolderSubscriber extends EventSubscriber<AddAppToFolderEvent>.EventObserver<AddAppToFolderEvent> {
    final MainActivity activity;
    AddAppToFolderSubscriber(MainActivity activity, EventSubscriber eventSubscriber){
        // EventObserver is an inner class of EventSubscriber, so its constructor needs this
        // qualified call to bind the enclosing instance. Every subscriber in this package does the
        // same.
        eventSubscriber.super();
        this.activity = activity;
    }

    @Override public void onNextCompat(AddAppToFolderEvent event) {
        showAddAppToFolderDialog(event);
    }

    /**
     * 显示添加应用到文件夹弹框（RxEvent触发）
     */
    public void showAddAppToFolderDialog(AddAppToFolderEvent event) {
        // The callback holds this subscriber and the event, so the folder shown later is the one
        // from this event.
        new AddAppToFolderDialog.Builder()
                .setFolderInfo(event.getFolderInfo())
                .setSourceDesktop(event.isSourceDesktop())
                .setCallback(new AddAppToFolderCallback(this, event))
                .build(activity).show();
    }
}
