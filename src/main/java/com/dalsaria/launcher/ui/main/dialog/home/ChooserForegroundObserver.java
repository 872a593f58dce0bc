/*
 * Closes the owning chooser on the first HomeAppForegroundEvent. It drops the subscription first,
 * so later events do nothing, and sets skipFocusDismiss so the focus handler sends no homeCatch
 * broadcast.
 */
package com.dalsaria.launcher.ui.main.dialog.home;

import com.dalsaria.launcher.bll.rxevents.HomeAppForegroundEvent;
import com.dalsaria.library.support.rxbus.EventSubscriber;

class ChooserForegroundObserver extends EventSubscriber<HomeAppForegroundEvent>.CompatSubscriber<HomeAppForegroundEvent> {
    final HomeChooserDialog outer;

    ChooserForegroundObserver(HomeChooserDialog dialog, EventSubscriber subscriber) {
        subscriber.super();
        this.outer = dialog;
    }

    @Override
    public void onNextCompat(HomeAppForegroundEvent event) {
        this.outer.unsubscribeForeground();
        this.outer.skipFocusDismiss = true;
        this.outer.dismiss();
    }
}
