/*
 * Wraps a ThreadPoolExecutor so that tasks it rejects are parked rather than lost. Each pool made
 * by create is registered by name in a static map; the first pool constructed starts one shared
 * scheduled thread that every 1.5 seconds walks that map and resubmits at most one parked task per
 * pool. Optional ThreadHooks receive the executor's beforeExecute and afterExecute calls.
 */
package com.ixvoro.cash.thread;

import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ManagedThreadPool {
    private static HashMap<String, ManagedThreadPool> pools = new
            HashMap<String, ManagedThreadPool>();
    private static final TimeUnit timeUnit = TimeUnit.SECONDS;
    private static ScheduledExecutorService monitor = null;
    private static byte[] poolLock = new byte[0];
    private static DrainTask monitorTask = null;
    private static byte[] monitorLock = new byte[0];

    private ThreadPoolExecutor executor = null;
    private String poolName;
    private Queue<Runnable> pending = null;
    private RejectedExecutionHandler rejectHandler = null;
    private Object queueLock = new Object();

    private ManagedThreadPool(int corePoolSize, int maximumPoolSize,
                              long keepAliveTime, TimeUnit unit, boolean priority,
                              ThreadHooks callback) {
        // Holds rejected tasks; queueLock orders the offer in the reject handler against the poll
        // in runNextPending.
        pending = new ConcurrentLinkedQueue<Runnable>();

        synchronized (monitorLock) {
            if (monitorTask == null) {
                monitorTask = new DrainTask();
                monitor = Executors.newSingleThreadScheduledExecutor();
                // Runs first with no delay, then every 1500 ms, on the single thread shared by
                // every pool.
                monitor.scheduleAtFixedRate(monitorTask, 0, 1500,
                        TimeUnit.MILLISECONDS);
            }
        }

        initRejectHandler();
        // The 16 bounds the linked queue but is only the starting capacity of the priority queue,
        // which grows, so threads beyond the core count start only in linked mode; priority mode
        // also needs Comparable tasks.
        BlockingQueue<Runnable> q = priority ?
                new PriorityBlockingQueue<Runnable>(16) :
                new LinkedBlockingQueue<Runnable>(16);

        if (callback == null) {
            executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
                    keepAliveTime, unit, q, rejectHandler);
        } else {
            // Example in linked mode with core 3 and max 6: tasks 1 to 3 start core threads, 4 to
            // 19 wait in the queue, 20 to 22 start extra threads, and task 23 goes to the reject
            // handler while all are busy.
            executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, q,
                    rejectHandler) {
                @Override
                protected void beforeExecute(Thread t, Runnable r) {
                    callback.beforeExecute(t, r);
                }

                @Override
                protected void afterExecute(Runnable r, Throwable t) {
                    callback.afterExecute(r, t);
                }
            };
        }
    }

    private ManagedThreadPool() {
        this(4, 4, 0L, timeUnit, false, null);
    }

    public static ManagedThreadPool create(String name, int corePoolSize,
                                           int maximumPoolSize, long keepAliveTime, TimeUnit unit, boolean priority
            , ThreadHooks callback) {
        ManagedThreadPool pool = null;
        // A failed check, such as a blank name, a negative core size or a maximum below the core
        // size, returns null, so callers must check the result. A repeated name replaces the
        // earlier entry in the registry, and only registered pools get drained.
        if (name != null && !"".equals(name.trim()) && corePoolSize >= 0
                && maximumPoolSize > 0 && maximumPoolSize >= corePoolSize
                && keepAliveTime >= 0) {
            pool = new ManagedThreadPool(corePoolSize, maximumPoolSize,
                    keepAliveTime, unit, priority, callback);
            pool.poolName = name;
            synchronized (pools) {
                pools.put(name, pool);
            }
        }

        return pool;
    }

    private void runNextPending() {
        Runnable task = null;
        synchronized (queueLock) {
            // One task per tick paces retries; a resubmission rejected again re-enters the reject
            // handler on this thread, and since synchronized locks are reentrant the task goes
            // back to the tail of pending.
            if (hasPending()) {
                task = pending.poll();
                if (task != null) {
                    execute(task);
                }
            }
        }
    }

    // Rejected tasks are kept and resubmitted later by the drain task
    private void initRejectHandler() {
        rejectHandler = new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                synchronized (queueLock) {
                    pending.offer(r);
                }
            }
        };
    }

    public boolean hasPending() {
        return !pending.isEmpty();
    }

    public void execute(Runnable t) {
        if (t != null) {
            executor.execute(t);
        }
    }


    public void allowCoreTimeout(boolean value) {
        // allowCoreThreadTimeOut(true) throws IllegalArgumentException when keepAliveTime is zero.
        if (android.os.Build.VERSION.SDK_INT > 8) {
            executor.allowCoreThreadTimeOut(value);
        }
    }

    public interface ThreadHooks {
        void beforeExecute(Thread t, Runnable r);

        void afterExecute(Runnable r, Throwable t);
    }

    // Resubmits one pending task of every registered pool per run
    private static class DrainTask implements Runnable {
        @Override
        public void run() {
            synchronized (pools) {
                // Lowers the shared monitor thread to background priority on each run.
                android.os.Process
                        .setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                for (ManagedThreadPool pool : pools.values()) {
                    pool.runNextPending();
                }
            }
        }
    }
}
