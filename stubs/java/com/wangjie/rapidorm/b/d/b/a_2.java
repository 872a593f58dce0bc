/*
 * Stand-in for RapidORM's open-helper interface (obfuscated name b.d.b.a_2): gives the writable
 * database (opening it runs the helper's onCreate/onUpgrade) and closes it.
 */
package com.wangjie.rapidorm.b.d.b;

public interface a_2 {
    com.wangjie.rapidorm.b.d.a.b_2 getWritableDatabase();

    void close();
}
