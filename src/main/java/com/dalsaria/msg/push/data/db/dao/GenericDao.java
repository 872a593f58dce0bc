package com.dalsaria.msg.push.data.db.dao;

import android.support.annotation.Nullable;

import java.util.List;

public interface GenericDao<T> {

    void insert(T t) throws Throwable;

    /**
     * 根据主键查找
     */
    @Nullable
    T findFirst(T t) throws Throwable;

    List<T> query(@Nullable String[] columns, @Nullable String selection,
                  @Nullable String[] selectionArgs, @Nullable String orderBy) throws Throwable;

    int delete(@Nullable String whereClause, @Nullable String[] whereArgs) throws Throwable;
}
