/*
 * On each exit event, sets the activity's transition to the launcher's translate-in and
 * translate-out animations.
 */
package com.dalsaria.launcher.ui.main;

import com.dalsaria.launcher.bll.rxevents.MainActivityExitEvent;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.tvlauncher.R;

class ExitSubscriber extends EventSubscriber<MainActivityExitEvent>.EventObserver<MainActivityExitEvent> {
    final MainActivity activity;
    ExitSubscriber(MainActivity activity, EventSubscriber eventSubscriber){
        eventSubscriber.super();
        this.activity = activity;
    }

    @Override public void onNextCompat(MainActivityExitEvent event) {
        onExitAnimation(event);
    }

    public void onExitAnimation(MainActivityExitEvent event) {
        // Activity.overridePendingTransition applies to the transition that was just started or
        // finished, so this has to arrive right after that call.
        activity.overridePendingTransition(R.anim.activity_translate_enter, R.anim.activity_translate_exit);
    }
}
