/*
 * Before-execute hook that acts only on CrashRunnable tasks, setting their worker thread's
 * priority. The thread of any other task is left untouched.
 */
package com.dorbetor.internal.thread;

/**
 * 线程钩子
 */
final class ThreadPriorityHook implements BeforeExecuteHook {
    ThreadPriorityHook(LazyExecutor executor) {
    }

    @Override
    public final void beforeExecute(Thread thread, Runnable runnable) {
        if (!(runnable instanceof CrashRunnable)) {
            return;
        }
        thread.setPriority(0);
    }
}
