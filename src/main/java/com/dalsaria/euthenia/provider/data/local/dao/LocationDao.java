package com.dalsaria.euthenia.provider.data.local.dao;

/**
 * Device locations (table location).
 */
public interface LocationDao {
}
