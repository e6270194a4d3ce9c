package com.ixvoro.cash.attendance.presenter;

import android.content.Context;

/**
 * Starts an attendance load. The second argument is the date string passed on to the fetcher.
 */
public interface AttendanceTrigger {
    void load(Context context, String URL);
}
