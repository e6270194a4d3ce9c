/*
 * Callback that HookedThreadPoolExecutor calls on the worker thread just before each task starts.
 */
package com.dorbetor.internal.thread;

/**
 * 线程前置钩子
 */
public abstract interface BeforeExecuteHook {
    public abstract void beforeExecute(Thread thread, Runnable runnable);
}
