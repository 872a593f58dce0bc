package com.dalsaria.euthenia.ui;

/**
 * Told when the shown ad is done and the next one may play.
 */
public interface AdCallback {

    void playNext();
}
