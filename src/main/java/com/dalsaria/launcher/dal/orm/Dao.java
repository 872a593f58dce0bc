/*
 * Minimal CRUD contract behind DbDao. All data operations may throw, and the builder lets callers
 * compose conditional deletes.
 */
package com.dalsaria.launcher.dal.orm;

import com.wangjie.rapidorm.core.generate.builder.DeleteBuilder;

import java.util.Collection;
import java.util.List;

public interface Dao<T> {

    void insert(T entity) throws Exception;

    void update(T entity) throws Exception;

    List<T> queryAll() throws Exception;

    void delete(T entity) throws Exception;

    void saveAll(Collection<T> entities) throws Exception;

    DeleteBuilder<T> deleteBuilder();

}
