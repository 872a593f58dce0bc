/*
 * Stand-in for RapidORM's connection base (obfuscated name b.b.b_2). The subclass registers every
 * entity class with its table config in e(map), which the base hands to the processor (b.b.a_2)
 * when it is made; bt(name) gives the open helper of a database, br(name) switches to a database
 * and mc() reopens the current one.
 */
package com.wangjie.rapidorm.b.b;

import java.util.HashMap;

public abstract class b_2 {

    public b_2() {
        HashMap<Class, com.wangjie.rapidorm.b.a.b_2> configs = new HashMap<>();
        e(configs);
        a_2.xU().registerTableConfigs(configs);
    }

    protected abstract com.wangjie.rapidorm.b.d.b.a_2 bt(String dbName);

    public abstract boolean br(String dbName);

    public abstract boolean mc();

    protected abstract void e(HashMap hashMap);
}
