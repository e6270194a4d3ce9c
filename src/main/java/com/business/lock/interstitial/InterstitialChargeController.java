/*
 * Hooks interstitial ads into the charge lock screen. When the charge lock starts it counts one
 * more lock opening, clears the daily counters on a new day, rereads the saved control JSON into
 * an InterstitialConfig, builds the InterstitialAd once, and loads only if the switch, warm-up,
 * interval and daily-cap rules all pass. Unlocking shows the loaded ad, and the display callback
 * updates the show count and time those rules read.
 */
package com.business.lock.interstitial;

import android.content.Context;
import android.text.TextUtils;

import com.business.lock.ChargeActivity;
import com.business.lock.util.LogUtils;
import com.business.lock.util.PrefsUtils;
import com.business.lock.util.SystemUtils;

public class InterstitialChargeController implements ChargeActivity.LockCallback {
    private String placementId;
    /**
     * Built lazily in freshConfigure and null until control JSON has been saved, which is why
     * onUnlock and onDestroy check it.
     */
    private InterstitialAd interstitialAd;
    private InterstitialConfig config;
    private Context context;

    // 插页广告的回调的设置
    InterstitialAdListener listener = new InterstitialAdListener() {

        @Override
        public void onAdClicked() {
            LogUtils.log("in4cl","onAdClicked ");
        }

        @Override
        public void onAdLoaded() {
            LogUtils.log("in4cl","onAdLoaded ");
        }

        @Override
        public void onError(String error) {
            LogUtils.log("in4cl","onError: "+error);
        }

        @Override
        public void onInterstitialDismissed() {
            LogUtils.log("in4cl","onInterstitialDismissed ");
        }

        @Override
        public void onInterstitialDisplayed() {
            LogUtils.log("in4cl","onInterstitialDisplayed ");
            // 保存相关次数
            int count = (int) PrefsUtils.getValue(context, "in4cl_show_count", 0);
            count++;
            PrefsUtils.putValue(context, "in4cl_show_count", count);
            PrefsUtils.putValue(context, "in4cl_last_showtime", System.currentTimeMillis());
        }

    };

    public InterstitialChargeController(Context context, String placementId) {
        this.placementId = placementId;
        this.context = context;
        config = new InterstitialConfig();
    }

    //刷新配置
    private void freshConfigure() {
        // Nothing is created or loaded until the control JSON exists in preferences; an empty
        // value leaves the controller idle.
        String jsonStr = (String) PrefsUtils.getValue(context,"sdk_control_info","");
        if(!TextUtils.isEmpty(jsonStr)){
            config.parse(jsonStr);
            if (interstitialAd == null) {
                // The id is fixed when the ad is first built, so a later change to ad_id does not
                // affect this controller.
                String id = TextUtils.isEmpty(config.getAdId()) ? placementId : config.getAdId();
                LogUtils.log("in4cl","interstitial placementId:" + id);
                interstitialAd = new InterstitialAd(context.getApplicationContext(), id);
                interstitialAd.setAdListener(listener);
            }
            LogUtils.log("in4cl","freshConfigure getAdSwitch: " + config.isAdSwitchOn());
            if (isAdAllowed()) {
                interstitialAd.load();
            }
        }
    }


    /**
     * Rules run in order and the first failure wins. Example: show-first 3, interval 30, max 5,
     * four openings, two shows today, last show 20 minutes ago: the interval check fails because
     * 20 minutes is under 1,800,000 ms.
     */
    private boolean isAdAllowed() {
        // 插屏广告的开关
        if (!config.isAdSwitchOn()) {
            LogUtils.log("in4cl","unlock interstitial ad AdSwitch limit");
            return false;
        }
        // 几个屏幕之后展示广告
        int lockCount = (int) PrefsUtils.getValue(context,"in4cl_lockopen_count",0);
        if (lockCount < config.getShowFirst()) {
            LogUtils.log("in4cl","unlock interstitial AdShowFirst limit");
            return false;
        }
        // 与上次显示之间的时间间隔
        long lastShow =(long) PrefsUtils.getValue(context,"in4cl_last_showtime",0L);
        long inv = config.getInterval(); // 分钟做单位
        // A last show time of 0, as after the daily reset, passes for any realistic interval.
        if (System.currentTimeMillis() - lastShow < inv*60*1000) {
            LogUtils.log("in4cl","unlock interstitial AdInterval limit");
            return false;
        }
        // 每天最多显示的次数
        int count = (int) PrefsUtils.getValue(context,"in4cl_show_count",0);
        // A config without ad_max parses as 0, which blocks every show.
        int max = config.getMaxShows();
        if (count >= max) {
            LogUtils.log("in4cl","unlock interstitial AdMax limit");
            return false;
        }
        return true;
    }


    private void resetDailyCounts() {
        long now = System.currentTimeMillis();
        long lastShow = (long) PrefsUtils.getValue(context,"in4cl_last_showtime",0L);

        // 解锁总次数保存
        int lockCount = (int) PrefsUtils.getValue(context,"in4cl_lockopen_count",0);
        // The opening count is not reset anywhere here, so the warm-up rule applies only to the
        // first openings overall, not per day.
        PrefsUtils.putValue(context, "in4cl_lockopen_count", ++lockCount);

        // 不在同一天
        if (!SystemUtils.isSameDay(now, lastShow)) {
            LogUtils.log("in4cl","间隔一天，清空次数");
            PrefsUtils.putValue(context,"in4cl_show_count",0);
            PrefsUtils.putValue(context,"in4cl_last_showtime",0L);// 重置上次显示的时间
        }
    }

    @Override
    public void initChargeLock() {
        LogUtils.log("in4cl","OnChargeActivityCreate");
        // Counting and the daily reset come before freshConfigure so isAdAllowed sees this opening
        // and today's counters.
        resetDailyCounts();
        freshConfigure();
    }

    @Override
    public void initScreenLock() {

    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public void onUnlock() {
        LogUtils.log("in4cl","OnChargeActivityLayoutOpen");
        // show() itself sends onError to the listener when nothing is loaded, e.g. when
        // isAdAllowed blocked the load.
        if (config.isAdSwitchOn() && interstitialAd != null) {
            interstitialAd.show();
        }
    }

}
