/*
 * A task whose run always throws NullPointerException, because it calls run on a null reference.
 */
package com.dorbetor.internal.thread;

public final class CrashRunnable implements Runnable {
    @Override
    public final void run() {
        ((Runnable) null).run();
    }
}
