/*
 * Stand-in for RapidORM's RapidORMConnection. The subclass registers every entity class with its
 * table config in registerTableConfigMapper(map), which the base hands to the processor
 * (DatabaseProcessor) when it is made; getRapidORMDatabaseOpenHelper(name) gives the open helper
 * of a database, resetDatabase(name) switches to a database and resetDatabaseIfCrash() reopens
 * the current one.
 */
package com.wangjie.rapidorm.core.connection;

import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.delegate.openhelper.RapidORMDatabaseOpenHelperDelegate;

import java.util.HashMap;

public abstract class RapidORMConnection {

    public RapidORMConnection() {
        HashMap<Class, TableConfig> configs = new HashMap<>();
        registerTableConfigMapper(configs);
        DatabaseProcessor.getInstance().registerTableConfigs(configs);
    }

    protected abstract RapidORMDatabaseOpenHelperDelegate getRapidORMDatabaseOpenHelper(String dbName);

    public abstract boolean resetDatabase(String dbName);

    public abstract boolean resetDatabaseIfCrash();

    protected abstract void registerTableConfigMapper(HashMap hashMap);
}
