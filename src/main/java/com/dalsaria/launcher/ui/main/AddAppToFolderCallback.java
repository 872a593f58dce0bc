package com.dalsaria.launcher.ui.main;

import com.dalsaria.launcher.bll.rxevents.AddAppToFolderEvent;
import com.dalsaria.xfunc.function.Action;

/**
 * Runs when the add-app-to-folder dialog finishes and reopens that event's folder in the activity
 * without animation.
 */
class AddAppToFolderCallback implements Action {

    final AddAppToFolderSubscriber addAppToFolderSubscriber;
    final AddAppToFolderEvent event;

    AddAppToFolderCallback(AddAppToFolderSubscriber subscriber, AddAppToFolderEvent event){
        this.addAppToFolderSubscriber = subscriber;
        this.event = event;
    }

    @Override
    public void call() {
        // The second argument is the same animation flag that ShowDialogSubscriber fills from
        // event.showAnim.
        addAppToFolderSubscriber.activity.showFolderApps(event.getFolderInfo(), false);
    }
}
