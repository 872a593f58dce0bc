package com.dalsaria.yggdrasill.filemanager.support.bridge.compat;

import com.dalsaria.xfunc.function.Action;

import io.reactivex.z;

final class ActionObserverWrapper implements z {


    private final Action action;

    ActionObserverWrapper(Action action) {
        this.action = action;
    }


}
