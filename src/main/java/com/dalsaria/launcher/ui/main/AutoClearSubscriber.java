/*
 * Reacts to each auto-clear event by asking the activity to update its home receiver.
 */
package com.dalsaria.launcher.ui.main;

import com.dalsaria.launcher.bll.rxevents.AutoClearEvent;
import com.dalsaria.library.support.rxbus.EventSubscriber;

class AutoClearSubscriber extends EventSubscriber<AutoClearEvent>.EventObserver<AutoClearEvent> {
    final MainActivity activity;
    AutoClearSubscriber(MainActivity activity, EventSubscriber eventSubscriber){
        eventSubscriber.super();
        this.activity = activity;
    }

    @Override public void onNextCompat(AutoClearEvent event) {
        onAutoClear(event);
    }


    public void onAutoClear(AutoClearEvent event) {
        // The event's contents are not read; only its arrival matters.
        activity.updateHomeReceiver();
    }
}
