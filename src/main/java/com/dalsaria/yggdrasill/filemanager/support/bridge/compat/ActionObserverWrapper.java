/*
 * Package-private holder that keeps one Action passed to its constructor.
 */
package com.dalsaria.yggdrasill.filemanager.support.bridge.compat;

import com.dalsaria.xfunc.function.Action;


final class ActionObserverWrapper {


    private final Action action;

    ActionObserverWrapper(Action action) {
        this.action = action;
    }


}
