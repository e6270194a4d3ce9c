/*
 * Holds the app-wide ad configuration. init starts a ConfigStarterImpl with this singleton as its
 * listener. A successful load copies links and the contact email into AppConstants statics,
 * replaces ad placement ids in AdPlacements.AdPlacement from the fb pid list, and then initialises
 * ChargeLockSDK with the lock-screen placements. For the rest of the app, getFbPid and isOpen look
 * up entries of that same list by their sp_pid key. A load error is received and leaves every
 * setting as it was.
 */
package com.ixvoro.cash.config.manager;

import android.content.Context;

import com.obrivio.BatAdConfig;
import com.ixvoro.cash.ad.luck.AdPlacements;
import com.ixvoro.cash.application.ApplicationProxy;
import com.ixvoro.cash.bean.ConfigBean;
import com.ixvoro.cash.bean.DialogBean;
import com.ixvoro.cash.bean.FBADIDSettingBean;
import com.ixvoro.cash.common.AppConstants;
import com.ixvoro.cash.config.listener.AdConfigListener;
import com.ixvoro.cash.config.starter.ConfigStarter;
import com.ixvoro.cash.config.starter.ConfigStarterImpl;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.util.PreferencesHelper;
import com.business.lock.ChargeLockSDK;
import com.business.lock.common.LockAdConfig;

import java.util.List;

public class AdConfigManager implements AdConfigListener {
    /**
     * Dialog settings from the last successful load, stored after the ad settings are applied.
     */
    private List<DialogBean> dialogSettings;

    //fb pid设置信息
    private List<FBADIDSettingBean> fbSettings;

    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static AdConfigManager instance;

    private ConfigStarter starter;

    public static AdConfigManager getInstance(){
        if (instance == null){
            instance = new AdConfigManager();
        }
        return instance;
    }

    public void init(Context context, String pkg){
        // Each init makes a new starter, so calling it again starts a fresh config load.
        starter = new ConfigStarterImpl(this);
        starter.start(context, pkg);
    }

    @Override
    public void onConfigLoaded(ConfigBean config, List<FBADIDSettingBean> fbPidConfigs, List<DialogBean> dialogConfigs) {
        applyConfig(config, fbPidConfigs);

        this.dialogSettings = dialogConfigs;
    }

    /**
     * 应用配置
     */
    private void applyConfig(ConfigBean config, List<FBADIDSettingBean> fbPidConfigs){
        //fb pid对应信息
        this.fbSettings = fbPidConfigs;
        // fbSettings is assigned first because applySettings reads it through getFbPid.
        applySettings(config);

        // Runs after applySettings so that the LockAdConfig receives the placement ids just
        // loaded.
        initAdSdk();
    }

    @Override
    public void onError(String message) {

    }

    private void initAdSdk(){
        BatAdConfig config = new BatAdConfig();
        config.setAdsNum(1);
        config.setCreatives("1200x627");

        // Placement ids are read from the AdPlacement statics at this moment; later changes to
        // those fields are not passed to the SDK here.
        LockAdConfig lockAdConfig = new LockAdConfig(AdPlacements.AdPlacement.lockerPid,AdPlacements.AdPlacement.lockPid, AdPlacements.AdPlacement.notificationPid);
        lockAdConfig.setInterstitialPlacementId(AdPlacements.AdPlacement.lockOpenPid);

        ChargeLockSDK.init(ApplicationProxy.getInstance(), AppConstants.chargeLockAppKey, config, lockAdConfig);
    }

