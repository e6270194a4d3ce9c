/*
 * Turns the control JSON cached in prefs under sdk_control_info into one settings object per
 * feature. loadFromPrefs picks the service section for the requested type and passes its first
 * configs entry to parse, which copies each key through a setter. The getters and the is*On checks
 * then read those values. If nothing is cached it returns null and, once more than 5 seconds have
 * passed since sdk_initialized_time, asks LockAdConfig2 to fetch the strategy again.
 */
package com.business.lock.common;

import android.content.Context;
import android.text.TextUtils;

import com.business.lock.util.LogUtils;
import com.business.lock.util.PrefsUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务参数
 */

public class SDKConfig {
    private String switchStatus;
    private String displayStyle;
    private int displayInterval;
    private int dailyDisplayLimit;
    /**
     * Stays null until parse finds a non-empty sparetime string.
     */
    private ArrayList<String> spareTime;
    private String preloadStatus;
    private ArrayList<String> preloadSpareTime;

    private String usbCharge;
    /**
     * Parsed from "noticetype"; 0 when absent.
     */
    private int noticeType;
    private String adSwitch;
    private int adShowFirst;
    private int adInterval;
    private int adMax;


    private int delayed; //延时启动广告
    private int priority = 100;//广告优先级，默认100
    private int showAppIcon;//是否显示appicon
    private int showAppIconInterval;//显示桌面icon的间隔

