/*
 * Lists the two actions a share screen asks of its presenter: show the share link, and request the
 * day's attendance.
 */
package com.ixvoro.cash.attendance.share;

import android.content.Context;

public interface DailyShareView {
    void showShare(Context context);
    void requestAttendance(Context context, int position, int status);
}
