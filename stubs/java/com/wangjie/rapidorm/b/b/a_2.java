/*
 * Stand-in for RapidORM's DatabaseProcessor singleton (obfuscated name b.b.a_2, xU() = the
 * instance). It keeps the table configs registered by the connection (b.b.b_2), the open helper
 * a(helper) and the database in use: xV() opens it through the helper, b(db) sets it (the helper's
 * onCreate/onUpgrade do so while the database is being opened), a(db) drops every registered
 * table and a(db, ifNotExists) creates them.
 */
package com.wangjie.rapidorm.b.b;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private final Map<Class, com.wangjie.rapidorm.b.a.b_2> tableConfigs = new HashMap<>();
    private com.wangjie.rapidorm.b.d.b.a_2 helper;
    private com.wangjie.rapidorm.b.d.a.b_2 database;

    private a_2() {
    }

    public static a_2 xU() {
        return INSTANCE;
    }

    synchronized void registerTableConfigs(Map<Class, com.wangjie.rapidorm.b.a.b_2> configs) {
        tableConfigs.putAll(configs);
    }

    public synchronized void a(com.wangjie.rapidorm.b.d.b.a_2 helper) {
        if (this.helper != null && this.helper != helper) {
            this.helper.close();
        }
        this.helper = helper;
        this.database = null;
    }

    public synchronized void xV() {
        database = helper.getWritableDatabase();
    }

    public synchronized void b(com.wangjie.rapidorm.b.d.a.b_2 db) {
        this.database = db;
    }

    public synchronized void a(com.wangjie.rapidorm.b.d.a.b_2 db) {
        for (com.wangjie.rapidorm.b.a.b_2 config : tableConfigs.values()) {
            db.execSQL("DROP TABLE IF EXISTS `" + config.getTableName() + "`");
        }
    }

    public synchronized void a(com.wangjie.rapidorm.b.d.a.b_2 db, boolean ifNotExists) {
        for (com.wangjie.rapidorm.b.a.b_2 config : tableConfigs.values()) {
            try {
                config.createTable(db, ifNotExists);
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create table " + config.getTableName(), e);
            }
        }
    }

    public synchronized <T> com.wangjie.rapidorm.b.a.b_2<T> getTableConfig(Class<T> clazz) {
        com.wangjie.rapidorm.b.a.b_2<T> config = tableConfigs.get(clazz);
        if (config == null) {
            throw new IllegalStateException("No table config for " + clazz.getName());
        }
        return config;
    }

    public synchronized com.wangjie.rapidorm.b.d.a.b_2 getDatabase() {
        if (database == null) {
            if (helper == null) {
                throw new IllegalStateException("No database opened");
            }
            xV();
        }
        return database;
    }
}
