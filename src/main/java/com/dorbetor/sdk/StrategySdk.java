/*
 * Process-wide entry point of the SDK. getInstance builds one instance from the application
 * context, which starts AsyncDispatcher and stores install time and version code when these are
 * not yet set. loadStrategyCfg starts a new StrategyLoader per config. uploadStrategyStats packs a
 * StatsBean and the stored UTM source into a pipe-separated string for StatisticsManager.
 */
package com.dorbetor.sdk;

import android.content.Context;
import android.util.Log;

import com.mnt.stats.StatisticsManager;
import com.mnt.stats.util.StatsLogger;
import com.mnt.stats.util.StatsUtils;
import com.dorbetor.internal.thread.AsyncDispatcher;
import com.dorbetor.internal.util.Logger;
import com.dorbetor.sdk.request.StrategyLoader;

/**
 * 导流SDK的接入类，通过 getInstance方法构造并调用，load方法载入配置数据，上报方法上报统计数据。
 */
public class StrategySdk {
    private static StrategySdk instance;
    private static boolean openDebug = false;
    private Context context;

    private StrategySdk(Context c) {
        this.context = c;
        //初始化异步调度
        AsyncDispatcher.init();
        // Install time is written only while none is stored (default 0), so it keeps the time of
        // the first SDK start with empty preferences.
        if(StatsUtils.getPreferences("pref_strategy_common",context).getLong("sp_key_install_time",0)<1){
            StatsUtils.putPreference(context,"sp_key_install_time",System.currentTimeMillis());
        }
        // The version code is saved only while no positive value is stored, so it keeps the first
        // version seen rather than following upgrades.
        if(StatsUtils.getPreferences("pref_strategy_common",context).getInt("sp_key_app_previous_version",0)<=0){
            int versionCode = StatsUtils.getVersionCode(context);
            Log.i("StrategySdk","save current version:"+versionCode);
            StatsUtils.putPreference(context,"sp_key_app_previous_version",versionCode);
        }
    }

    /**
     * 通过此方法对StartegySDK进行初始化，返回实例对象。
     * @param c 全局上下文，可以为Activity上下文
     * @return 返回该类的实例
     */
    public static StrategySdk getInstance(Context c) {
        if (c == null) {
            throw new RuntimeException("Context is null");
        }
        // The unlocked check skips the lock once the instance exists, and the check inside the
        // lock stops two first callers from each building one. From then on, the Context argument
        // is only tested for null.
        if (null != instance) {
            return instance;
        }

        synchronized (StrategySdk.class) {
            if (null != instance) {
                return instance;
            }

            instance = new StrategySdk(c.getApplicationContext());

        }
        return instance;
    }

    public static boolean isOpenDebug() {
        return openDebug;
    }

    /**
     * 设置是否开启调试模式, true 表示开启
     *
     * @param openDebugMode
     */
    public static void setDebugMode(boolean openDebugMode) {
        openDebug = openDebugMode;
        Logger.setDebugMode(openDebug);
        StatsLogger.setDebugMode(openDebug);
    }

    /**
     * 根据传入的参数载入配置参数。
     */
    public void loadStrategyCfg(StrategyCfg cfg) {
        new StrategyLoader(context, cfg).start();
    }

    /**
     * 上报统计数据。
     *
     * @param bean 统计数据
     */
    public void uploadStrategyStats(StatsBean bean) {
        if(null==bean){
            Log.e("StrategySdk","StatsBean is null");
            return;
        }
        int catId=bean.getFunId();
        int groupId=bean.getGroupId();
        int planId=bean.getPlanId();
        // Holds the source saved by StrategyReceiver, or "" if no referrer with a utm_source has
        // been received.
        String utmSource=StatsUtils.getPreferences("pref_strategy_common",context).getString("sp_key_install_utm_source","");


        // Fields are joined by '|' with a trailing '|': fun id 5, group 2, plan 9 and source "foo"
        // give "5|2|9|foo|", and with no source the result is "5|2|9||".
        StringBuilder dataBuilder=new StringBuilder();
        dataBuilder.append(catId).append('|')
                .append(groupId).append("|")
                .append(planId).append('|')
                .append(utmSource).append('|')
        ;

        StatisticsManager.getInstance(context).upLoadStaticData(null,bean.getAppKey(),bean.getChannel(),77,1,dataBuilder.toString());
    }
}
