/*
 * Holds the interstitial settings parsed from the saved control JSON, taken from the first entry
 * of service_3.configs.
 */
package com.business.lock.interstitial;

import com.business.lock.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class InterstitialConfig {

    private String adSwitch; // 开关  0：关闭，1：开启
    private int adStyle; // 展示广告样式
    private int showFirst; // 多少次解锁之后才展示全屏广告
    private int interval; // 两次显示，时间间隔
    private int maxShows; // 全屏广告最多展示的次数，每天
    private String adId; // 广告id，为空时使用插页广告的id
    private String mediaSource; // 广告来源
    private String touchType; // 点击方式

    /**
     * The opt getters turn missing numbers into 0 and missing strings into empty; if service_3,
     * configs or its first entry is absent, the exception is logged and fields keep earlier
     * values, which start as null and 0.
     */
    public void parse(String jsonString){
        LogUtils.logCharge("in4cl" + jsonString);
        try {
            // service_3是插屏的配置
            JSONObject obj = new JSONObject(jsonString).optJSONObject("service_3");
            JSONArray array = obj.optJSONArray("configs");
            JSONObject conf = array.optJSONObject(0);
            adSwitch = conf.optString("ad_switch");
            adStyle = conf.optInt("ad_style");
            showFirst = conf.optInt("ad_show_first");
            interval = conf.optInt("ad_interval");
            maxShows = conf.optInt("ad_max");
            adId = conf.optString("ad_id");
            mediaSource = conf.optString("media_source");
            touchType = conf.optString("ad_touch_tupe");
        }catch (Exception e){
            LogUtils.log("in4cl", "Exception in InterstitialForChargeLockInfo: " + e.toString());
        }
    }

    /**
     * Only the exact string 1 turns ads on; null, empty or any other value means off.
     */
    public boolean isAdSwitchOn(){
        return "1".equals(adSwitch);
    }

    public int getShowFirst() {
        return showFirst;
    }

    public int getInterval() {
        return interval;
    }

    public int getMaxShows() {
        return maxShows;
    }

    public String getAdId(){
        return adId;
    }

}
