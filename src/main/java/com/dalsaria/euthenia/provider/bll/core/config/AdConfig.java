package com.dalsaria.euthenia.provider.bll.core.config;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.model.AdEntry;
import com.dalsaria.euthenia.provider.thread.AsyncSubscriber;

/**
 * Where the ad containers get their ads from: loadAd fetches the ad of a position, requestAd
 * reports that an ad was played.
 */
public interface AdConfig {

    void loadAd(AdPosition position, AsyncSubscriber subscriber);

    void requestAd(AdEntry entry, boolean finished);
}
