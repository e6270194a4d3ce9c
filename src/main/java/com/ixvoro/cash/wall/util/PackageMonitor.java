/*
 * Watches app installs and foreground use to credit campaigns. The constructor registers a
 * receiver for ACTION_PACKAGE_ADDED and reloads pending packages from preferences. An install of a
 * package downloaded within the last 24 hours goes into pendingPackages, is recorded, credited
 * through IntegralWallManager, stored as a delayed-open offer and launched. While packages are
 * pending, a Timer runs MonitorTask every 5 seconds to look for one in the foreground. After two
 * valid ticks in a row, it may claim a bonus and then drops the package. The screen and
 * time-change receivers stop and restart that timer.
 */
package com.ixvoro.cash.wall.util;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.thread.AppExecutors;
import com.ixvoro.cash.dialog.CountdownOverlay;
import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.util.PreferencesHelper;
import com.ixvoro.cash.util.UsageStatsHelper;
import com.ixvoro.cash.wall.manager.IntegralWallManager;
import com.ixvoro.cash.wall.manager.ReconnectManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PackageMonitor {
    private static PackageMonitor instance;
    private Context context;
    private Timer timer;
    private MonitorTask monitorTask;
    
    private ActivityManager activityManager;
    private String lastOpenPackageName;
    /**
     * Accumulated foreground time in milliseconds. It rises by 5000 per valid tick and returns to
     * 0 when a tick finds no valid package or after a package is decided.
     */
    private int elapsedMillis;
    
    /**
     * Package names installed after a recorded download that are waiting for foreground use. The
     * package receiver and MonitorTask read and change it under lock.
     */
    private List<String> pendingPackages;
    /**
     * A zero-length array used only as the monitor object for the synchronized blocks.
     */
    private byte[] lock = new byte[0];

    private ScreenStateReceiver screenReceiver;
    private TimeSetReceiver timeSetReceiver;
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            String action = intent.getAction();
            Uri uri = intent.getData();
            // Package broadcasts carry a data URI of the form package:<name>, so the
            // scheme-specific part is the package name.
            String packageName = uri.getSchemeSpecificPart();

            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                LogUtils.logDebug("Obrivio",
                        "isOpenValid(packageName) = " + isOpenValid(packageName));
                // A package without a download recorded in the last 24 hours is ignored entirely:
                // it is not tracked, credited or launched.
                if (isOpenValid(packageName)) {
                    boolean first = false;
                    synchronized (lock) {
                        first = pendingPackages.isEmpty();
                        pendingPackages.add(packageName);
                    }
                    LogUtils.logDebug("Obrivio", "mTimer==null" + (timer == null));
                    LogUtils.logDebug("Obrivio", "mAACTimerTask == null" + (monitorTask == null));
                    // Monitoring starts when this is the first pending package or when the timer
                    // was stopped, for example by a screen-off event.
                    if (first || timer == null || monitorTask == null) {
                        LogUtils.logDebug("Obrivio", "start_monitor");
                        try {
                            startMonitoring();
                        } catch (Exception e) {
                            LogUtils.logDebug("Obrivio", "startMonitor_exception");
                            e.printStackTrace();
                        }
                    }

                    // Writes the PACKAGENAME marker under the package name and stores the install
                    // time; loadPackages and isInstalledAfterDownload read these back later.
                    markPackageAdded(packageName);
            LogUtils.logDebug(
                    "Obrivio", "IntegralwallManager.getInstance(mContext).getCampId(packageName)"
                            + IntegralWallManager.getInstance(context)
                            .getCampIdByAppId(packageName));
            int campId = IntegralWallManager.getInstance(context)
                    .getCampIdByAppId(packageName);
            // A campaign id of -1 means the wall manager does not know the package, so the stored
            // clicked ad is tried next; its id must parse as a decimal int.
            if (campId == -1) {
                CampaignInfo campClicked = AdClickedUtils.getInstance(context).getClickedAd(packageName);
                if (campClicked != null) {
                    campId = Integer.parseInt(campClicked.getCampId());
                    LogUtils.logDebug("Obrivio", "监听打开 campId:" + campId);
                }
            }
            // Claimed only for an install within 24 hours of the click, with a known campaign.
            if (campId != -1) {
                IntegralWallManager.getInstance(context).claimReward(
                        context, campId);
                context.sendBroadcast(new Intent("refresh_tasks"));
                GiftBoxReporter.reportGiftBoxEvent1002Type4(context, campId + "");
                long time = System.currentTimeMillis();
                DelayOpenOfferStore.getInstance(context).addOffer(
                        DelayOpenOfferStore.createOffer(campId + "", packageName, time, false));
                // The day install time is saved only when DelayOfferService is being started. That
                // sets the reference date for DelayOpenOfferStore's daily counter.
                if (!AppUtils.isServiceRunning(context, context.getPackageName(), DelayOfferService.class.getName())) {
                    LogUtils.logDebug("devlog", "启动DelayOfferService!");
                    DelayOpenOfferStore.getInstance(context).saveDayInstallTime(time);
                    context.startService(new Intent(context, DelayOfferService.class));
                }
                LogUtils.logDebug("Obrivio", "准备打开:" + packageName);
                AppUtils.launchApp(context, packageName);
                // The overlay is posted to the main thread 2000 ms after the launch request.
                AppExecutors.postToMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CountdownOverlay.show(context);
                    }
                }, 2000l);
            }
                }
            }
        }

    };

    private PackageMonitor(Context context) {
        // Keeps the application context, which lives as long as the process, rather than the
        // caller's context.
        this.context = context != null ? context.getApplicationContext() : null;
        // These are created but not scheduled here; startTimer cancels and replaces them before it
        // schedules anything.
        timer = new Timer();
        monitorTask = new MonitorTask();
        activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: data URI, so the filter must name that scheme or no
        // broadcast matches.
        packageFilter.addDataScheme("package");
        this.context.registerReceiver(packageReceiver, packageFilter);
        loadPackages();
    }
    
    private void loadPackages() {
        pendingPackages = new ArrayList<String>();
        // Rebuilds the pending list after a restart. Keys whose value is PACKAGENAME were written
        // by markPackageAdded, and only those still within 24 hours of their download are kept.
        Map<String, ?> packages = PreferencesHelper.getAll(context);
        for (String key : packages.keySet()) {
            if (PACKAGENAME.equals(packages.get(key)) && isOpenValid(key)) {
                pendingPackages.add(key);
            }
        }
        lastOpenPackageName = "";
        synchronized (lock) {
            if (!pendingPackages.isEmpty()) {
                startMonitoring();
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls create one monitor and register the package
     * receiver once.
     */
    public synchronized static PackageMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new PackageMonitor(context);
        }
        return instance;
    }

    /**
     * 开始监控时，会注册屏幕监听和时间监听，并且开启定时任务
     */
    private void startMonitoring() {
        // Each call registers the screen and time receivers again and restarts the timer with zero
        // delay.
        registerScreenReceiver();
        registerTimeReceiver();
        startTimer();        
    }

    /**
     * 停止监控时，注销时间监听，停止定时任务
     * 不注销屏幕监听，屏幕监听可以在亮屏和灭屏时开启和停止定时任务
     */
    public void stopMonitoring() {
        unregisterTimeReceiver();
        stopTimer();
    }
    
    /**
     * Returns true when it restarted. It restarts if the pending list is empty or the timer is
     * stopped; with an empty list, MonitorTask returns at once on every tick.
     */
    public boolean restartIfStopped() {
        boolean restarted = false;
        if (pendingPackages.isEmpty() || timer == null || monitorTask == null) {
            restarted = true;
            startMonitoring();            
        }
        return restarted;        
    }

    private void registerTimeReceiver() {
        if (timeSetReceiver == null) {
            timeSetReceiver = new TimeSetReceiver();
        }
        IntentFilter timeFilter = new IntentFilter();
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        context.registerReceiver(timeSetReceiver, timeFilter);
    }

    private void unregisterTimeReceiver() {
        if (timeSetReceiver != null) {
            // Nulling the field lets registerTimeReceiver create a fresh receiver next time.
            context.unregisterReceiver(timeSetReceiver);
            timeSetReceiver = null;
        }
    }
    
    private void registerScreenReceiver() {
        if (screenReceiver == null) {
            screenReceiver = new ScreenStateReceiver();
        }
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(screenReceiver, screenFilter);
    }
    
    private class ScreenStateReceiver extends BroadcastReceiver {
        private String action = null;
        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                // Screen on restarts the 5 s cycle and screen off cancels it, each handed to a
                // TaskRunner. Because stopMonitoring leaves this receiver registered, a later
                // screen-on restarts the timer again.
                new TaskRunner(new Runnable() {
                    @Override
                    public void run() {
                        startTimer();
                    }
                }).execute();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                new TaskRunner(new Runnable() {
                    @Override
                    public void run() {
                        stopTimer();
                    }
                }).execute();
            }
        }
    }
    
    private void startTimer() {
        // A cancelled TimerTask cannot be scheduled again and a cancelled Timer accepts no tasks,
        // so both are cancelled and rebuilt first. Scheduling a task that is already scheduled
        // would throw IllegalStateException.
        stopTimer();
        if (monitorTask == null) {
            monitorTask = new MonitorTask();
        }
        if (timer == null) {
            timer = new Timer();
        }
        if (timer != null && monitorTask != null) {
            // The first run is immediate. After that the timing is fixed-delay: each run is
            // scheduled 5000 ms after the previous one actually ran.
            timer.schedule(monitorTask, 0, 5000L);
        }
    }

    private void stopTimer() {
        if (monitorTask != null) {
            // This can be reached from MonitorTask itself through removePackage. Timer.cancel then
            // lets the running task finish and stops all later runs.
            monitorTask.cancel();
            monitorTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    
    private void removePackage(String pkgName) {
        // Records are cleared only for a package that was pending. Monitoring stops whenever the
        // list ends up empty, even if pkgName was not in it.
        synchronized (lock) {
            if (pendingPackages.contains(pkgName)) {
                pendingPackages.remove(pkgName);
                clearPackageRecord(pkgName);
            }
            if (pendingPackages.isEmpty()) {
                stopMonitoring();
            }
        }
    }
    
    private static final String PACKAGENAME = "packagename";

    /**
     * For a package name pkg, the keys are pkg_download and pkg_install.
     */
    private String getDownloadKey(String packageName) {
        return packageName + "_" + "download";
    }

    private String getInstallKey(String packageName) {
        return packageName + "_" + "install";
    }

    // 检查是否在下载之后安装
    private boolean isInstalledAfterDownload(String packageName) {
        // Compares elapsed times rather than timestamps. Downloaded 60 s ago and installed 20 s
        // ago gives 60000 > 20000, which is true; an install older than the download gives false,
        // and equal times also give false.
        boolean ret = true;
        long currentTimeMillis = System.currentTimeMillis();
        long downloadTime = currentTimeMillis
                - PreferencesHelper.getLong(context, getDownloadKey(packageName));
        long installTime = currentTimeMillis
                - PreferencesHelper.getLong(context, getInstallKey(packageName));
        LogUtils.logDebug("Obrivio", "download:" + downloadTime + "     install:" + installTime);
        ret = downloadTime > installTime;
        return ret;
    }

    // 检查包名是否有效
    private boolean isOpenValid(String packageName) {
        boolean ret = true;
        long currentTimeMillis = System.currentTimeMillis();
        long downloadTime = currentTimeMillis
                - PreferencesHelper.getLong(context, getDownloadKey(packageName));

        // 86400000 ms is 24 hours; a download recorded 25 hours ago gives 90000000 and fails.
        ret = downloadTime <= 86400000L;
        return ret;
    }
    

    /**
     * 包名数据及相关数据的清理
     */
    private void clearPackageRecord(String packageName) {
        // Removes all three entries written for the package: the PACKAGENAME marker keyed by the
        // name, the download time and the install time.
        PreferencesHelper.remove(context, packageName);
        PreferencesHelper.remove(context, getDownloadKey(packageName));
        PreferencesHelper.remove(context, getInstallKey(packageName));
    }
    
    /**
     * Must be called before the install broadcast arrives; without it isOpenValid rejects the
     * package.
     */
    public void recordDownload(String packageName) {
        LogUtils.logDebug("Obrivio", "packageName:" + packageName);
        PreferencesHelper.putLong(context, getDownloadKey(packageName),
                System.currentTimeMillis());
    }
    
    private void markPackageAdded(String packageName) {
        PreferencesHelper.putString(context, packageName, PACKAGENAME);
        PreferencesHelper.putLong(context, getInstallKey(packageName),
                System.currentTimeMillis());
    }

    private class TimeSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Restarting after a clock change schedules the next run from the new time instead of
            // from a point computed with the old clock.
            if (Intent.ACTION_TIME_CHANGED.equals(intent.getAction())) {
                stopTimer();
                startTimer();
            }
        }
    }
    
    /**
     * On each tick, picks the first pending package that is in the foreground; if none is, pkgName
     * stays "" and fails isOpenValid.
     */
    class MonitorTask extends TimerTask {
        @Override
        public void run() {
            if (activityManager != null) {
                String pkgName = "";
                synchronized (lock) {
                    if (pendingPackages == null || pendingPackages.isEmpty()) {
                        return;
                    }
                    // Only the first pending package found in the foreground, in list order, is
                    // handled per tick.
                    for (String packageName : pendingPackages) {
                        boolean ret = UsageStatsHelper.getInstance(context).isForeground(context,
                                packageName);
                        LogUtils.logDebug("Obrivio", "ret:" + ret + "   pkgName = " + packageName);
                        if (ret) {
                            pkgName = packageName;
                            break;
                        }
                    }
                }
                    
                LogUtils.logDebug("Obrivio", "pkgName = " + pkgName);
                LogUtils.logDebug("Obrivio",
                        "!isOpenValid(pkgName) = " + !isOpenValid(pkgName));
                LogUtils.logDebug("Obrivio",
                        "!isActivateValid(pkgName) = " + !isInstalledAfterDownload(pkgName));
                LogUtils.logDebug("Obrivio", "mLastOpenPackageName = " + lastOpenPackageName);
                // 包名无效或者安装在下载前做了无效处理
                if (!isOpenValid(pkgName)
                        || !isInstalledAfterDownload(pkgName)) {
                    // An empty or invalid name resets the counter, so the 10 s must come from
                    // consecutive valid ticks. Removing a name that is not pending changes
                    // nothing, but it still stops monitoring if the list is empty.
                    removePackage(pkgName);
                    elapsedMillis = 0;
                    lastOpenPackageName = "";
                } else {
                    // 每个周期累加5s
                    elapsedMillis += 5000L;
                    // 如果时间超过或者等于10s
                    if (elapsedMillis >= 10 * 1000) {
                        synchronized (lock) {
                            // The package may have been removed since the search above, so
                            // membership is checked again under lock. removePackage below takes
                            // lock again, which Java allows for the thread that already holds it.
                            if (pendingPackages.contains(pkgName)) {
                                CampaignInfo adClicked = AdClickedUtils
                                        .getInstance(context).getClickedAd(pkgName);
                                LogUtils.logDebug("Obrivio",
                                        "null != adClicked = " + (adClicked != null));
                                LogUtils.logDebug("Obrivio",
                                        "!adClicked.isExpired() = "
                                                + (adClicked != null && !adClicked.isExpired()));
                                // The bonus is claimed only when a clicked-ad record exists and is
                                // not expired; either way, the package is dropped from monitoring
                                // below.
                                if (adClicked != null && !adClicked.isExpired()) {
                                    LogUtils.logDebug("Obrivio", "客服端激活!");

                                    LogUtils.logDebug("Obrivio",
                                            "IntegralwallManager.getInstance(mContext).getCampId(pkgName) = "
                                                    + IntegralWallManager.getInstance(context)
                                                            .getCampIdByAppId(pkgName));
                                    int campId = IntegralWallManager.getInstance(context)
                                            .getCampIdByAppId(pkgName);
                                    if (campId == -1) {
                                        campId = Integer.parseInt(adClicked.getCampId());
                                        LogUtils.logDebug("Obrivio", "监听激活 campId:" + campId);
                                    }
                                        ReconnectManager.getInstance(context).setShouldDisplay(true); 
                                    context.sendBroadcast(new Intent("refresh_tasks"));
                                    IntegralWallManager.getInstance(context).claimBonus(
                                            context, campId);
                                    GiftBoxReporter.reportGiftBoxEvent1002Type5(context, campId
                                            + "");
                                    // Removing the delayed-open offer for this campaign keeps
                                    // DelayOpenAlarm from notifying about an app that was already
                                    // opened.
                                    DelayOpenOfferStore.getInstance(context).removeOffer(campId + "");
                                }
                                removePackage(pkgName);
                            }
                        }
                        // Reset after every 10 s decision, whether or not a bonus was claimed.
                        elapsedMillis = 0;
                        lastOpenPackageName = "";
                    }
                }
            }
        }

    }

}
