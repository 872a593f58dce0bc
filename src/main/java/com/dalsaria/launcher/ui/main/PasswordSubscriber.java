/*
 * Handles the result of a password check. A correct password clears the application's global lock
 * flag and shows a success toast.
 */
package com.dalsaria.launcher.ui.main;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.rxevents.PasswordEvent;
import com.dalsaria.library.support.rxbus.EventSubscriber;

class PasswordSubscriber extends EventSubscriber<PasswordEvent>.EventObserver<PasswordEvent> {
    final MainActivity activity;
    PasswordSubscriber(MainActivity activity, EventSubscriber eventSubscriber){
        eventSubscriber.super();
        this.activity = activity;
    }

    @Override public void onNextCompat(PasswordEvent event) {
        onPasswordChecked(event);
    }

    public void onPasswordChecked(PasswordEvent event) {
        if (event.isOK()) {
            ZMApplication.isLocked = false;
            activity.showToast("解锁成功");
        } else {
            activity.showToast("密码错误");
        }
    }
}
