package com.dalsaria.yggdrasill.filemanager.support.bridge.compat;

import io.reactivex.Scheduler;
import io.reactivex.z;

final class ObserverWrapper implements z {

    private final Scheduler source;

    ObserverWrapper(Scheduler source) {
        this.source = source;
    }


}
