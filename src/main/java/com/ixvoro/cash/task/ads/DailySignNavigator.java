/*
 * Opens the daily sign-in screen at a given entry, using the context the singleton first received
 * and passing the index as the "daily_detail" extra.
 */
package com.ixvoro.cash.task.ads;

import android.content.Context;
import android.content.Intent;

import com.ixvoro.cash.task.DailySignActivity;

public class DailySignNavigator {

    private static DailySignNavigator instance;
    private Context context;

    private DailySignNavigator(Context context) {
        this.context = context;
    }

    public synchronized static DailySignNavigator getInstance(Context context) {
        if (instance == null) {
            instance = new DailySignNavigator(context);
        }
        return instance;
    }

    public void openDailySign(int index) {
        try {
            if (context != null) {
                Intent intent = new Intent(context, DailySignActivity.class);
                intent.putExtra("daily_detail", index);
                // Android requires this flag to start an activity from a context that is not an
                // Activity, and the stored context may be any kind.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
