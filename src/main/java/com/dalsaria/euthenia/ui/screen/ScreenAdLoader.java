/*
 * Adapts an AdConfig to the presenter interface. loadAd asks the config for an ad at a position
 * and passes the result or the error to the AdLoadListener. Both playAd overloads hand an entry
 * back to the config's requestAd: the two-argument form passes false and the one-argument form
 * passes true. setListener must be called before a load result arrives, because the callbacks call
 * the listener without a null check.
 */
package com.dalsaria.euthenia.ui.screen;

import com.dalsaria.euthenia.provider.dal.data.model.AdInfo;
import com.dalsaria.euthenia.provider.bll.adcallback.AdLoadListener;
import com.dalsaria.euthenia.provider.bll.core.config.AdConfig;
import com.dalsaria.euthenia.provider.bll.model.AdEntry;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.thread.AsyncSubscriber;

public class ScreenAdLoader extends AdLoaderBase implements AdPresenter {
    private static final String TAG = ScreenAdLoader.class.getSimpleName();

    private AdLoadListener listener;
    private AdConfig requester;

    public ScreenAdLoader(AdConfig requester) {
        this.requester = requester;
    }

    @Override
    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd(AdPosition position) {
        requester.loadAd(position, new AsyncSubscriber() {
            @Override
            public void doNext(Object data) {
                // The cast assumes the subscriber receives an AdInfo; any other type throws
                // ClassCastException inside doNext.
                handleAd((AdInfo) data);
            }

            public void handleAd(AdInfo ad) {
                listener.onAdLoaded(ad);
            }

            @Override
            public void doError(Throwable error) {
                listener.onAdError(error);
            }
        });
    }

    @Override
    public void playAd(AdEntry adInfo, boolean recycle) {
        // The flag passed to requestAd is false here; the one-argument overload below passes true.
        requester.requestAd(adInfo, false);
    }

    @Override
    public void playAd(AdEntry data) {
        requester.requestAd(data, true);
    }
}
