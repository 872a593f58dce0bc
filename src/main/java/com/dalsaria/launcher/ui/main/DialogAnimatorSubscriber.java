/*
 * Forwards dialog animation events to the activity, split by whether the event asks for the cancel
 * animation.
 */
package com.dalsaria.launcher.ui.main;

import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.library.support.rxbus.EventSubscriber;

class DialogAnimatorSubscriber extends EventSubscriber<OnDialogAnimatorEvent>.EventObserver<OnDialogAnimatorEvent> {
    final MainActivity activity;
    DialogAnimatorSubscriber(MainActivity activity, EventSubscriber eventSubscriber){
        eventSubscriber.super();
        this.activity = activity;
    }

    @Override public void onNextCompat(OnDialogAnimatorEvent event) {
        // true means the exit has finished, so onExitEnd runs; false starts the show path.
        if (event.isRunCancelAnim()) {
            activity.onExitEnd();
        } else {
            activity.onStartShow();
        }
    }
}
