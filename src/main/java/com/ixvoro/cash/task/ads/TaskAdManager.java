package com.ixvoro.cash.task.ads;

import android.content.Context;

/**
 * Ads of the Earn tab: release drops the task rows' cached native ads when the tab goes away.
 */
public class TaskAdManager {

    private static TaskAdManager instance;
    private Context context;

    private TaskAdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static TaskAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new TaskAdManager(context);
        }
        return instance;
    }

    public void release() {
        TaskDataCache.getInstance(context).releaseAds();
    }
}
