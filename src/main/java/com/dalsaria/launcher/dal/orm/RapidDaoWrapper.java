package com.dalsaria.launcher.dal.orm;

import com.wangjie.rapidorm.core.dao.BaseDaoImpl;
import com.wangjie.rapidorm.core.generate.builder.DeleteBuilder;
import com.wangjie.rapidorm.core.generate.builder.QueryBuilder;

import java.util.Collection;
import java.util.List;

public class RapidDaoWrapper<T> implements Dao<T> {

    private BaseDaoImpl<T> delegate;

    public RapidDaoWrapper(Class<T> clazz) {
        this.delegate = new BaseDaoImpl<>(clazz);
    }

    @Override
    public void insert(T entity) throws Exception {
        delegate.D(entity);
    }

    @Override
    public void update(T entity) throws Exception {
        delegate.E(entity);
    }

    @Override
    public List<T> queryAll() throws Exception {
        return delegate.queryAll();
    }

    public List<T> rawQuery(String where, String[] whereArgs) throws Exception {
        return delegate.e(where, whereArgs);
    }

    public void executeSql(String sql, Object[] args) throws Exception {
        delegate.f(sql, args);
    }

    public void insertAll(Iterable<T> entities) throws Exception {
        delegate.a(entities);
    }

    public void insertOrReplace(T entity) throws Exception {
        delegate.G(entity);
    }

    public void insertOrUpdate(T entity) throws Exception {
        delegate.H(entity);
    }

    public void deleteInTx(Iterable<T> entities) throws Exception {
        delegate.b(entities);
    }

    @Override
    public void delete(T entity) throws Exception {
        delegate.F(entity);
    }

    @Override
    public void saveAll(Collection<T> entities) throws Exception {
        delegate.c(entities);
    }

    public QueryBuilder<T> queryBuilder() {
        return delegate.mg();
    }


    @Override
    public DeleteBuilder<T> deleteBuilder() {
        return delegate.mh();
    }
}
