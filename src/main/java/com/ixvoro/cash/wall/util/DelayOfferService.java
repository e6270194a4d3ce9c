package com.ixvoro.cash.wall.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by PackageMonitor after an offer app is installed; while it runs, DelayOpenAlarm checks
 * every 2 minutes for installed offers to remind the user of.
 */
public class DelayOfferService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        DelayOpenAlarm.getInstance(getApplicationContext()).registerReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DelayOpenAlarm.getInstance(getApplicationContext()).scheduleDelayOpen();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        DelayOpenAlarm.getInstance(getApplicationContext()).unregisterReceiver();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