    /**
     * 将配置设置生效
     */
    private void applySettings(ConfigBean config) {

        LogUtils.logInfo("adcfg", "appkey="+config.getApp_key());

        // Null fields become empty strings, so readers of these AppConstants fields get no null
        // from this load.
        AppConstants.fbLikeUrl = config.getFb_like_url() == null ? "" : config.getFb_like_url();
        AppConstants.fbLikeHttpUrl = config.getFb_like_http_url() == null ? "" : config.getFb_like_http_url();
        AppConstants.privacyPolicy = config.getPrivacy_policy() == null ? "" : config.getPrivacy_policy();
        AppConstants.termsOfService = config.getTerms_of_service() == null ? "" : config.getTerms_of_service();
        AppConstants.appFaq = config.getApp_faq() == null ? "" : config.getApp_faq();
        AppConstants.contactEmail = config.getContact_email() == null ? "" : config.getContact_email();
        // The email is also kept in preferences under upload_email.
        PreferencesHelper.putString(ApplicationProxy.getInstance(), "upload_email", AppConstants.contactEmail);

        // Logged before the null check below, so with no pid list both lookups print empty
        // strings.
        LogUtils.logInfo("adcfg", "锁屏广告位:" + getFbPid("lock") + "，充电锁屏广告位：" + getFbPid("locker"));

        // Without a pid list, the placement fields keep their previous values. With one, each key
        // missing from the list sets its field to an empty string, since getFbPid returns "" when
        // nothing matches.
        if (fbSettings != null) {
            //抽奖fb广告位id设置生效
            AdPlacements.AdPlacement.lotteryAdPid = getFbPid("lottery_ad");
            //幸运fb广告位id设置生效
            AdPlacements.AdPlacement.luckAdPid = getFbPid("luck_ad");
            //签到fb广告位id设置生效
            AdPlacements.AdPlacement.dailyAdPid = getFbPid("daily_ad");
            //重新链接广告fb广告位id设置生效
            AdPlacements.AdPlacement.reconnectAdPid = getFbPid("reconnect_ad");
            //结交好友fb广告位id设置生效
            AdPlacements.AdPlacement.friendAdPid = getFbPid("friend_ad");
            //收益展示fb广告位id设置生效
            AdPlacements.AdPlacement.balanceDisplayPid = getFbPid("balance_display");
            //充电锁屏fb广告位id设置生效
            AdPlacements.AdPlacement.lockerPid = getFbPid("locker");
            //邀请入口fb广告位id设置生效
            AdPlacements.AdPlacement.receiveGoldAdPid = getFbPid("tag_receive_gold_ad");
            //通知广告fb广告位id设置生效
            AdPlacements.AdPlacement.notificationPid = getFbPid("notification");
            //锁屏广告fb广告位id设置生效
            AdPlacements.AdPlacement.lockPid = getFbPid("lock");
            //首页广告fb广告位id设置生效
            AdPlacements.AdPlacement.openMainActivityPid = getFbPid("open_mainactivity");
            //MainActivity关闭广告fb广告位id设置生效
            AdPlacements.AdPlacement.closeMainActivityPid = getFbPid("close_mainactivity");
            //关闭提示广告fb广告位id设置生效
            AdPlacements.AdPlacement.closeCoinPid = getFbPid("close_coin");
            //监听卸载广告fb广告位id设置生效
            AdPlacements.AdPlacement.monitorUninstallPid = getFbPid("monitor_uninstall");
            //老虎机详情FB广告fb广告位id设置生效
            AdPlacements.AdPlacement.slotsAboutAdPid = getFbPid("slots_about_ad");
            //老虎机转盘结束后送金币广告fb广告位id设置生效
            AdPlacements.AdPlacement.slotsSendGoldPid = getFbPid("slots_send_gold");
            //锁屏全屏广告fb广告位id设置生效
            AdPlacements.AdPlacement.lockOpenPid = getFbPid("lock_open");
        }
    }

    /**
     * 根据sp记录中的类型获取对应的pid
     */
    public String getFbPid(String spPid) {
        // Linear scan; when keys are duplicated, the first entry in list order wins.
        if (fbSettings != null){
            for (FBADIDSettingBean bean: fbSettings){
                if (bean.getSp_pid().equals(spPid)){
                    return bean.getFb_pid();
                }
            }
            // A missing key and a missing list both give "". For example, getFbPid("lock") before
            // any load returns "".
            return "";
        }
        return "";
    }

    /**
     * 根据sp的key是否开启广告
     * @param spPid sp的key
     * @return 是否开启该广告
     */
    public boolean isOpen(String spPid){
        // Uses the same scan as getFbPid but the opposite default: only a matching entry whose
        // open is not 1 turns an ad off. For example, open=0 gives false, open=1 gives true, and a
        // key absent from the list gives true.
        if (fbSettings != null){
            for (FBADIDSettingBean bean: fbSettings){
                if (bean.getSp_pid().equals(spPid)){
                    return bean.getOpen() == 1;
                }
            }
            return true;
        }
        return true;
    }

}
