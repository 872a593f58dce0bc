/*
 * A piece of database work without a result, run inside a transaction by AbstractDao.
 */
package com.dalsaria.msg.push.util.task;

public interface VoidTask {
    void call() throws Throwable;
}
