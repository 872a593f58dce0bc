/*
 * Adapter that forwards each Dao call, plus extra raw SQL, bulk and upsert calls, to one RapidORM
 * BaseDaoImpl built for the entity class. It adds no logic, so exceptions and transactions are the
 * delegate's.
 */
package com.dalsaria.launcher.dal.orm;

import com.wangjie.rapidorm.core.dao.BaseDaoImpl;
import com.wangjie.rapidorm.core.generate.builder.DeleteBuilder;
import com.wangjie.rapidorm.core.generate.builder.QueryBuilder;

import java.util.Collection;
import java.util.List;

public class RapidDaoWrapper<T> implements Dao<T> {

    /**
     * Created once in the constructor and never reassigned; every call goes through it.
     */
    private BaseDaoImpl<T> delegate;

    public RapidDaoWrapper(Class<T> clazz) {
        this.delegate = new BaseDaoImpl<>(clazz);
    }

    @Override
    public void insert(T entity) throws Exception {
        delegate.insert(entity);
    }

    @Override
    public void update(T entity) throws Exception {
        delegate.update(entity);
    }

    @Override
    public List<T> queryAll() throws Exception {
        return delegate.queryAll();
    }

    public List<T> rawQuery(String where, String[] whereArgs) throws Exception {
        return delegate.rawQuery(where, whereArgs);
    }

    /**
     * Runs arbitrary SQL with bound args and returns nothing, so reads go through rawQuery
     * instead.
     */
    public void executeSql(String sql, Object[] args) throws Exception {
        delegate.rawExecute(sql, args);
    }

    /**
     * Uses insertInTx, which runs one transaction for the whole batch, whereas insert handles a
     * single entity.
     */
    public void insertAll(Iterable<T> entities) throws Exception {
        delegate.insertInTx(entities);
    }

    public void insertOrReplace(T entity) throws Exception {
        delegate.insertOrReplace(entity);
    }

    public void insertOrUpdate(T entity) throws Exception {
        delegate.insertOrUpdate(entity);
    }

    public void deleteInTx(Iterable<T> entities) throws Exception {
        delegate.deleteInTx(entities);
    }

    @Override
    public void delete(T entity) throws Exception {
        delegate.delete(entity);
    }

    @Override
    public void saveAll(Collection<T> entities) throws Exception {
        // saveAll is an insert-or-replace in one transaction, not a plain insert, so rows with an
        // existing key are overwritten.
        delegate.insertOrReplaceInTx(entities);
    }

    public QueryBuilder<T> queryBuilder() {
        return delegate.queryBuilder();
    }


    @Override
    public DeleteBuilder<T> deleteBuilder() {
        return delegate.deleteBuilder();
    }
}
