package com.ixvoro.cash.statistics;

import android.content.Context;

import java.util.TimeZone;

/**
 * Static getters of device and app facts for the request head and the statistics logs.
 */
public class AppInfo {

    /** The device's time zone as its offset from UTC in whole hours. */
    public static int getTimeZone(Context context) {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
    }
}
