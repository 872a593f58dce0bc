/*
 * A piece of work that gives a result and may throw: run in a transaction by AbstractDao, and
 * again while the database is locked by RetryRunner.
 */
package com.dalsaria.msg.push.function;

public interface ResultTask<T> {
    T call() throws Throwable;
}
