package com.dalsaria.euthenia.provider.data.local.dao;

/**
 * Cached third-party monitor reports (table monitor_cache).
 */
public interface MonitorCacheDao {

    int insert(Object model) throws Throwable;

    int update(Object model) throws Throwable;

    int delete(String where, String[] whereArgs) throws Throwable;
}
