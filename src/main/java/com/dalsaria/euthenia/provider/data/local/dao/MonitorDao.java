package com.dalsaria.euthenia.provider.data.local.dao;

/**
 * Monitor URLs of the ads (table monitor).
 */
public interface MonitorDao {

    void deleteByPlacementId(long placementId);

    void deleteByAdId(long adId);
}
