/*
 * Stand-in for RapidORM's BaseDao interface: the operations reached
 * through the DAO contracts that extend it.
 */
package com.wangjie.rapidorm.core.dao;

import java.util.List;

public interface BaseDao<T> {
    void insert(T entity) throws Exception;

    void insertOrReplace(T entity) throws Exception;

    List<T> queryAll() throws Exception;

    void delete(T entity) throws Exception;
}
