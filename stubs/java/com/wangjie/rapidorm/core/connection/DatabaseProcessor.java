/*
 * Stand-in for RapidORM's DatabaseProcessor singleton. It keeps the table configs registered by
 * the connection (RapidORMConnection), the open helper (resetRapidORMDatabaseOpenHelper) and the
 * database in use: openDatabase() opens it through the helper, setDatabase(db) sets it (the
 * helper's onCreate/onUpgrade do so while the database is being opened), dropAllTable(db) drops
 * every registered table and createAllTable(db, ifNotExists) creates them.
 */
package com.wangjie.rapidorm.core.connection;

import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate;
import com.wangjie.rapidorm.core.delegate.openhelper.RapidORMDatabaseOpenHelperDelegate;

import java.util.HashMap;
import java.util.Map;

public class DatabaseProcessor {
    private static final DatabaseProcessor INSTANCE = new DatabaseProcessor();

    private final Map<Class, TableConfig> tableConfigs = new HashMap<>();
    private RapidORMDatabaseOpenHelperDelegate helper;
    private RapidORMSQLiteDatabaseDelegate database;

    private DatabaseProcessor() {
    }

    public static DatabaseProcessor getInstance() {
        return INSTANCE;
    }

    synchronized void registerTableConfigs(Map<Class, TableConfig> configs) {
        tableConfigs.putAll(configs);
    }

    public synchronized void resetRapidORMDatabaseOpenHelper(RapidORMDatabaseOpenHelperDelegate helper) {
        if (this.helper != null && this.helper != helper) {
            this.helper.close();
        }
        this.helper = helper;
        this.database = null;
    }

    public synchronized void openDatabase() {
        database = helper.getWritableDatabase();
    }

    public synchronized void setDatabase(RapidORMSQLiteDatabaseDelegate db) {
        this.database = db;
    }

    public synchronized void dropAllTable(RapidORMSQLiteDatabaseDelegate db) {
        for (TableConfig config : tableConfigs.values()) {
            db.execSQL("DROP TABLE IF EXISTS `" + config.getTableName() + "`");
        }
    }

    public synchronized void createAllTable(RapidORMSQLiteDatabaseDelegate db, boolean ifNotExists) {
        for (TableConfig config : tableConfigs.values()) {
            try {
                config.createTable(db, ifNotExists);
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create table " + config.getTableName(), e);
            }
        }
    }

    public synchronized <T> TableConfig<T> getTableConfig(Class<T> clazz) {
        TableConfig<T> config = tableConfigs.get(clazz);
        if (config == null) {
            throw new IllegalStateException("No table config for " + clazz.getName());
        }
        return config;
    }

    public synchronized RapidORMSQLiteDatabaseDelegate getDatabase() {
        if (database == null) {
            if (helper == null) {
                throw new IllegalStateException("No database opened");
            }
            openDatabase();
        }
        return database;
    }
}
