package com.dalsaria.euthenia.provider.data.local.dao;

/**
 * Display statistics kept until the ad server has taken them.
 */
public interface StatsDao {

    /**
     * Deletes the statistics of the given ads.
     */
    int delete(Long[] adIds) throws Throwable;
}