    /**
     * 从SP加载配置。没有配置时返回null，若距初始化已超过5秒则重新请求策略配置
     *
     * @param type 1:充电锁 2:屏锁 3:通知栏广告
     * @return 对应的配置
     */
    public static SDKConfig loadFromPrefs(int type, Context context) {
        // Only JSON errors are caught here; a stored value of another type would make the String
        // cast throw a ClassCastException past this method.
        try {
            // An absent key reads as the empty default and is handled the same as a stored empty
            // string.
            String content = (String) PrefsUtils.getValue(context, "sdk_control_info", "");
            if (TextUtils.isEmpty(content)) {  //数据存储为空
                LogUtils.log("SDKConfig", "parse SDK control info : has no control info in SP");
                // A missing init time reads as 0, so currentTimeMillis minus 0 exceeds 5000 and
                // the refetch fires.
                long initTime = (long) PrefsUtils.getValue(context, "sdk_initialized_time", 0l);
                //距初始化超过5秒仍无配置则重新请求
                if (System.currentTimeMillis() - initTime > 5000)
                    LockAdConfig2.loadStrategyConfig(context);
                return null;
            }
            JSONObject controlObj = new JSONObject(content);
            // Any type other than 1, 2 or 3 falls through to the null return.
            switch (type) {
                case 1:
                case 3: //通知栏广告与充电锁共用service_10的配置
                    //充电锁分析配置项
                    JSONObject chargeLock = controlObj.optJSONObject("service_10");
                    // optJSONObject returns null for a missing service key; a missing service or
                    // configs array yields null.
                    JSONArray chargeLockArray = chargeLock == null ? null : chargeLock.optJSONArray("configs");
                    if (chargeLockArray == null) return null;
                    // Only the first configs entry is used. For an empty array optJSONObject gives
                    // null, and parse catches the resulting exception and returns an object with
                    // field defaults.
                    return parse(chargeLockArray.optJSONObject(0));
                case 2:
                    //屏锁分析配置项
                    JSONObject screenLock = controlObj.optJSONObject("service_8");
                    JSONArray screenLockArray = screenLock == null ? null : screenLock.optJSONArray("configs");
                    if (screenLockArray == null) return null;
                    return parse(screenLockArray.optJSONObject(0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析单项配置
     */
    public static SDKConfig parse(JSONObject configObject) {
        // Fields are filled in key order. Any exception stops the filling and returns the partly
        // filled object, so the result is never null.
        SDKConfig sdkConfig = new SDKConfig();
        try {
            sdkConfig.setSwitchStatus(configObject.optString("switchstatus"));
            sdkConfig.setDisplayStyle(configObject.optString("displaystyle"));
            // optInt yields 0 and optString an empty string for a missing key, so absent numbers
            // read as 0 and absent switches as off.
            sdkConfig.setDisplayInterval(configObject.optInt("displayinterval"));
            sdkConfig.setDailyDisplayLimit(configObject.optInt("dailydisplaylimit"));
            String spareTimeString = configObject.optString("sparetime");
            if (!TextUtils.isEmpty(spareTimeString)) {
                // split drops trailing empty strings, so "a,b," gives [a, b], and the items keep
                // any surrounding spaces.
                String[] spareTimes = spareTimeString.split(",");
                ArrayList<String> spareTimeList = new ArrayList<>();
                for (String spareTime : spareTimes) {
                    spareTimeList.add(spareTime);
                }
                sdkConfig.setSpareTime(spareTimeList);
            }
            sdkConfig.setPreloadStatus(configObject.optString("preloadstatus"));
            sdkConfig.setUsbCharge(configObject.optString("usbcharge"));
            String preloadSparetimeStr = configObject.optString("preloadsparetime");
            // Split the same way as sparetime; the list stays null when the string is empty.
            if (!TextUtils.isEmpty(preloadSparetimeStr)) {
                String[] preloadSpareTimes = preloadSparetimeStr.split(",");
                ArrayList<String> preloadSareTimeList = new ArrayList<>();
                for (String preloadSpareTime : preloadSpareTimes) {
                    preloadSareTimeList.add(preloadSpareTime);
                }
                sdkConfig.setPreloadSpareTime(preloadSareTimeList);
            }
            sdkConfig.setAdSwitch(configObject.optString("ad_switch"));
            sdkConfig.setAdShowFirst(configObject.optInt("ad_show_first"));
            sdkConfig.setAdInterval(configObject.optInt("ad_interval"));
            sdkConfig.setAdMax(configObject.optInt("ad_max"));

            sdkConfig.setDelayed(configObject.optInt("delayed"));
            sdkConfig.setPriority(configObject.optInt("priority"));
            sdkConfig.setShowAppIcon(configObject.optInt("showappicon"));
            sdkConfig.setShowAppIconInterval(configObject.optInt("showappiconinterval"));
            sdkConfig.noticeType = configObject.optInt("noticetype");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdkConfig;
    }

    /**
     * 充电锁开关
     */
    public boolean isSwitchOn() {
        // Only the exact string 1 switches this on; 0, an empty string or a missing key mean off.
        return "1".equals(switchStatus);
    }


    /**
     * 获取配置的样式
     */
    public String getDisplayStyle() {
        return displayStyle;
    }

    /**
     * 获取配置的展示间隔
     */
    public int getDisplayInterval() {
        return displayInterval;
    }

    /**
     * 每日展示次数上限
     */
    public int getDailyDisplayLimit() {
        return dailyDisplayLimit;
    }

    /**
     * 获取配置的空闲时间段
     */
    public ArrayList<String> getSpareTime() {
        // Returns the stored list itself, so a caller's changes show in this object; it is null
        // when nothing was parsed.
        return spareTime;
    }


    public void setSwitchStatus(String switchStatus) {
        this.switchStatus = switchStatus;
    }

    public void setDisplayStyle(String displayStyle) {
        this.displayStyle = displayStyle;
    }

    public void setDisplayInterval(int displayInterval) {
        this.displayInterval = displayInterval;
    }

    public void setDailyDisplayLimit(int dailyDisplayLimit) {
        this.dailyDisplayLimit = dailyDisplayLimit;
    }

    public void setSpareTime(ArrayList<String> spareTime) {
        this.spareTime = spareTime;
    }

    public void setPreloadStatus(String preloadStatus) {
        this.preloadStatus = preloadStatus;
    }

    public void setPreloadSpareTime(ArrayList<String> preloadSpareTime) {
        this.preloadSpareTime = preloadSpareTime;
    }

    public void setUsbCharge(String usbCharge) {
        this.usbCharge = usbCharge;
    }

    public void setAdSwitch(String adSwitch) {
        this.adSwitch = adSwitch;
    }

    public void setAdShowFirst(int adShowFirst) {
        this.adShowFirst = adShowFirst;
    }

    public void setAdInterval(int adInterval) {
        this.adInterval = adInterval;
    }

    public void setAdMax(int adMax) {
        this.adMax = adMax;
    }

    public void setDelayed(int delayed) {
        this.delayed = delayed;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setShowAppIcon(int showAppicon) {
        this.showAppIcon = showAppicon;
    }

    public void setShowAppIconInterval(int showAappiconinterval) {
        this.showAppIconInterval = showAappiconinterval;
    }

    public String getAdSwitch() {
        return adSwitch;
    }

    public int getAdShowFirst() {
        return adShowFirst;
    }

    public int getAdInterval() {
        return adInterval;
    }

    public int getAdMax() {
        return adMax;
    }

    public ArrayList<String> getPreloadSpareTime() {
        return preloadSpareTime;
    }

    public int getNoticeType() {
        return noticeType;
    }

    /**
     * 预加载是否打开
     */
    public boolean isPreloadOn() {
        // Uses the same exact-1 rule as isSwitchOn.
        return "1".equals(preloadStatus);
    }

    public boolean isUsbCharge() {
        return "1".equals(usbCharge);
    }

    public int getDelayed() {
        return delayed;
    }

    public int getPriority() {
        return priority;
    }

    public int getShowAppIcon() {
        return showAppIcon;
    }

    public int getShowAppIconInterval() {
        return showAppIconInterval;
    }

    @Override
    public String toString() {
        // Labels switchStatus as buttonStatus and leaves out delayed, priority and both app-icon
        // fields.
        return "buttonStatus:" + switchStatus +
                "  displayStyle:" + displayStyle +
                "  displayInterval:" + displayInterval +
                "  dailyDisplayLimit:" + dailyDisplayLimit +
                "  spareTime:" + spareTime +
                "  preloadStatus:" + preloadStatus +
                "  preloadSpareTime:" + preloadSpareTime +
                "  usbCharge:" + usbCharge +
                "   noticeType:" + noticeType +
                "  adSwitch:" + adSwitch +
                "   adShowFirst:" + adShowFirst +
                "  adInterval:" + adInterval +
                "  adMax:" + adMax;
    }
}
