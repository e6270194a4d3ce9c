/*
 * Drives a repeating check, about every two minutes, that turns stored delayed-open offers into
 * notifications. registerReceiver has to run first so that the action broadcast reaches
 * DelayOpenReceiver. scheduleDelayOpen then either broadcasts at once or sets an RTC_WAKEUP alarm
 * for the same action. Each time the action arrives, the receiver reads offers from
 * DelayOpenOfferStore, shows notifications for them and removes each one from the store. It then
 * saves the check time in preferences and schedules the next round, so the cycle repeats until
 * unregisterReceiver runs.
 */
package com.ixvoro.cash.wall.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixvoro.cash.common.CommonUtils;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.util.PreferencesHelper;
import com.ixvoro.cash.wall.bean.DelayOpenAppOffer;

import java.util.List;

public class DelayOpenAlarm {
    private static DelayOpenAlarm instance;
    private Context context;
    private DelayOpenReceiver receiver;
    private AlarmManager alarmManager;

    /**
     * The receiver is built once here, so registerReceiver and unregisterReceiver act on the same
     * instance.
     */
    DelayOpenAlarm(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        receiver = new DelayOpenReceiver();
    }

    /**
     * Lazy creation without locking; the Context from the first call is kept and later arguments
     * are ignored.
     */
    public static DelayOpenAlarm getInstance(Context context) {
        if (instance == null) {
            instance = new DelayOpenAlarm(context);
        }
        return instance;
    }

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.delay.open.offer");
        context.registerReceiver(receiver, filter);
    }

    /**
     * Delay example: a last check 30 s ago gives 120000 - 30000 = 90000 ms, so the alarm fires at
     * now + 90 s. A check 3 minutes ago gives 0, and the broadcast is sent straight away. A stored
     * time of 0 means no check yet and keeps the full 2 minutes.
     */
    public void scheduleDelayOpen() {

        try {
            // 距上次检查满2分钟则立即触发，否则定时触发
            long time = 2 * 60 * 1000l;
            long currentTime = System.currentTimeMillis();
            long checkTime = getLastCheckTime();
            if (checkTime != 0) {
                if (currentTime - checkTime >= 2 * 60 * 1000) {
                    time = 0;
                } else {
                    time = 2 * 60 * 1000 - (currentTime - checkTime);
                }
            }

            Intent intent = new Intent("com.delay.open.offer");
            // A zero delay skips the alarm and delivers the action directly to the registered
            // receiver.
            if (time == 0) {
                context.sendBroadcast(intent);

            } else {
                // AlarmManager.set with RTC_WAKEUP expects an absolute wall-clock time, so the
                // relative delay is turned into a timestamp here.
                time += System.currentTimeMillis();
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a new alarm
                // replaces the pending one (immutable, as API 31+ requires a mutability flag).
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner class, so it can use the outer context for PackageMonitor and call the outer
     * scheduling methods.
     */
    class DelayOpenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.logDebug("devlog", "监听到广播");

            if ("com.delay.open.offer".equals(action)) {

                List<DelayOpenAppOffer> delayOpenAppOffers = DelayOpenOfferStore.getInstance(
                        context).getOffersToShow();
                // getOffersToShow returns null only when nothing is stored; an empty list skips
                // the loop but the round still continues below.
                if (delayOpenAppOffers != null) {
                    int size = delayOpenAppOffers.size();
                    // Makes sure foreground monitoring is running whenever offers could be read.
                    PackageMonitor.getInstance(DelayOpenAlarm.this.context).restartIfStopped();

                    LogUtils.logDebug("devlog", "app安装个数" + size);
                    // getOffersToShow returns at most two offers. Index 0 gets notification id 257
                    // and index 1 gets 258, and each returned offer is removed from the store so
                    // it is not notified again.
                    for (int i = 0; i < size; i++) {
                        if (i == 0) {
                            LogUtils.logDebug("devlog", "delayOpenAppOffers.get(i).getPkgName() = "
                                    + delayOpenAppOffers.get(i).getPkgName());
                            CommonUtils
                                    .showNotification(
                                            context,
                                            257,
                                            delayOpenAppOffers.get(i).getPkgName(),
                                            "",
                                            "Lucky Money",
                                            "The more tasks you complete, the more money you will make! please click me and complete task!");
                        } else if (i == 1) {
                            CommonUtils
                                    .showNotification(
                                            context,
                                            258,
                                            delayOpenAppOffers.get(i).getPkgName(),
                                            "",
                                            "Lucky Money",
                                            "The more tasks you complete, the more money you will make! please click me and complete task!");
                        }

                        DelayOpenOfferStore.getInstance(context).removeOffer(
                                delayOpenAppOffers.get(i).getCampId());
                    }
                }
                // Runs whether or not offers were found. Saving the time before rescheduling makes
                // scheduleDelayOpen see an elapsed time near 0, so the next round is set about 2
                // minutes later instead of firing at once.
                saveCheckTime();
                scheduleDelayOpen();

            }
        }

    }

    /**
     * 返回上次检查的时间
     */
    private long getLastCheckTime() {
        // The millisecond timestamp written by saveCheckTime; scheduleDelayOpen treats 0 as never
        // checked.
        return PreferencesHelper.getLong(context, "check_time_key");
    }

    private void saveCheckTime() {
        PreferencesHelper.putLong(context, "check_time_key", System.currentTimeMillis());
    }

    /**
     * The receiver is nulled after unregistering, so a second call does nothing.
     */
    public void unregisterReceiver() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

}
