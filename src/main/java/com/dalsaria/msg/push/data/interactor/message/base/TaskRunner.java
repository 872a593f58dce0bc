/*
 * Gives subclasses an execute method that runs each task on the shared dbExecutor pool.
 */
package com.dalsaria.msg.push.data.interactor.message.base;

import com.dalsaria.msg.push.executor.ThreadPools;

/**
 * 类描述：在数据库线程池中执行任务
 *
 */
public class TaskRunner {

    public void execute(Runnable runnable) {
        ThreadPools.dbExecutor.execute(runnable);
    }
}
