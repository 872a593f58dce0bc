/*
 * Generic DAO base: RapidDaoWrapper supplies every operation for the given entity class, typed as
 * DbDao.
 */
package com.dalsaria.launcher.dal.dao;

import com.dalsaria.launcher.dal.orm.RapidDaoWrapper;

public class BaseDao<T> extends RapidDaoWrapper<T> implements DbDao<T> {
    private static final String TAG = BaseDao.class.getSimpleName();

    public BaseDao(Class<T> clazz) {
        super(clazz);
    }
}
