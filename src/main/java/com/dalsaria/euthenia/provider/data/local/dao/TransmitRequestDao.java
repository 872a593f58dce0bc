package com.dalsaria.euthenia.provider.data.local.dao;

import java.util.List;

/**
 * Cached display reports (table transmit_request).
 */
public interface TransmitRequestDao extends StatsDao {

    int insert(Object model) throws Throwable;

    int insertAll(List<?> models) throws Throwable;

    int delete(String where, String[] whereArgs) throws Throwable;

    List queryAll() throws Throwable;

    void deleteExpired();
}
