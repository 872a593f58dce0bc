package com.dalsaria.euthenia.receiver;

/**
 * Shows the download status of an ad's app.
 */
public interface StatusListener {

    void onStatusChanged(String statusMsg, int progress);
}
