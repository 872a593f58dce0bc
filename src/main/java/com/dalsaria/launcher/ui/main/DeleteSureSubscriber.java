/*
 * Shows a delete confirmation dialog for the folder carried by each delete-confirm event.
 */
package com.dalsaria.launcher.ui.main;

import com.dalsaria.launcher.bll.rxevents.DeleteSureEvent;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.DeleteSureDialog;
import com.dalsaria.library.support.rxbus.EventSubscriber;

class DeleteSureSubscriber extends EventSubscriber<DeleteSureEvent>.EventObserver<DeleteSureEvent> {
    final MainActivity activity;
    DeleteSureSubscriber(MainActivity activity, EventSubscriber eventSubscriber){
        eventSubscriber.super();
        this.activity = activity;
    }

    @Override public void onNextCompat(DeleteSureEvent event) {
        showDeleteSureDialog(event);
    }

    /**
     * 删除确认弹框（RxEvent触发）
     */
    public void showDeleteSureDialog(DeleteSureEvent event) {
        // A new dialog is built for every event, so two events in a row show two dialogs.
        new DeleteSureDialog(activity, event.getFolderInfo()).show();
    }
}
