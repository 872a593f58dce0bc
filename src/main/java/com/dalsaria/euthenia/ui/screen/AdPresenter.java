package com.dalsaria.euthenia.ui.screen;

import com.dalsaria.euthenia.provider.bll.adcallback.AdLoadListener;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.model.AdEntry;

/**
 * Loads the ads of the screen saver and reports their playing.
 */
public interface AdPresenter {

    void setListener(AdLoadListener listener);

    void loadAd(AdPosition position);

    void playAd(AdEntry entry, boolean recycle);

    void playAd(AdEntry entry);
}
