package com.dalsaria.msg.push.data.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.msg.push.database.DatabaseManager;
import com.dalsaria.msg.push.database.RetryRunner;
import com.dalsaria.msg.push.data.db.helper.Selection;
import com.dalsaria.msg.push.data.local.db.helper.CursorHelper;
import com.dalsaria.msg.push.function.ResultTask;
import com.dalsaria.msg.push.util.task.VoidTask;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 实现泛型Dao通用接口，suppose 不同的 T 实现不同表,共同实现通用逻辑
 * </p>
 * <p>自动支持事务处理</p>
 * <p>支持多线程</p>
 */

public abstract class AbstractDao<T> implements GenericDao<T> {
    private static final String TAG = AbstractDao.class.getSimpleName();
    private final Object lock = this;

    @Override
    public void insert(final T t) throws Throwable {
        if (t == null) {
            return;
        }

        final ContentValues values = toContentValues(t);
        SQLiteDatabase db = getDatabase();
        if (db.isDbLockedByCurrentThread()) {
            // 使用同步保证某些场景下的外部串行
            synchronized (lock) {
                insertRow(getTableName(), values);
            }
        } else {
            runInTransaction(new VoidTask() {
                @Override
                public void call() throws Throwable {
                    synchronized (lock) {
                        insertRow(getTableName(), values);
                    }
                }
            });
        }
    }

    @Override
    @Nullable
    public T findFirst(T t) throws Throwable {
        if (t == null)
            return null;

        Selection selection = buildSelection(t);
        if (selection == null)
            return null;

        List<T> result = query(null, selection.getSelection(),
                selection.getSelectionArgs(), null);

        return result == null || result.isEmpty() ? null : result.get(0);
    }

    @Override
    public List<T> query(@Nullable String[] columns, @Nullable String selection,
                         @Nullable String[] selectionArgs, @Nullable String orderBy) throws Throwable {
        final List<T> result = new ArrayList<>();
        Cursor cursor = queryRows(getTableName(), columns, selection,
                selectionArgs, orderBy);
        if (cursor != null)
            try {
                while (cursor.moveToNext()) {
                    T item = parseFromCursor(cursor);
                    result.add(item);
                }
            } catch (Throwable throwable) {
                CursorHelper.closeQuietly(cursor);
                throw throwable;
            }
        CursorHelper.closeQuietly(cursor);
        return result;
    }

    @Override
    public int delete(@Nullable final String whereClause,
                      @Nullable final String[] whereArgs) throws Throwable {
        SQLiteDatabase db = getDatabase();
        if (db.isDbLockedByCurrentThread()) {
            // 使用同步保证某些场景下的外部串行
            synchronized (lock) {
                return deleteRows(getTableName(), whereClause, whereArgs);
            }
        }

        return callInTransaction(new ResultTask<Integer>() {
            @Override
            public Integer call() throws Throwable {
                synchronized (lock) {
                    return deleteRows(getTableName(), whereClause, whereArgs);
                }
            }
        });

    }

    /**
     * 在事务中执行
     */
    public void runInTransaction(@NonNull VoidTask voidTask) throws Throwable {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            voidTask.call();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 在事务中执行带数据返回
     */
    public <R> R callInTransaction(@NonNull ResultTask<R> resultTask) throws Throwable {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        R result;
        try {
            result = resultTask.call();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return result;
    }

    private long insertRow(final String table, @Nullable final ContentValues values) throws Throwable {
        return new RetryRunner<>(new ResultTask<Long>() {
            @Override
            public Long call() throws Throwable {
                return getDatabase().insertOrThrow(table, null, values);
            }
        }).callWithRetry();
    }

    private int deleteRows(String table,
                           @Nullable String whereClause, @Nullable String[] whereArgs) throws Throwable {
        return getDatabase().delete(table, whereClause, whereArgs);
    }

    private Cursor queryRows(final String table, @Nullable final String[] columns,
                             @Nullable final String selection, @Nullable final String[] selectionArgs,
                             @Nullable final String orderBy) throws Throwable {
        return getDatabase().query(table, columns, selection, selectionArgs, null, null, orderBy);
    }

    @Nullable
    protected Selection buildSelection(T t) {
        if (t == null) {
            return null;
        }

        ContentValues values = toKeyValues(t);
        if (values == null || values.size() <= 0) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        boolean first = true;
        int i = 0;
        String[] args = new String[values.size()];
        for (String key : values.keySet()) {
            if (first) {
                sb.append(' ').append(key).append(" = ? ");
                first = false;
            } else {
                sb.append(" and ").append(key).append(" = ? ");
            }

            args[i] = values.getAsString(key);
            if (args[i] == null) {
                return null;
            }
            i++;
        }

        return new Selection(sb.toString(), args);
    }

    private SQLiteDatabase getDatabase() {
        return DatabaseManager.getInstance().getDatabase();
    }

    /**
     * 将原实体转换成数据库对应的数据格式
     */
    @NonNull
    protected abstract ContentValues toContentValues(T t);

    /**
     * 将原实体的id，key等，建立成 ContentValues
     */
    @Nullable
    protected abstract ContentValues toKeyValues(T t);

    protected abstract T parseFromCursor(Cursor cursor);

    /**
     * 获取操作的表名称
     */
    @NonNull
    protected abstract String getTableName();
}
