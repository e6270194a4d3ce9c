/*
 * Reports screen on and off changes to weakly held listeners. The first addListener registers the
 * receiver and seeds the current state from PowerManager; removeListener unregisters it once the
 * list becomes empty. Each broadcast sets screenOn and notifies every live listener under the
 * shared lock, dropping collected ones. release unregisters, clears the list and resets the
 * singleton, so the next getInstance starts fresh.
 */
package com.business.lock.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScreenMonitor {

    public interface ScreenListener {

        public void onScreenChanged(boolean screenOn);

    }

    private Context context;

    private static ScreenMonitor instance;

    /**
     * Starts false and is read from the power manager when the receiver is registered.
     */
    private boolean screenOn = false;

    /**
     * Empty array used only as the monitor around every access to listeners.
     */
    private byte[] lock = new byte[0];

    private ScreenReceiver receiver = null;

    private List<WeakListenerRef<ScreenListener>> listeners;

    private ScreenMonitor(Context context) {
        this.context = context.getApplicationContext();
        listeners = new ArrayList<WeakListenerRef<ScreenListener>>();
    }

    public static ScreenMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (ScreenMonitor.class) {
                if (instance == null) {
                    instance = new ScreenMonitor(context);
                }
            }
        }
        return instance;
    }

    /**
     * Listeners that have been collected are removed through the iterator during the same pass,
     * which avoids a concurrent modification.
     */
    private void notifyListeners(boolean screenOn) {
        synchronized (lock) {
            Iterator<WeakListenerRef<ScreenListener>> it = listeners
                    .iterator();
            while (it.hasNext()) {
                ScreenListener l = it.next().get();
                if (l != null) {
                    l.onScreenChanged(screenOn);
                } else {
                    it.remove();
                }
            }
        }
    }

    private class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any action other than ACTION_SCREEN_ON is reported as off; the filter admits only
            // the on and off actions.
            boolean screenOn = false;
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                screenOn = true;
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            }
            ScreenMonitor.this.screenOn = screenOn;
            notifyListeners(screenOn);
        }

    }

    private void registerReceiver() {
        if (receiver == null) {
            // Seeding from the power manager gives addListener a real value to report before the
            // first broadcast arrives.
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                screenOn = pm.isScreenOn();
            }
            receiver = new ScreenReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            try {
                context.registerReceiver(receiver, filter);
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

    public void release() {
        unregisterReceiver();
        listeners.clear();
        screenOn = false;
        instance = null;
    }

    public void addListener(ScreenListener listener) {
        if (listener != null) {
            synchronized (lock) {
                WeakListenerRef<ScreenListener> ref = new WeakListenerRef<ScreenListener>(
                        listener);
                // Registration comes before the immediate callback, so a new listener receives the
                // state just read from PowerManager rather than the initial false. A duplicate
                // listener changes nothing.
                if (!listeners.contains(ref)) {
                    registerReceiver();
                    listeners.add(ref);
                    listener.onScreenChanged(screenOn);
                }
            }
        }
    }

    public void removeListener(ScreenListener listener) {
        if (listener != null) {
            synchronized (lock) {
                listeners.remove(new WeakListenerRef<ScreenListener>(
                        listener));
                // A later addListener registers the receiver again. Entries whose listener was
                // collected still count here until a broadcast removes them.
                if (listeners.isEmpty()) {
                    unregisterReceiver();
                }
            }
        }
    }

}
