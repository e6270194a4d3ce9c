/*
 * Runs a subclass's doWork so that whatever it throws stays inside run(). The stack trace is
 * printed, the message is logged as an error and the Throwable goes to onTaskError, and onFinish
 * then runs on success and failure alike.
 */
package com.dorbetor.internal.task;

import com.dorbetor.internal.util.Logger;

import java.io.IOException;

/**
 * 守护任务，捕获底层任务抛出的异常。
 */
public abstract class GuardedTask implements Runnable {
    private static final String tag = GuardedTask.class.getName();

    @Override
    public final void run() {
        try {
            doWork();
        } catch (Throwable ex) {
            ex.printStackTrace();
            Logger.error(tag, ex.getMessage());
            onTaskError(ex);
        } finally {
            onFinish();
        }
    }

    protected abstract void doWork() throws IOException;

    protected abstract void onTaskError(Throwable t);

    protected abstract void onFinish();
}
