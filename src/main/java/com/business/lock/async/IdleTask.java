/*
 * Runs runnable once at queue idle; returning false then unregisters it.
 */
package com.business.lock.async;

import android.os.MessageQueue;

final class IdleTask implements MessageQueue.IdleHandler {
    Runnable runnable;

    @Override
    public boolean queueIdle() {
        runnable.run();
        return false;
    }
}
