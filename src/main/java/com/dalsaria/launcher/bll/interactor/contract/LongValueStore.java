package com.dalsaria.launcher.bll.interactor.contract;

import io.reactivex.n;

public interface LongValueStore {
    n<Long> getLatestCount();

    n<Long> getTotalCount();
}
