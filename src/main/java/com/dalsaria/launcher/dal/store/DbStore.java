/*
 * Process-wide Store that answers key membership by asking a DatabaseManager.
 */
package com.dalsaria.launcher.dal.store;

import android.support.annotation.NonNull;

import com.dalsaria.launcher.dal.db.database.DatabaseManager;

public class DbStore implements Store {
    /**
     * Built eagerly when the class loads, so the DatabaseManager exists before the first
     * getInstance call.
     */
    private static Store instance = new DbStore();

    private DatabaseManager db;

    private DbStore() {
        this.db = new DatabaseManager();
    }

    public static Store getInstance() {
        return instance;
    }

    @Override
    public boolean contains(@NonNull String key) {
        return db.contains(key);
    }
}
