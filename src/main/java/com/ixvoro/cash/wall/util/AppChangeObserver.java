/*
 * Lets any number of listeners hear about package install, removal and replacement. It lazily
 * registers one BroadcastReceiver on the application context when the first listener is added. The
 * receiver forwards each matching broadcast to the singleton, which notifies every listener under
 * a shared lock.
 */
package com.ixvoro.cash.wall.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

public class AppChangeObserver {
    private Context context;
    private static AppChangeObserver instance = null;
    private AppChangedReceiver receiver;
    private List<PackageCallback> listeners = new ArrayList<PackageCallback>();
    /**
     * A zero-length array used only as the monitor that guards listeners.
     */
    private byte[] lock = new byte[0];

    private AppChangeObserver(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Not synchronized. The first call must pass a non-null context, since the constructor calls
     * getApplicationContext on it.
     */
    public static AppChangeObserver getInstance(Context context) {
        if (instance == null) {
            instance = new AppChangeObserver(context);
        }
        return instance;
    }

    /**
     * Registers at most once. The receiver field doubles as the "already registered" flag.
     */
    private void registerReceiver() {
        if (receiver == null) {
            receiver = new AppChangedReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            // Package broadcasts carry a package: URI, so without this data scheme the filter
            // would match none of them.
            filter.addDataScheme("package");
            context.registerReceiver(receiver, filter);
        }
    }

    public void addListener(PackageCallback listener) {
        if (listener == null) {
            return;
        }
        registerReceiver();
        synchronized (lock) {
            // Deduplicates by identity, so one object added twice is notified once.
            for (PackageCallback l : listeners) {
                if (l == listener) {
                    return;
                }
            }
            listeners.add(listener);
        }
    }

    public void removeListener(PackageCallback listener) {
        if (listener == null) {
            return;
        }
        synchronized (lock) {
            listeners.remove(listener);
        }
    }

    private void dispatchPackageEvent(String action, String pkgName) {
        synchronized (lock) {
            // Each action maps to exactly one callback method. Any other action is ignored.
            if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                for (PackageCallback listener : listeners) {
                    if (listener != null) {
                        listener.onPackageRemoved(pkgName);
                    }
                }
            } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
                for (PackageCallback listener : listeners) {
                    if (listener != null) {
                        listener.onPackageUpdated(pkgName);
                    }
                }
            } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                for (PackageCallback listener : listeners) {
                    if (listener != null) {
                        listener.onPackageAdded(pkgName);
                    }
                }
            }
        }
    }

    public static class AppChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before getInstance has ever run are dropped.
            if (context == null || intent == null || instance == null) {
                return;
            }
            String action = intent.getAction();
            // For a URI such as package:com.example.app, the scheme-specific part is
            // com.example.app.
            String pkgName = intent.getData().getSchemeSpecificPart();
            if (Intent.ACTION_PACKAGE_REMOVED.equals(action)
                    || Intent.ACTION_PACKAGE_REPLACED.equals(action)
                    || Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                instance.dispatchPackageEvent(action, pkgName);
            }
        }
    }
}
