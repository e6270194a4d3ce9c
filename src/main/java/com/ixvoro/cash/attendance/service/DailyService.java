package com.ixvoro.cash.attendance.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps a DateChangeReceiver registered for the minute tick (which only a registered receiver
 * gets), the date change and clock changes, so the daily notifications (funid 34) are fetched once
 * the server's next_time has passed. Each start checks at once.
 */
public class DailyService extends Service {
    private DateChangeReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new DateChangeReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        receiver.onReceive(this, intent);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
