package com.ixvoro.cash.reward.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.ixvoro.cash.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One observer of connectivity for the whole app: a new listener hears the current state once the
 * registering code has run (as a receiver of the sticky broadcast does), then when the connection
 * comes or goes. release drops every listener.
 */
public class NetStateObserver extends BroadcastReceiver {

    private static NetStateObserver instance;
    private static final List<NetStateListener> listeners = new ArrayList<>();
    private boolean connected;

    public static synchronized NetStateObserver getInstance(Context context) {
        if (instance == null) {
            instance = new NetStateObserver();
            Context app = context.getApplicationContext();
            instance.connected = AppUtils.isNetworkConnected(app);
            app.registerReceiver(instance, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        return instance;
    }

    public void addListener(final NetStateListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener) && listeners.add(listener)) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listeners.contains(listener)) listener.onNetStateChanged(connected);
                    }
                });
            }
        }
    }

    public void removeListener(NetStateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public static void release() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean now = AppUtils.isNetworkConnected(context);
        if (connected == now) {
            return;
        }
        connected = now;
        List<NetStateListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (NetStateListener listener : copy) {
            listener.onNetStateChanged(now);
        }
    }
}
