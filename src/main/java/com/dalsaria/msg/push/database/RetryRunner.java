/*
 * Runs a ResultTask and, if it throws SQLiteDatabaseLockedException, calls it again at once
 * through recursion, with no delay and up to three retries. Any other exception propagates
 * immediately.
 */
package com.dalsaria.msg.push.database;

import android.database.sqlite.SQLiteDatabaseLockedException;

import com.dalsaria.msg.push.function.ResultTask;
import com.dalsaria.msg.push.util.DebugLog;

/**
 * 类描述：数据库被锁时重试执行任务
 *
 */
public class RetryRunner<T> {
    private static final String TAG = RetryRunner.class.getSimpleName();
    private ResultTask<T> callable;
    /**
     * retryCount is never reset, so a second callWithRetry on the same instance starts with some
     * retries already used up.
     */
    private int retryCount;
    private int maxRetryCount = 3;

    public RetryRunner(ResultTask<T> callable) {
        this.callable = callable;
    }

    public T callWithRetry() throws Throwable {
        try {
            T t = callable.call();
            if (retryCount > 0) {
                DebugLog.i(TAG, "Retry Succeed, currentCount: " + retryCount + ", retryTotalCount: " + maxRetryCount);
            }
            return t;
        } catch (SQLiteDatabaseLockedException ex) {
            // With maxRetryCount at 3, the task runs at most four times before the lock exception
            // is rethrown.
            if (retryCount >= maxRetryCount) {
                throw ex;
            }
            retryCount++;
            DebugLog.e(TAG, "retry count: " + retryCount + ", exception: " + ex.getMessage());
            return callWithRetry();
        }
    }
}
