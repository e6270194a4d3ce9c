/*
 * Static entry point for switching threads. runAsync sets up the shared pool on first use and
 * hands tasks to DefaultExecutor, postToMain posts to a Handler on the main Looper, and runSync
 * runs a non-null task on the calling thread. init() returns at once once it has completed.
 */
package com.dorbetor.internal.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 异步调度
 */
public final class AsyncDispatcher {
    static int poolSize = 1;
    private static boolean initialized = false;
    private static Handler mainHandler;
    private static DefaultExecutor pool;
    private static HandlerThread asyncThread;

    public static void init() {
        if (initialized) {
            return;
        }
        // Core size is one less than the processor count, clamped to 1 to 6: 8 processors give 7,
        // capped to 6, and one processor gives 0, raised to 1. DefaultExecutor reads this value
        // when it first builds the pool.
        poolSize = Runtime.getRuntime().availableProcessors() - 1;
        if (poolSize <= 0) {
            poolSize = 1;
        }
        if (poolSize > 6) {
            poolSize = 6;
        }
        pool = new DefaultExecutor();
        asyncThread = new HandlerThread("gamehall-single-async-thread");
        asyncThread.start();
        new Handler(asyncThread.getLooper());

        mainHandler = new Handler(Looper.getMainLooper());
        Looper.myQueue();
        initialized = true;
    }

    public static void runAsync(Runnable runnable) {
        init();
        pool.execute(runnable);
    }

    public static void runSync(boolean flag, final Runnable runnable) {
        if (runnable == null)
            return;
        runnable.run();
    }

    public static void postToMain(Runnable runnable) {
        // postToMain does not depend on init() and creates the main-thread Handler itself when
        // needed.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
