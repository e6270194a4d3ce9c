/*
 * Calls weakly held listeners once for each ACTION_TIME_TICK broadcast, which the system sends
 * every minute. The receiver is registered when the first new listener is added. Entries are
 * removed only when notification finds their listener collected or when release clears the list,
 * which also unregisters the receiver and resets the singleton.
 */
package com.business.lock.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TimeTickMonitor {

    public interface TimeTickListener {
        public void onTick();
    }

    private Context context;

    private static TimeTickMonitor instance;

    private int tickCount;

    private byte[] lock = new byte[0];

    private TimeTickReceiver receiver = null;

    private List<WeakListenerRef<TimeTickListener>> listeners;

    private TimeTickMonitor(Context context) {
        this.context = context.getApplicationContext();
        listeners = new ArrayList<WeakListenerRef<TimeTickListener>>();
    }

    public static TimeTickMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (TimeTickMonitor.class) {
                if (instance == null) {
                    instance = new TimeTickMonitor(context);
                }
            }
        }
        return instance;
    }

    /**
     * ACTION_TIME_TICK is delivered only to receivers registered in code, so this runtime
     * registration is how ticks arrive.
     */
    private void registerReceiver() {
        if (receiver == null) {
            receiver = new TimeTickReceiver();
            try {
                context.registerReceiver(receiver, new IntentFilter(
                        Intent.ACTION_TIME_TICK));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void unregisterReceiver() {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            receiver = null;
        }
    }

    private class TimeTickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            notifyListeners();
        }

    }

    /**
     * Collected listeners are removed through the iterator in the same pass, under the lock that
     * addListener also takes.
     */
    private void notifyListeners() {
        synchronized (lock) {
            Iterator<WeakListenerRef<TimeTickListener>> it = listeners
                    .iterator();
            while (it.hasNext()) {
                TimeTickListener l = it.next().get();
                if (l != null) {
                    l.onTick();
                } else {
                    it.remove();
                }
            }
        }
    }

    public void release() {
        unregisterReceiver();
        listeners.clear();
        tickCount = 0;
        instance = null;
    }

    /**
     * A duplicate listener is ignored, and registerReceiver does nothing once a receiver exists.
     * Unlike the other monitors, a new listener gets no immediate callback.
     */
    public void addListener(TimeTickListener listener) {
        if (listener != null) {

            synchronized (lock) {
                WeakListenerRef<TimeTickListener> ref = new WeakListenerRef<TimeTickListener>(
                        listener);
                if (!listeners.contains(ref)) {
                    registerReceiver();
                    listeners.add(ref);
                }
            }
        }
    }
}
