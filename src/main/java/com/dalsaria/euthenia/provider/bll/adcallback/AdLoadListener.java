package com.dalsaria.euthenia.provider.bll.adcallback;

import com.dalsaria.euthenia.provider.dal.data.model.AdInfo;

/**
 * Told whether the ad of a position could be loaded.
 */
public interface AdLoadListener {

    void onAdLoaded(AdInfo adInfo);

    void onAdError(Throwable error);
}
