/*
 * Wraps a ThreadPoolExecutor whose overflow is parked rather than dropped:
 * QueueingRejectionHandler moves rejected work into this pool's pending queue. create registers
 * each pool by name in the static pools map. The first construction starts one scheduler that runs
 * QueueDrainer every 1500 ms, and QueueDrainer resubmits one parked task per pool on each run.
 */
package com.dorbetor.internal.thread;

import android.os.Build;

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

/**
 * 线程池
 */
public final class ThreadPool {
    private static final TimeUnit timeUnit = TimeUnit.SECONDS;
    private static ScheduledExecutorService scheduler = null;
    private static QueueDrainer drainer = null;

    Object queueLock;
    private ThreadPoolExecutor executor;
    Queue pending;
    private RejectedExecutionHandler rejectHandler;
    /**
     * Maps pool name to ThreadPool and is the set QueueDrainer walks. A second create with the
     * same name replaces the first entry, and the earlier pool's pending queue is then no longer
     * drained.
     */
    static HashMap pools = new HashMap();

    private ThreadPool() {
        this(4, 4, 0L, timeUnit, false, null);
    }

    private ThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit, boolean priorityQueue, BeforeExecuteHook beforeExecuteHook) {
        this.executor = null;
        this.pending = null;
        this.rejectHandler = null;
        this.queueLock = new Object();
        this.pending = new ConcurrentLinkedQueue();
        if (drainer == null) {
            drainer = new QueueDrainer();
            scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.scheduleAtFixedRate(drainer, 0L, 1500L, TimeUnit.MILLISECONDS);
        }
        this.rejectHandler = new QueueingRejectionHandler(this);
        // Core threads fill first, then this 16-slot queue, then extra threads, then rejection.
        // With core 3 and max 6, tasks 1 to 3 start threads, 4 to 19 wait in the queue, 20 to 22
        // start threads and the 23rd goes to pending. For PriorityBlockingQueue, 16 is only an
        // initial capacity, so that queue never fills.
        BlockingQueue workQueue = priorityQueue ? new PriorityBlockingQueue(16) : new LinkedBlockingQueue(16);
        if (beforeExecuteHook == null) {
            this.executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, workQueue, this.rejectHandler);
            return;
        }
        this.executor = new HookedThreadPoolExecutor(this, corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, workQueue, this.rejectHandler, beforeExecuteHook);
    }

    public static ThreadPool create(String poolName, int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit unit, boolean priorityQueue, BeforeExecuteHook hook) {
        // A blank name (after trim) or a core size outside 0 to 6 returns null instead of a pool;
        // core size 7, for example, gives null.
        if (("".equals(poolName.trim())) || (corePoolSize < 0) || (6 < corePoolSize) || (60L < 0L)) {
            return null;
        }

        ThreadPool pool = new ThreadPool(corePoolSize, 6, 60L, unit, false, hook);
        synchronized (pools) {
            pools.put(poolName, pool);
        }
        return pool;
    }

    public final void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        this.executor.execute(runnable);
    }

    public final void enableCoreTimeout(boolean enable) {
        // allowCoreThreadTimeOut is missing at API level 8 and below, so the call is skipped
        // there.
        if (Build.VERSION.SDK_INT <= 8) {
            return;
        }
        this.executor.allowCoreThreadTimeOut(true);
    }
}
