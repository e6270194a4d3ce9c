package com.fentalix.dsp.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceBinder implements ServiceConnection {
    public boolean connected;
    public final LinkedBlockingQueue<IBinder> binderQueue;

    private ServiceBinder() {
        connected = false;
        // Capacity 1: a second connect blocks in put until the first binder has been taken.
        binderQueue = new LinkedBlockingQueue<IBinder>(1);
    }

    /**
     * The byte argument is ignored.
     */
    public ServiceBinder(final byte unused) {
        this();
    }

    /**
     * When the service is bound, hands its binder to the queue so that
     * the waiting caller can take it.
     */
    @Override
    public final void onServiceConnected(final ComponentName classname,
            final IBinder obj) {
        try {
            // Blocks while the queue already holds a binder. If the thread is interrupted while
            // waiting, this binder is dropped.
            binderQueue.put(obj);
        } catch (final InterruptedException e) {
            return;
        }
    }

    @Override
    public final void onServiceDisconnected(final ComponentName name) {
    }
}
