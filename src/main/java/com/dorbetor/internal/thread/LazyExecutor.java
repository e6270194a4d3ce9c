/*
 * Creates its ThreadPool through the subclass's createExecutor on the first execute call. It
 * rechecks for null under the lock, so concurrent first calls build only one pool.
 */
package com.dorbetor.internal.thread;

/**
 * 懒加载线程池容器抽象类。
 */
public abstract class LazyExecutor {
    private byte[] lock = new byte[0];
    private ThreadPool executor;

    public final void execute(Runnable runnable) {
        if (executor == null) {
            synchronized (lock) {
                if (executor == null) {
                    executor = createExecutor();
                }
            }
        }
        executor.execute(runnable);
    }

    protected abstract ThreadPool createExecutor();
}
