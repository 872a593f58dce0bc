/*
 * Forwards each hour-format event from an event subscriber to the viewer, whose presenter then
 * refreshes the shown time.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.rxevents.HourFormatEvent;
import com.dalsaria.library.support.rxbus.EventSubscriber;

class TopScreenViewerHourFormatSubscriber extends EventSubscriber<HourFormatEvent>.Receiver<HourFormatEvent> {
    final TopScreenViewer viewer;

    TopScreenViewerHourFormatSubscriber(TopScreenViewer viewer, EventSubscriber<HourFormatEvent> subscriber) {
        // Receiver is an inner class, so the given subscriber becomes its enclosing instance.
        subscriber.super();
        this.viewer = viewer;
    }

    @Override
    public void onNextCompat(HourFormatEvent object) {
        onHourFormatEvent(object);
    }

    public void onHourFormatEvent(HourFormatEvent it) {
        // The event's contents are unused; its arrival alone triggers the refresh.
        viewer.presenter.refreshTime();
    }
}
