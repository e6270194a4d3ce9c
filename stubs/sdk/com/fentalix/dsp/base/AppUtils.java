// Stand-in for the fentalix DSP SDK core (com.fentalix.dsp), which the bundled banner files call:
// the app key, the known apps, tracking requests, and (as parsed by BannerAdLoader.parseCacheConfig)
// a banner's cache config: minutes to keep it and the hours it may be cached in.
package com.fentalix.dsp.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fentalix.dsp.data.TimeRange;
import com.fentalix.dsp.request.JsonRequestTask;
import com.fentalix.dsp.util.system.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppUtils {
    private static final String PREFS = "fentalix_dsp";
    private static List<AppInfo> appInfoList = new ArrayList<AppInfo>();
    public final int cacheTime;
    public final List<TimeRange> tasks;

    public AppUtils(int cacheTime, List<TimeRange> tasks) {
        this.cacheTime = cacheTime;
        this.tasks = tasks;
    }

    public static void setAppKey(Context context, String appKey) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("appkey", appKey).apply();
    }

    public static String getAppKey(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("appkey", "");
    }

    /** The installed apps by package, each flagged when one of its processes runs. */
    public static Map getAppInfoMap(Context context) {
        Set<String> running = new HashSet<String>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                running.add(process.processName);
            }
        }
        Map<String, AppInfo> map = new HashMap<String, AppInfo>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            map.put(info.packageName, new AppInfo(info.packageName, running.contains(info.packageName)));
        }
        appInfoList = new ArrayList<AppInfo>(map.values());
        return map;
    }

    /** The apps found by the last getAppInfoMap. */
    public static List<AppInfo> getAppInfoList() {
        return appInfoList;
    }

    /** A stat or click tracking hit; the stand-in logs it and answers on the main thread (nothing
     * goes to the network). */
    public static void requestAsync(final String url, final JsonRequestTask.JsonCallback callback) {
        Log.i("dsp", "track " + url);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.handleResponse(null);
                }
            }
        });
    }
}
