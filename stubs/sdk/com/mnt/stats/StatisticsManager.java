// Stand-in for the statistics SDK com.mnt.stats: uploads one statistics record. The stand-in
// writes it to the log (nothing goes to the network).
package com.mnt.stats;

import android.content.Context;
import android.util.Log;

public class StatisticsManager {
    private static StatisticsManager instance;

    public static synchronized StatisticsManager getInstance(Context context) {
        if (instance == null) {
            instance = new StatisticsManager();
        }
        return instance;
    }

    public void upLoadStaticData(String url, String appKey, String channel, int funId, int count, String data) {
        Log.i("StatisticsManager", appKey + "|" + channel + "|" + funId + "|" + count + "|" + data);
    }
}
