/*
 * Contract exposing a latest and a total count, each delivered asynchronously.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import io.reactivex.Observable;

public interface LongValueStore {
    Observable<Long> getLatestCount();

    Observable<Long> getTotalCount();
}
