/*
 * Watches packages the user was sent to install and claims a reconnect reward once each one is
 * judged opened. On construction the pending list is rebuilt from preference entries whose value
 * is "packagename" and whose download time is less than a day old. startMonitor adds to the list,
 * records the first non-null listener and shows a countdown overlay. A Timer runs MonitorTask
 * every 5 seconds, which either asks ReconnectManager for a matching record or polls which pending
 * app is running, depending on DeviceUtils.supportsSdk23. Claimed packages are removed, and the
 * timer stops when none remain.
 */
package com.ixvoro.cash.wall.util;

import android.app.ActivityManager;
import android.content.Context;

import com.ixvoro.cash.dialog.CountdownOverlay;
import com.ixvoro.cash.thread.AppExecutors;
import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.DeviceUtils;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.util.PreferencesHelper;
import com.ixvoro.cash.wall.manager.ReconnectManager;
import com.ixvoro.cash.wall.presenter.ReconnectPresenter;
import com.ixvoro.cash.wall.bean.ReconnectBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AppLaunchMonitor {

    private static AppLaunchMonitor instance;
    private Timer timer;
    private Context context;
    private ReconnectPresenter listener;
    private MonitorTask monitorTask;
    /**
     * Zero-length array used only as a lock for pendingPackages, which is read and changed both
     * from the caller's thread and from the Timer thread.
     */
    private byte[] lock = new byte[0];
    private ActivityManager activityManager;

    /**
     * 正在监控的包
     */
    private List<String> pendingPackages;
    /**
     * Milliseconds that the same package has been seen running on consecutive ticks; it grows by
     * 5000 per tick.
     */
    private int elapsedMillis;
    /**
     * 最后一次请求打开的包名
     */
    private String lastOpenPackage;

    private AppLaunchMonitor(Context context) {
        this.context = (context != null ? context.getApplicationContext() : null);
        timer = new Timer();
        monitorTask = new MonitorTask();
        // Reads this.context, so a null context passed to the constructor makes this line throw a
        // NullPointerException.
        activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        initPackages();
    }

    /**
     * Get all the packages need monitor
     */
    private void initPackages() {
        pendingPackages = new ArrayList<>();
        Map<String, ?> allApps = PreferencesHelper.getAll(context);
        for (String pkgName : allApps.keySet()) {
            Object timePkgName = allApps.get(pkgName);
            // packagename saved in shared preferences
            if ("packagename".equals(timePkgName)) {
                // check valid
                if (isOpenValid(pkgName)) {
                    pendingPackages.add(pkgName);
                }
            }
        }

        lastOpenPackage = "";
        // Schedules at once when saved packages are still pending, so monitoring resumes as soon
        // as the singleton is created, without a startMonitor call.
        synchronized (lock) {
            if (!pendingPackages.isEmpty()) {
                scheduleMonitor();
            }
        }
    }

    public static synchronized AppLaunchMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new AppLaunchMonitor(context);
        }
        return instance;
    }

    public void startMonitor(ReconnectPresenter listener, String packageName) {
        // Only the first non-null listener is kept. Later calls add their package but report to
        // the listener set earlier.
        if (this.listener == null) {
            this.listener = listener;
        }

        synchronized (lock) {
            if (!pendingPackages.contains(packageName)) {
                pendingPackages.add(packageName);
            }
        }
        LogUtils.logDebug("Obrivio", "start_monitor");

        try {
            // The overlay is posted to the main thread after 2 seconds, while the timer is
            // scheduled immediately.
            AppExecutors.postToMainDelayed(new Runnable() {
                @Override
                public void run() {
                    CountdownOverlay.show(context);
                }
            }, 2000L);
            // Restarts the timer, so the first check runs now and the 5-second cycle starts again
            // from this call.
            scheduleMonitor();
        } catch (Exception e) {
            LogUtils.logDebug("Obrivio", "startMonitor_exception");
            e.printStackTrace();
        }
    }

    private void scheduleMonitor() {
        // A cancelled Timer or TimerTask cannot be scheduled again, so both are thrown away and
        // recreated before each schedule.
        cancelMonitor();
        if (monitorTask == null) {
            monitorTask = new MonitorTask();
        }
        if (timer == null) {
            timer = new Timer();
        }
        if (timer != null && monitorTask != null) {
            // Delay 0 and period 5000 ms: one check right now, then one every 5 seconds on the
            // Timer thread.
            timer.schedule(monitorTask, 0, 5000);
        }
    }

    private void cancelMonitor() {
        if (monitorTask != null) {
            monitorTask.cancel();
            monitorTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void removePackage(String packageName) {
        synchronized (lock) {
            if (pendingPackages.contains(packageName)) {
                pendingPackages.remove(packageName);
            }
            // Cancelling the Timer once the list is empty ends its background thread until the
            // next startMonitor.
            if (pendingPackages.isEmpty()) {
                cancelMonitor();
            }
        }
    }

    /**
     * 判断sdk 版本是否需要走重连监控
     */
    private boolean isReconnectEnabled() {
        return DeviceUtils.supportsSdk23;
    }

    /**
     * 包名+_download 为sp文件key
     */
    private String getDownloadKey(String pkgName) {
        return pkgName + "_download";
    }

    /**
     * 包名+_install 为sp文件key
     */
    private String getInstallKey(String pkgName) {
        return pkgName + "_install";
    }

    /**
     * 检验激活有效性
     */
    private boolean isActivateExpired(String key) {
        long currentTime = System.currentTimeMillis();
        long downloadTime = PreferencesHelper.getLong(context, getDownloadKey(key));
        long installTime = PreferencesHelper.getLong(context, getInstallKey(key));
        // Both differences subtract from the same currentTime, so this is true exactly when the
        // stored install time is later than the stored download time. The result is only logged
        // below.
        return currentTime - downloadTime > currentTime - installTime;
    }

    private boolean isOpenValid(String key) {
        long downloadTime = PreferencesHelper.getLong(context, getDownloadKey(key));
        // True while at most 86400000 ms (24 hours) have passed since the stored download time.
        // For example, a download 25 hours ago gives false.
        return System.currentTimeMillis() - downloadTime > 86400000L ? false
                : true;
    }

    class MonitorTask extends TimerTask {

        @Override
        public void run() {
            if (isReconnectEnabled()) {// 6.0之上走服务端下发接口
                // ReconnectManager decides which record matches from the whole pending list; each
                // tick claims at most one package.
                ReconnectBean bean = ReconnectManager.getInstance(context).findBeanByPkgNames(pendingPackages);
                LogUtils.logDebug("reconnect", "isAboveAndroidM()");
                if (bean != null && listener != null) {
                    LogUtils.logDebug("reconnect", "reconnectBean != null" + bean.getPkg_name());
                    // A bean is only claimed once startMonitor has supplied a listener; until then
                    // the package stays pending.
                    listener.claimReconnectReward(bean.getCamp_id());
                    removePackage(bean.getPkg_name());
                }
            } else {// 6.0以下走5秒检测
                if (activityManager != null) {
                    String pkgName = null;
                    synchronized (lock) {
                        if (pendingPackages == null || pendingPackages.isEmpty()) {
                            // With nothing to watch, the tick ends without touching the counter.
                            return;
                        }
                        // Takes the first pending package that AppUtils reports as running; if
                        // several are running, list order decides which one.
                        for (String key : pendingPackages) {
                            if (AppUtils.isAppRunning(context, key)) {
                                pkgName = key;
                                break;
                            }
                        }
                    }
                    LogUtils.logDebug("reconnect", "pkgName = " + pkgName);
                    LogUtils.logDebug("reconnect",
                            "!isOpenValid(pkgName) = " + (!isOpenValid(pkgName)));
                    LogUtils.logDebug("reconnect",
                            "!isActivateValid(pkgName) = " + !isActivateExpired(pkgName));
                    LogUtils.logDebug("reconnect", "mLastOpenPackageName = " + lastOpenPackage);
                    // No pending app is running, so the task falls back to the same
                    // ReconnectManager lookup used on the other branch.
                    if (pkgName == null) {
                        ReconnectBean bean = ReconnectManager.getInstance(context).findBeanByPkgNames(pendingPackages);

                        LogUtils.logDebug("reconnect", "isAboveAndroidM()");
                        if (bean != null && listener != null) {
                            LogUtils.logDebug("reconnect", "pkgName == null_reconnectBean != null" + bean.getPkg_name());
                            listener.claimReconnectReward(bean.getCamp_id());
                            removePackage(bean.getPkg_name());
                        }
                    } else if (pkgName.equals(lastOpenPackage)) {
                        // Example: tick 1 finds A and only records it, tick 2 raises the count to
                        // 5000, and tick 3 reaches 10000 and claims. So A must be seen on three
                        // consecutive ticks, about 10 seconds.
                        elapsedMillis += 5000;
                        if (elapsedMillis >= 10000) {
                            synchronized (lock) {
                                // Checks under the lock that the package is still pending before
                                // claiming it.
                                if (pendingPackages.contains(pkgName)) {
                                    int campId = ReconnectManager.getInstance(context).getCampIdByPkgName(pkgName);
                                    LogUtils.logDebug("reconnect", "Reconnect_客服端激活!");
                                    LogUtils.logDebug("reconnect", "campId = " + campId);
                                    // When the lookup returns -1, nothing is claimed and the
                                    // package stays pending. The counter still resets below, so
                                    // the package needs three more consecutive ticks.
                                    if (campId != -1) {
                                        listener.claimReconnectReward(campId);
                                        removePackage(pkgName);
                                    }
                                }
                            }
                            elapsedMillis = 0;
                            lastOpenPackage = "";
                        }
                    } else {
                        // A different package, or a first sighting, restarts the count from zero.
                        elapsedMillis = 0;
                        lastOpenPackage = pkgName;
                    }
                }
            }
        }
    }
}
