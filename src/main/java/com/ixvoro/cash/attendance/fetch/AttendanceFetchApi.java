package com.ixvoro.cash.attendance.fetch;

import android.content.Context;

/**
 * Loads attendance data for a date and reports the result through the callback.
 */
public interface AttendanceFetchApi {
    void fetch(Context context,String date, AttendanceFetcher.FetchCallback callback);
}
