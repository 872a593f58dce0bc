/*
 * Closes the owning jump dialog on the first HomeAppForegroundEvent, unsubscribing first so later
 * events do nothing; unlike the chooser's observer, it has no focus flag to set.
 */
package com.dalsaria.launcher.ui.main.dialog.home;

import com.dalsaria.launcher.bll.rxevents.HomeAppForegroundEvent;
import com.dalsaria.library.support.rxbus.EventSubscriber;

class JumpForegroundObserver extends EventSubscriber<HomeAppForegroundEvent>.CompatSubscriber<HomeAppForegroundEvent> {
    final HomeJumpDialog outer;

    JumpForegroundObserver(HomeJumpDialog dialog, EventSubscriber subscriber) {
        subscriber.super();
        this.outer = dialog;
    }

    @Override
    public void onNextCompat(HomeAppForegroundEvent event) {
        this.outer.unsubscribeForeground();
        this.outer.dismiss();
    }
}
