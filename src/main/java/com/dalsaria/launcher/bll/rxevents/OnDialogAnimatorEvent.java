/*
 * Signals dialog animation with one flag: cancelAnim builds an event with isRunCancelAnim true,
 * and startAnim builds one with false. The constructor is private, so these two factories are the
 * only way to make one. The post helpers wrap each factory in a post on the EventBus singleton.
 */
package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.library.support.bus.EventBus;

import java.io.Serializable;

public class OnDialogAnimatorEvent implements Serializable {

    private boolean isRunCancelAnim;

    private OnDialogAnimatorEvent(boolean isRunCancelAnim) {
        this.isRunCancelAnim = isRunCancelAnim;
    }

    public static OnDialogAnimatorEvent cancelAnim() {
        return new OnDialogAnimatorEvent(true);
    }

    public static OnDialogAnimatorEvent startAnim() {
        return new OnDialogAnimatorEvent(false);
    }

    public boolean isRunCancelAnim() {
        return isRunCancelAnim;
    }


    public static void postCancelAnim() {
        EventBus.getInstance().post(OnDialogAnimatorEvent.cancelAnim());
    }

    public static void postStartAnim() {
        EventBus.getInstance().post(OnDialogAnimatorEvent.startAnim());
    }
}
