// Stand-in for the statistics SDK com.lucky.statistic: writes each log line to the log (nothing goes
// to the network); release drops the instance.
package com.lucky.statistic;

import android.content.Context;
import android.util.Log;

public class StatisticManager {
    private static StatisticManager instance;

    public static synchronized StatisticManager getInstance(Context context) {
        if (instance == null) {
            instance = new StatisticManager();
        }
        return instance;
    }

    public void sendLog(String log) {
        Log.i("StatisticManager", log);
    }

    public void release() {
        synchronized (StatisticManager.class) {
            instance = null;
        }
    }
}
