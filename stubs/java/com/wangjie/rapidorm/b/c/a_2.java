/*
 * Stand-in for RapidORM's BaseDao interface (obfuscated name b.c.a_2): the operations reached
 * through the DAO contracts that extend it.
 */
package com.wangjie.rapidorm.b.c;

import java.util.List;

public interface a_2<T> {
    void insert(T entity) throws Exception;

    void insertOrReplace(T entity) throws Exception;

    List<T> queryAll() throws Exception;

    void delete(T entity) throws Exception;
}
