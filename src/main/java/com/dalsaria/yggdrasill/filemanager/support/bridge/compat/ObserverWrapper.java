/*
 * Package-private holder that keeps the RxJava Scheduler passed to its constructor.
 */
package com.dalsaria.yggdrasill.filemanager.support.bridge.compat;

import io.reactivex.Scheduler;

final class ObserverWrapper {

    private final Scheduler source;

    ObserverWrapper(Scheduler source) {
        this.source = source;
    }


}
