/*
 * Builds the shared pool behind AsyncDispatcher.runAsync on the first execute, with core size from
 * AsyncDispatcher.poolSize, a ThreadPriorityHook, and idle core threads allowed to time out.
 */
package com.dorbetor.internal.thread;

import java.util.concurrent.TimeUnit;

/**
 * 默认线程池。
 */
final class DefaultExecutor extends LazyExecutor {
    @Override
    protected final ThreadPool createExecutor() {
        ThreadPool pool = ThreadPool.create("gamehall_thread_pool", AsyncDispatcher.poolSize, 6, 60L, TimeUnit.SECONDS, false, new ThreadPriorityHook(this));
        pool.enableCoreTimeout(true);
        return pool;
    }
}
