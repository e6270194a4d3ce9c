/*
 * Static entry points for running work: a lazily built pool for parallel tasks, a single
 * HandlerThread that runs posted tasks one at a time in post order, and a main-thread Handler.
 * init must run before any other method, because the executor and both handlers are created there.
 */
package com.ixvoro.cash.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.MessageQueue;

import java.util.concurrent.TimeUnit;

public class AppExecutors {
    private static LazyExecutor executor;
    private static HandlerThread thread;
    private static Handler workerHandler;
    private static Handler mainHandler;
    private static MessageQueue mainQueue;
    private static int poolSize = 1;

    public static void init() {
        // One core thread per spare processor, between 1 and 6
        poolSize = Runtime.getRuntime().availableProcessors() - 1;
        // For example 8 processors give 7, clamped to 6; 4 give 3; a single processor gives 0,
        // raised to 1.
        if (poolSize < 1) {
            poolSize = 1;
        }
        if (poolSize > 6) {
            poolSize = 6;
        }

        executor = new DefaultLazyExecutor();
        thread = new HandlerThread("gostore-single-async-thread");
        thread.start();

        workerHandler = new Handler(thread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());

        // Looper.myQueue reads the calling thread's Looper, so init has to be called on a thread
        // that has one, normally the main thread.
        mainQueue = Looper.myQueue();
    }

    public static void execute(Runnable r) {
        executor.execute(r);
    }

    public static void postToWorker(Runnable r) {
        workerHandler.post(r);
    }

    public static void postToMain(Runnable r) {
        mainHandler.post(r);
    }

    public static void postToMainDelayed(Runnable r, long delay) {
        mainHandler.postDelayed(r, delay);
    }


    private static class DefaultLazyExecutor extends LazyExecutor {
        @Override
        protected ManagedThreadPool createExecutor() {
            // poolSize is read here, on the first execute call; tasks wait in a queue of 16 before
            // threads beyond the core count, up to 6, are added, and idle threads, core ones
            // included, end after 60 seconds.
            ManagedThreadPool pool =
                    ManagedThreadPool.create("gostore_thread_pool"
                            , poolSize
                            , 6
                            , 60L
                            , TimeUnit.SECONDS
                            , false
                            , createCallback());
            pool.allowCoreTimeout(true);
            return pool;
        }
    }
}
