/*
 * ThreadPoolExecutor that passes each beforeExecute call to the BeforeExecuteHook given at
 * construction. ThreadPool uses it in place of a plain executor whenever a hook is supplied.
 */
package com.dorbetor.internal.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程执行执行器
 */
final class HookedThreadPoolExecutor extends ThreadPoolExecutor {
    private BeforeExecuteHook hook;

    HookedThreadPoolExecutor(ThreadPool pool, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler, BeforeExecuteHook beforeExecuteHook) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
        this.hook = beforeExecuteHook;
    }

    /**
     * Left empty, so nothing runs after a task completes or throws.
     */
    @Override
    protected final void afterExecute(Runnable runnable, Throwable throwable) {
    }

    @Override
    protected final void beforeExecute(Thread thread, Runnable runnable) {
        // Runs on the worker thread that is about to run the task. Under ThreadPoolExecutor's
        // rules, if the hook throws, that task is not run.
        this.hook.beforeExecute(thread, runnable);
    }
}
