package com.dalsaria.euthenia.provider.data.db.dao.record;

import com.dalsaria.euthenia.provider.data.local.mapper.AdActionType;

/**
 * Record of what the user did with an ad's app (opened it, downloaded it and how far).
 */
public class DownloadRecord {

    public void saveAction(long adId, int actionType, int value) {
        AdActionType.record("ad " + adId + " action " + actionType + " value " + value);
    }
}
