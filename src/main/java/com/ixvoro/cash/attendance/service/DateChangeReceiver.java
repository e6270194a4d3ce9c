package com.ixvoro.cash.attendance.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvoro.cash.attendance.util.AttendanceManager;
import com.ixvoro.cash.util.PreferencesHelper;
import com.ixvoro.cash.util.TimeFormatter;

/**
 * Broadcast receiver that resets the daily counters and requests attendance, throttled by the
 * server-supplied next_time.
 */
public class DateChangeReceiver extends BroadcastReceiver {
    AttendanceManager manager;

    /**
     * The counters reset on any broadcast delivered in the first minute after midnight, which the
     * minute tick and the date change both reach.
     */
    private void checkDate(Context context) {
        String currentTime = TimeFormatter.formatTime();
        if (currentTime.startsWith("00:00:")) {
            PreferencesHelper.putInt(context, "yesterday_balance", PreferencesHelper.getInt(context, "main_balance"));
            PreferencesHelper.putInt(context, "today_rate_time", 0);
            PreferencesHelper.putLong(context, "announce_server_interval", 0L);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        checkDate(context);
        String date = TimeFormatter.formatDate(TimeFormatter.currentTime());
        long current = System.currentTimeMillis();
        long lastTime = PreferencesHelper.getLong(context, "user_time");
        // next_time is in minutes. For example, 5 gives 300000 ms, and a request fires once more
        // than 299500 ms have passed since user_time.
        int millSecond = PreferencesHelper.getInt(context, "next_time") * 1000 * 60;
        if (current - lastTime > (millSecond - 500)) {
            if (manager == null) {
                manager = new AttendanceManager(context);
            }
            if (context != null && !date.equals("")) {
                // user_time is written before the request, so a failed request still waits a full
                // interval before the next attempt.
                PreferencesHelper.putLong(context, "user_time", current);
                manager.loadAttendance(context, date);
            }
        }
    }
}
