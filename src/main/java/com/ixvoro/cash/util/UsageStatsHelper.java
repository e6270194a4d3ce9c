package com.ixvoro.cash.util;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

/**
 * The usage-access permission (API 21+), which the wall tasks need to see which app is in front.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
public class UsageStatsHelper {

    private static UsageStatsHelper instance;

    public static synchronized UsageStatsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UsageStatsHelper();
        }
        return instance;
    }

    /** True when usage access is granted (or not needed); otherwise opens its settings and is false. */
    public boolean checkAndPromptUsageAccess(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED) {
            return true;
        }
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** Whether packageName was the last app moved to the foreground in the past minute. */
    public boolean isForeground(Context context, String packageName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return false;
        }
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        UsageEvents events = usm.queryEvents(now - 60 * 1000, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String last = null;
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                last = event.getPackageName();
            }
        }
        return packageName.equals(last);
    }
}
