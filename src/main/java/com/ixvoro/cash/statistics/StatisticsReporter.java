/*
 * Builds pipe-separated statistics log records and sends them off the calling thread. Each public
 * method captures its arguments in a new thread, which lowers its own priority. The thread starts
 * the buffer with key 70 and the caller's type, then adds the shared base fields through
 * StatisticsLogFormatter. It appends its own fields, each ending in "|", and hands the buffer to
 * sendBuffer. The methods return at once and share no state, so the order of appends alone sets
 * each record's layout.
 */
package com.ixvoro.cash.statistics;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.ixvoro.cash.bean.ABTestBean;
import com.ixvoro.cash.common.AppConstants;
import com.ixvoro.cash.reward.cache.RewardDataManager;
import com.ixvoro.cash.util.PreferencesHelper;
import com.ixvoro.cash.util.TextHelper;
import com.lucky.statistic.StatisticManager;

public class StatisticsReporter {


    /**
     * Reports an event with a status; event_code must be non-null because equals is called on it
     * inside the thread.
     */
    public static void reportWithStatus(final Context context, final int type, final String gp_account,
                                        final String giftbox_uid, final String code_id, final String take_method,
                                        final int status, final String event_code) {
        // An empty or null take_method is sent as "2".
        final String s_take_method = TextUtils.isEmpty(take_method)?"2":take_method;
        Thread t = new Thread() {

            @Override
            public void run() {
                // Background priority keeps building and sending the record from competing with
                // foreground work.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                StringBuffer sb = new StringBuffer();
                StatisticsLogFormatter.appendIntPair(sb, 70, type);
                StatisticsLogFormatter.appendBaseInfo(context, sb);
                StatisticsLogFormatter.appendDeviceInfo(context, sb);
                sb.append(gp_account).append("|");
                sb.append(giftbox_uid).append("|");
                sb.append(code_id).append("|");
                sb.append(s_take_method).append("|");
                sb.append(status).append("|");
                sb.append(event_code).append("|");
                // The last field depends on event code: 1910 and 1913 add the usage-access flag on
                // API 21 and above, 2201 adds the stored enter-app time, 3017 and 3018 add the
                // stored daily-offer task type, and other codes leave it empty.
                if (event_code.equals("1910") || event_code.equals("1913")) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        sb.append(AppConstants.usageAccessMissing);
                    }
                } else if (event_code.equals("2201")) {
                    sb.append(PreferencesHelper.getLong(context,"enter_app_long_time"));
                } else if (event_code.equals("3017") || event_code.equals("3018")) {
                    sb.append(PreferencesHelper.getInt(context,"DAILY_OFFER_TASK_TYPE_ID"));
                }else{
                    sb.append("");
                }
                // Every branch reaches this separator, so all records have the same field count
                // whatever the event code.
                sb.append("|");
                sendBuffer(context, sb);
            }

            ;
        };
        t.start();
    }



    /**
     * Account and uid come before the device info here, unlike in reportWithStatus.
     */
    public static void reportWithAbTest(final Context context, final int type, final String gp_account, final String giftbox_uid) {
        Thread t = new Thread() {

            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                StringBuffer sb = new StringBuffer();
                StatisticsLogFormatter.appendIntPair(sb, 70, type);
                StatisticsLogFormatter.appendBaseInfo(context, sb);
                sb.append(gp_account).append("|");
                sb.append(giftbox_uid).append("|");
                StatisticsLogFormatter.appendDeviceInfo(context, sb);
                ABTestBean abTestBean = RewardDataManager.getInstance(context).getRewardAbTest();
                // Without a bean the field is -1; otherwise fun id and test status are joined by
                // an underscore, so 5 and 1 give "5_1".
                if (abTestBean == null) {
                    sb.append(-1);
                } else {
                    sb.append(abTestBean.getFun_id()).append("_").append(abTestBean.getTest_status());
                }
                // Closes the A/B field, then appends seven AppInfo values, each followed by "|".
                sb.append("|").append(AppInfo.getContextStatus(context)).append("|").append(AppInfo.getContextDetail(context))
                        .append("|").append(AppInfo.getBaseStatus()).append("|").append(AppInfo.getCoreStatus()).append("|").append(AppInfo.getDeviceStatus())
                        .append("|").append(AppInfo.getEnvStatus()).append("|").append(AppInfo.getFlagStatus()).append("|")
                ;
                sendBuffer(context, sb);
            }

            ;
        };
        t.start();
    }

    /**
     * No device info is added, so these records carry fewer fields than the other two kinds.
     */
    public static void reportWithExtras(final Context context, final int type, final String gp_account,
                                        final String giftbox_uid, final int fun_id, final String take_method, final String extra1,
                                        final String extra2, final int extra3) {
        // The default here is "8", not the "2" that reportWithStatus uses.
        final String take_method_new = TextUtils.isEmpty(take_method)?"8":take_method;
        Thread t = new Thread() {

            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                StringBuffer sb = new StringBuffer();
                StatisticsLogFormatter.appendIntPair(sb, 70, type);
                StatisticsLogFormatter.appendBaseInfo(context, sb);
                sb.append(gp_account).append("|").append(giftbox_uid).append("|").append(fun_id).append("|").append(take_method_new)
                        .append("|").append(extra1).append("|").append(extra2).append("|").append(extra3).append("|")
                ;


                sendBuffer(context, sb);
            }

            ;
        };
        t.start();
    }




    /**
     * Runs on the worker thread that calls it, trimming the buffer's text through TextHelper
     * before passing it to StatisticManager.
     */
    protected static void sendBuffer(Context context, StringBuffer s, Object... args) {
        StatisticManager.getInstance(context).sendLog(TextHelper.toTrimmedString(s));
    }
}
