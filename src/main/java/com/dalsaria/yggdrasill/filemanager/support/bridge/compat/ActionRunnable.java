/*
 * Wraps one Action in another that just delegates to it; wrap is the only way to build one because
 * the constructor is private.
 */
package com.dalsaria.yggdrasill.filemanager.support.bridge.compat;

import com.dalsaria.xfunc.function.Action;

final class ActionRunnable implements com.dalsaria.xfunc.function.Action {

    private final Action action;

    private ActionRunnable(Action action) {
        this.action = action;
    }

    static com.dalsaria.xfunc.function.Action wrap(Action action) {
        return new ActionRunnable(action);
    }

    @Override
    public void call() {
        // Nothing is caught here, so anything the wrapped action throws reaches the caller.
        action.call();
    }
}
