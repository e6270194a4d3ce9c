/*
 * Runs Runnables either on one background HandlerThread or on the main looper, through static
 * state that init builds only once, guarded by the initialized flag. That state is a clamped
 * thread count, a worker handler, a main-thread handler and, if the calling thread has a Looper,
 * its MessageQueue. postDelayed calls init itself, so callers need not. postToMainThread only
 * creates the main handler when it is missing, so it works before init.
 */
package com.business.lock.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.MessageQueue;

import com.business.lock.util.CpuInfo;

public class AsyncScheduler {
    private static int threadCount = 1;
    private static HandlerThread workerThread;
    private static Handler workerHandler;
    private static Handler mainHandler;
    private static MessageQueue mainQueue;
    private static boolean initialized = false;
    private static ByteHolder holder;

    public static void init(){
        if(!initialized){
            // CPU count minus one, clamped to 1..6: eight cores give 7 and then 6, while one core
            // gives 0 and then 1.
            threadCount = CpuInfo.getCpuCount() - 1;
            if(threadCount < 1)
                threadCount = 1;
            if(threadCount > 6)
                threadCount = 6;
            holder = new Holder();
            workerThread = new HandlerThread("gamehall-single-async-thread");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
            mainHandler = new Handler(Looper.getMainLooper());
            mainQueue = Looper.myLooper() != null ? Looper.myQueue() : null;
            initialized = true;
        }
    }

    public static void postToMainThread(Runnable runnable) {
        if(mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        mainHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMilliSecond) {
        init();
        // All delayed tasks share the single worker thread, so they run one at a time in order of
        // due time.
        workerHandler.postDelayed(runnable, delayMilliSecond);
    }

    private static class Holder extends ByteHolder {}
}
