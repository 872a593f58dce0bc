package com.dalsaria.euthenia.provider.data.local.dao;

/**
 * Pushed apps (table push_app).
 */
public interface PushAppDao {
}
