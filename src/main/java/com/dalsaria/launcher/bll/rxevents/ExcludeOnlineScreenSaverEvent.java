/*
 * Field-less event with its own static helper, so callers post it on the EventBus singleton in one
 * call.
 */
package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.library.support.bus.EventBus;

import java.io.Serializable;

public class ExcludeOnlineScreenSaverEvent implements Serializable{
    public static void post(){
        EventBus.getInstance().post(new ExcludeOnlineScreenSaverEvent());
    }
}
