/*
 * Asks the presenter to show the password dialog each time a password-open event arrives. The
 * event's contents are not read.
 */
package com.dalsaria.launcher.ui.main;

import com.dalsaria.launcher.bll.rxevents.PasswordOpenEvent;
import com.dalsaria.library.support.rxbus.EventSubscriber;

class PasswordOpenSubscriber extends EventSubscriber<PasswordOpenEvent>.EventObserver<PasswordOpenEvent> {
    final MainActivity activity;
    PasswordOpenSubscriber(MainActivity activity, EventSubscriber eventSubscriber){
        eventSubscriber.super();
        this.activity = activity;
    }

    @Override public void onNextCompat(PasswordOpenEvent event) {
        onPasswordOpen(event);
    }

    public void onPasswordOpen(PasswordOpenEvent event) {
        activity.presenter.showPasswordDialog();
    }
}
