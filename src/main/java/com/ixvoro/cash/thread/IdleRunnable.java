package com.ixvoro.cash.thread;

import android.os.MessageQueue;

final class IdleRunnable implements MessageQueue.IdleHandler {

    /**
     * Must be set before registering, or queueIdle throws NullPointerException.
     */
    Runnable runnable;

    // Runs once when the queue becomes idle, then unregisters itself
    @Override
    public boolean queueIdle() {
        runnable.run();
        return false;
    }
}
