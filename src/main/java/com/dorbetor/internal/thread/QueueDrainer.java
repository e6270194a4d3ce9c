/*
 * Run every 1500 ms by ThreadPool's scheduler. Under the pools-map lock it takes at most one
 * waiting task from each registered pool's pending queue and resubmits it.
 */
package com.dorbetor.internal.thread;

import android.os.Process;

import java.util.Collection;

final class QueueDrainer implements Runnable {
    @Override
    public final void run() {
        synchronized (ThreadPool.pools) {
            Process.setThreadPriority(10);
            for (ThreadPool pool : (Collection<ThreadPool>) ThreadPool.pools.values()) {
                // 每次从每个线程池的等待队列取出一个任务重新提交
                synchronized (pool.queueLock) {
                    if (!pool.pending.isEmpty()) {
                        Runnable next = (Runnable) pool.pending.poll();
                        if (next != null) {
                            // If the pool is still full, execute rejects the task again and it
                            // returns to the tail of pending to wait for a later run.
                            pool.execute(next);
                        }
                    }
                }
            }
        }
    }
}
