/*
 * Rejection policy for ThreadPool: a task the executor cannot accept is appended, under queueLock,
 * to the owning pool's pending queue, where QueueDrainer later picks it up.
 */
package com.dorbetor.internal.thread;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 任务被拒绝时放入等待队列
 */
final class QueueingRejectionHandler implements RejectedExecutionHandler {
    private ThreadPool pool;

    QueueingRejectionHandler(ThreadPool pool) {
        this.pool = pool;
    }

    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        synchronized (this.pool.queueLock) {
            this.pool.pending.offer(runnable);
            return;
        }
    }
}
