/*
 * Stand-in for RapidORM's RapidORMConnection. The subclass registers every
 * entity class with its table config in e(map), which the base hands to the processor (DatabaseProcessor)
 * when it is made; bt(name) gives the open helper of a database, br(name) switches to a database
 * and mc() reopens the current one.
 */
package com.wangjie.rapidorm.core.connection;

import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.delegate.openhelper.RapidORMDatabaseOpenHelperDelegate;

import java.util.HashMap;

public abstract class RapidORMConnection {

    public RapidORMConnection() {
        HashMap<Class, TableConfig> configs = new HashMap<>();
        e(configs);
        DatabaseProcessor.xU().registerTableConfigs(configs);
    }

    protected abstract RapidORMDatabaseOpenHelperDelegate bt(String dbName);

    public abstract boolean br(String dbName);

    public abstract boolean mc();

    protected abstract void e(HashMap hashMap);
}
