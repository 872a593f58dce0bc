/*
 * Picks which dialog the activity shows based on the event's numeric type.
 */
package com.dalsaria.launcher.ui.main;

import com.dalsaria.launcher.bll.rxevents.ShowDialogEvent;
import com.dalsaria.library.support.rxbus.EventSubscriber;

class ShowDialogSubscriber extends EventSubscriber<ShowDialogEvent>.EventObserver<ShowDialogEvent> {
    final MainActivity activity;
    ShowDialogSubscriber(MainActivity activity, EventSubscriber eventSubscriber){
        eventSubscriber.super();
        this.activity = activity;
    }

    @Override public void onNextCompat(ShowDialogEvent event) {
        onShowDialog(event);
    }


    public void onShowDialog(ShowDialogEvent event) {
        // Type 1 opens the folder's app list, with animation as the event says. Type 2 opens site
        // editing at the event's index. Any other type does nothing.
        if (event.type == 1) {
            activity.showFolderApps(event.folderInfo, event.showAnim);
        } else if (event.type == 2) {
            activity.showSiteEdit(event.index);
        }
    }
}
