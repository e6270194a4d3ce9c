/*
 * Decides whether a charge lock (type 1), a screen lock (type 2) or a notification-bar ad (type 3)
 * may be launched, shown or preloaded, by checking a per-type SDKConfig from
 * SDKConfig.loadFromPrefs against counters and timestamps kept in preferences. The canLaunch
 * methods gate the lock itself and, on success, set chargeLockMode or screenLockMode from the
 * config's display style. recordLockShown feeds the lock counts they check. The canShow*Ad methods
 * then gate the ad inside a lock, using counts from recordAdShown and stored last-ad times.
 * loadStrategyConfig fetches new control JSON and stores it for ControlInfoParser, and the cached
 * config fields are replaced only when a method reloads them.
 */
package com.business.lock.common;

import android.content.Context;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.util.Log;

import com.business.lock.ChargeLockSDK;
import com.business.lock.ChargeLockService;
import com.business.lock.R;
import com.business.lock.util.LogUtils;
import com.business.lock.util.PrefsUtils;
import com.business.lock.util.StringUtil;
import com.business.lock.util.SystemUtils;
import com.dorbetor.sdk.StrategyCfg;
import com.dorbetor.sdk.StrategyError;
import com.dorbetor.sdk.StrategyListener;
import com.dorbetor.sdk.StrategySdk;

import java.util.ArrayList;

import org.json.JSONObject;

public class LockAdConfig2 {

    /**
     * Cached configs for types 1, 2 and 3. The canLaunch, shouldPreload and notification methods
     * reload them on every call; canShow*Ad, isPreloadAllowed and getAdPercent load them only
     * while null, so those reuse whatever was loaded last.
     */
    static SDKConfig chargeLockControl;
    static SDKConfig screenLockControl;
    static SDKConfig notificationControl;
    /**
     * Zero means no style has been chosen yet; getLockCommerceStyle fills it with 1, 2 or 3 and
     * persists it.
     */
    private static int commerceAdStyle;
    public static boolean adsEnabled = false;
    /**
     * Starts at 1 and is overwritten only when canLaunchChargeLock succeeds, so read it after that
     * call to get the current style.
     */
    private static int chargeLockMode = 1;//充电锁屏模式
    /**
     * Same role for the screen lock; set by canLaunchScreenLock on success.
     */
    private static int screenLockMode = 1;//锁屏模式


    /**
     * Returns the mode stored by the last successful canLaunchChargeLock or setChargeLockMode
     * call, or 1 if neither has run.
     */
    public static int getChargeLockMode() {
        return chargeLockMode;
    }

    public static void setChargeLockMode(int lockMode) {
        chargeLockMode = lockMode;
    }

    /**
     * Returns true, which blocks the ad, while the lock count plus one is still below
     * ad_show_first. For example, with ad_show_first 3 and a stored count of 1, the check computes
     * 1+1=2<3, so the ad is blocked; with a stored count of 2 it computes 3<3, which is false, so
     * the ad is allowed. A value of 0 turns the check off. The increment is local and nothing is
     * written back.
     */
    private static boolean checkShowFirstLimit(int ad_show_first, Context context, int type) {
        int lock_times = 0;
        // These counts are the *_ad copies that recordLockShown writes next to the main lock
        // counts. Any type other than 1 or 2 leaves the count at 0.
        if (1 == type) {
            lock_times = (int) PrefsUtils.getValue(context, "lock_times_ad", 0);
        } else if (2 == type) {
            lock_times = (int) PrefsUtils.getValue(context, "screen_lock_times_ad", 0);
        }
        if (0 != ad_show_first && ++lock_times < ad_show_first)
            return true;
        return false;
    }

    /**
     * 是否初始化sdk后就立马预加载广告，时间段判断，充电状态判断
     *
     * @param context
     * @return
     */
    public static boolean shouldPreloadChargeLockAd(Context context) {
        // isNeed is never set to true, so every path that does not return true explicitly ends
        // with false.
        boolean isNeed = false;
        try {
            // Reloads type 1 on every call and replaces the cached field that canShowChargeLockAd
            // and isPreloadAllowed later reuse.
            chargeLockControl = SDKConfig.loadFromPrefs(1, context);
            if (chargeLockControl == null) {
                LogUtils.log("ad_manager", "没有控制信息,默认不缓存、预加载");
            } else if (chargeLockControl.isPreloadOn() && chargeLockControl.isSwitchOn() && !ChargeLockSDK.isUserSwitch(context)) {
                // Each entry is an "start-end" pair of hours, inclusive at both ends, so "8-22"
                // matches hours 8 through 22. A pair whose end is before its start, such as
                // "22-6", can never match because both comparisons must hold. A null or empty list
                // allows every hour.
                ArrayList<String> times = chargeLockControl.getPreloadSpareTime();
                boolean isSpareTime = false;
                if (times != null && times.size() > 0) {
                    //时间段判断
                    int hour = SystemUtils.getHourOfDay();
                    for (int i = 0; i < times.size(); i++) {
                        String time = times.get(i);
                        if (!StringUtil.isEmpty(time)) {
                            String[] intervalS = time.split("-");//按-分割
                            // A non-numeric part, or an entry with no "-", throws here and ends in
                            // the catch block with false.
                            int startHour = Integer.valueOf(intervalS[0]);
                            int endHour = Integer.valueOf(intervalS[1]);
                            if (startHour <= hour && hour <= endHour) {
                                //都不为空，当前时间满足范围
                                isSpareTime = true;
                                break;
                            }
                        }
                    }
                } else {
                    isSpareTime = true;
                }
                LogUtils.log("ad_manager", "在预加载时间段：" + isSpareTime + " 需要充电状态：" + chargeLockControl.isUsbCharge());
                if (isSpareTime) {
                    //充电状态
                    if (!chargeLockControl.isUsbCharge()) {
                        return true;
                    } else if (ChargeLockService.getBatteryStatus() == BatteryManager.BATTERY_STATUS_CHARGING) {//仅充电的状态控制下，是充电状态
                        return true;
                    }
                }

            } else {
                LogUtils.log("ad_manager", "charge lock switch is off or dev off,not need preload");
            }
        } catch (Exception e) {
            // Any exception, including a malformed time entry, means no preload.
            e.printStackTrace();
            LogUtils.log("ad_manager", "异常情况,不需要预加载");
            return false;
        }
        return isNeed;
    }

    /**
     * flag 充电锁屏标志
     *
     * @param flag
     * @return
     */
    public static boolean canLaunchLock(Context context, int flag) {
        // Flag 1 selects the charge lock; every other value, not just 2, falls through to the
        // screen-lock checks.
        if (1 == flag) {
            return canLaunchChargeLock(context);
        } else {
            return canLaunchScreenLock(context);
        }
    }

    /**
     * Returns the mode stored by the last successful canLaunchScreenLock or setScreenLockMode
     * call, or 1 if neither has run.
     */
    public static int getScreenLockMode() {
        return screenLockMode;
    }

    public static void setScreenLockMode(int mode) {
        screenLockMode = mode;
    }

    /**
     * 发起锁屏，保存锁屏次数、锁屏时间
     */
    public static void recordLockShown(Context context, int flag) {
        // Call this each time a lock is shown. The count is copied into a second *_ad key that
        // checkShowFirstLimit reads. The timestamp is what the daily-limit day reset and the
        // canLaunch interval check compare against. Flags other than 1 or 2 store nothing.
        try {
            if (1 == flag) {
                // After checkDailyLockLimit removes this key on a new day, the read returns 0, so
                // the first lock of the day writes 1 to both keys.
                int lock_times = (int) PrefsUtils.getValue(context, "lock_times", 0);
                //1 锁屏次数增加
                lock_times++;
                PrefsUtils.putValue(context, "lock_times", lock_times);
                PrefsUtils.putValue(context, "lock_times_ad", lock_times);
                //2 保存锁屏时间
                PrefsUtils.putValue(context, "lock_time", System.currentTimeMillis());
            } else if (2 == flag) {
                int lock_times = (int) PrefsUtils.getValue(context, "screen_lock_times", 0);
                lock_times++;
                PrefsUtils.putValue(context, "screen_lock_times", lock_times);
                PrefsUtils.putValue(context, "screen_lock_times_ad", lock_times);
                PrefsUtils.putValue(context, "screen_lock_show_time", System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param interval
     * @param context
     * @param lock_type 锁屏类型 充电锁屏 or 锁屏
     * @return
     */
    private static boolean checkIntervalLimit(int interval, Context context, int lock_type) {
        // Returns true, which blocks the ad, while fewer than interval minutes have passed since
        // the last ad time. For example, with interval 30 the bound is 30*60*1000 = 1,800,000 ms,
        // and an ad shown 10 minutes ago (600,000 ms) is blocked. An interval of 0 never blocks,
        // and a key that was never stored reads as 0, so the elapsed time is the full epoch time
        // and the ad is allowed.
        long showTime = 0;
        if (1 == lock_type) {
            showTime = (long) PrefsUtils.getValue(context, "show_chargelock_ad_time", 0L);
        } else if (2 == lock_type) {
            showTime = (long) PrefsUtils.getValue(context, "show_screenlock_ad_time", 0L);
        }
        long now = System.currentTimeMillis() - showTime;
        if (now < interval * 60 * 1000)
            return true;
        return false;
    }

    /**
     * 是否初始化sdk后就立马预加载广告，时间段判断，充电状态判断
     */

    public static boolean shouldPreloadScreenLockAd(Context context) {
        // Unlike the charge-lock version, this result ignores the charging state: once the
        // switches pass, it returns whether the current hour is in a preload period.
        boolean isNeed = false;
        try {
            screenLockControl = SDKConfig.loadFromPrefs(2, context);
            if (screenLockControl == null) {
                LogUtils.log("ad_manager", "no screen lock control info ,default:not need preload ad");
                return isNeed;
            } else if (screenLockControl.isPreloadOn() && screenLockControl.isSwitchOn()
                    && !ChargeLockSDK.isScreenLockSwitch(context)) {
                ArrayList<String> times = screenLockControl.getPreloadSpareTime();
                boolean isSpareTime = false;
                if (times != null && times.size() > 0) {
                    //时间段判断
                    int hour = SystemUtils.getHourOfDay();
                    for (int i = 0; i < times.size(); i++) {
                        String s = times.get(i);
                        if (StringUtil.isEmpty(s)) {
                            continue;
                        }

                        String[] intervalS = s.split("-");//按-分割
                        int startHour = Integer.valueOf(intervalS[0]);
                        int endHour = Integer.valueOf(intervalS[1]);
                        if (startHour <= hour && hour <= endHour) {
                            //都不为空，当前时间满足范围
                            isSpareTime = true;
                            break;
                        }

                    }
                } else {
                    isSpareTime = true;
                }
                // This line is logged whether or not the hour matched; the return value carries
                // the actual result.
                LogUtils.log("ad_manager", "screen lock preload in SpareTime");
                return isSpareTime;
            } else {
                LogUtils.log("ad_manager", "screen lock preload ad switch is off or dev off");
                return isNeed;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log("ad_manager", "the wrong case,default:not preload");
            return isNeed;
        }
    }


    public static int getCommerceAdStyle() {
        return commerceAdStyle;
    }

    /**
     * Flag 1 updates the charge-lock ad count and flag 2 the screen-lock count. This class only
     * reads the last-ad time keys, so for the day check below to work the caller must store the
     * new time after this call.
     */
    public static void recordAdShown(Context context, int flag) {
        //重置计数器
        long lastShowTime = 0L;
        if (1 == flag) {
            lastShowTime = (long) PrefsUtils.getValue(context, "show_chargelock_ad_time", 0L);
        } else if (2 == flag) {
            lastShowTime = (long) PrefsUtils.getValue(context, "show_screenlock_ad_time", 0L);
        }
        // The day check runs before the increment, against the last ad time (callers store it
        // after this call). When the day differs, the earlier count is removed and the ad being
        // recorded starts a new count.
        if (!SystemUtils.isSameDay(System.currentTimeMillis(), lastShowTime)) {
            if (1 == flag) {
                PrefsUtils.removeKey(context, "charge_lock_ad_times");
            } else if (2 == flag) {
                PrefsUtils.removeKey(context, "screen_lock_ad_times");
            }
        }
        if (1 == flag) {
            int charge_lock_ad_times = (int) PrefsUtils.getValue(context, "charge_lock_ad_times", 0);
            charge_lock_ad_times++;//1 广告展示次数增加
            PrefsUtils.putValue(context, "charge_lock_ad_times", charge_lock_ad_times);
        } else if (2 == flag) {
            int screen_lock_ad_times = (int) PrefsUtils.getValue(context, "screen_lock_ad_times", 0);
            screen_lock_ad_times++;
            PrefsUtils.putValue(context, "screen_lock_ad_times", screen_lock_ad_times);
        }
    }

    /**
     * Returns true, which blocks the ad, when ad_max is nonzero and today's ad count has reached
     * it. For example, with ad_max 5 and a stored count of 5 on the same day, the ad is blocked;
     * if the last ad was yesterday the count is treated as 0, so the ad is allowed. This method
     * only reads; recordAdShown removes the old count.
     */
    private static boolean checkMaxLimit(int ad_max, Context context, int flag) {
        int show_times = 0;
        long lastShowTime = 0L;
        if (1 == flag) {
            show_times = (int) PrefsUtils.getValue(context, "charge_lock_ad_times", 0);
            lastShowTime = (long) PrefsUtils.getValue(context, "show_chargelock_ad_time", 0L);
        } else if (2 == flag) {
            show_times = (int) PrefsUtils.getValue(context, "screen_lock_ad_times", 0);
            lastShowTime = (long) PrefsUtils.getValue(context, "show_screenlock_ad_time", 0L);
        }
        // A count from an earlier day no longer counts against the cap.
        if (!SystemUtils.isSameDay(System.currentTimeMillis(), lastShowTime))
            show_times = 0;
        //广告展示次数
        if (0 != ad_max && ad_max <= show_times)
            return true;
        return false;
    }

    /**
     * 判断是否可以展示通知栏广告
     *
     * @param context
     * @return
     */
    public static boolean canShowNotificationAd(Context context) {
        // Checks run in this order: the SDK has been initialized, a type 3 config exists, its
        // switch is on, the current hour is in a spare period, enough time has passed since the
        // last notification, and the daily limit is not reached. Unlike the lock checks, a null or
        // empty period list blocks the ad here. This class never writes last_notification_time or
        // notification_times.
        LogUtils.log("NotificationAdManager", "canShowNotificationAd??????");
        //如果没有初始化sdk
        if (!(boolean) PrefsUtils.getValue(context, "sdk_initialized", false)) {
            LogUtils.log("NotificationAdManager", "has not init sdk");
            return false;
        }

        try {
            notificationControl = SDKConfig.loadFromPrefs(3, context);
            if (notificationControl == null) {
                LogUtils.log("NotificationAdManager", "no notification ad control info :default:off");
                return false;
            } else {
                LogUtils.log("NotificationAdManager", "notification control info ："
                        + notificationControl.toString());
                //通知栏广告开关关闭返回
                if (!notificationControl.isSwitchOn()) {
                    LogUtils.log("NotificationAdManager", "notification ad switch:off");
                    return false;
                }

                //判断是否在时间段内
                //全部广告分发时间段 暂时也通知栏广告时间段公用
                ArrayList<String> times = notificationControl.getSpareTime();
                boolean isSpareTime = false;
                if (times != null && times.size() > 0) {
                    //时间段判断
                    int hour = SystemUtils.getHourOfDay();
                    for (int i = 0; i < times.size(); i++) {
                        String time = times.get(i);
                        if (TextUtils.isEmpty(time)) {
                            continue;
                        }
                        String[] intervalS = time.split("-");//按-分割
                        int startHour = Integer.valueOf(intervalS[0]);
                        int endHour = Integer.valueOf(intervalS[1]);
                        if (startHour <= hour && hour <= endHour) {
                            //都不为空，当前时间满足范围
                            isSpareTime = true;
                            break;
                        }
                    }
                }
                if (!isSpareTime) {
                    LogUtils.log("NotificationAdManager", "notification ad not in spareTime");
                    return false;
                }

                //时间间隔控制
                int displayInterval = notificationControl.getDisplayInterval();
                long lastShowTime = (long) PrefsUtils.getValue(context,
                        "last_notification_time", 0L);
                // The interval is compared with the raw difference in milliseconds, with no
                // scaling. An interval of 0 blocks the ad, while in the canLaunch methods 0 lets
                // the lock through.
                boolean timeGoneOn = System.currentTimeMillis() - lastShowTime > displayInterval;
                if (displayInterval != 0 && timeGoneOn) {
                    //控制到达，进行 每日展示次数控制

                    int dailyDisplaylimit = notificationControl.getDailyDisplayLimit();
                    // A daily limit of 0 makes checkNotificationDailyLimit return true, so the ad
                    // is blocked.
                    if (!checkNotificationDailyLimit(context, dailyDisplaylimit)) {
                        LogUtils.log("NotificationAdManager", "can show notification ad");
                        return true;//返回true，可以展示广告
                    } else {
                        LogUtils.log("NotificationAdManager", "notification ad more than " +
                                "number in a single day");
                        return false;
                    }
                } else {
                    LogUtils.log("NotificationAdManager", "notification ad time interval control");
                    return false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log("NotificationAdManager", "the wrong case,default:not show notification ad");
            return false;
        }
    }

    /**
     * 获取通知栏广告位数量
     *
     * @param context
     * @return
     */
    public static int getNotificationAdQuota(Context context) {
        // Returns the notice type from a fresh type 3 load, or 0 when there is no config or
        // loading throws.
        try {
            notificationControl = SDKConfig.loadFromPrefs(3, context);
            if (notificationControl != null) {
                return notificationControl.getNoticeType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 在没有获取到控制策略时进行，如果没有控制信息，默认允许预加载广告
     *
     * @param flag
     * @return
     */
    public static boolean isPreloadAllowed(Context context, int flag) {
        // For types 1 and 2 preloading is allowed when there is no config or its priority is
        // exactly 1. Every other flag is always allowed. A config load that returns null leaves
        // the cache null, so the next call tries again.
        boolean isAllow = false;
        if (1 == flag) {
            if (chargeLockControl == null) {
                chargeLockControl = SDKConfig.loadFromPrefs(1, context);
            }
            if (chargeLockControl == null || chargeLockControl.getPriority() == 1) {
                //优先级为1时允许预加载 否则不允许预加载
                isAllow = true;
            }
            return isAllow;
        } else {
            if (2 == flag) {
                if (screenLockControl == null) {
                    screenLockControl = SDKConfig.loadFromPrefs(2, context);
                }
                if (screenLockControl == null || screenLockControl.getPriority() == 1) {
                    //优先级为1时允许预加载 否则不允许预加载
                    isAllow = true;
                }
            } else {
                //其他类型照常处理
                isAllow = true;
            }
        }
        return isAllow;
    }

    public static void loadStrategyConfig(final Context context) {
        // The key is read from a separate preferences file and defaults to an empty string when it
        // was never stored.
        final String appKey = (String) PrefsUtils.getValue(context, "obrivio_api_param_appkey", "",
                "sharedpreferences_obrivio_settings");

        StrategyCfg cfg = new StrategyCfg(appKey, new StrategyListener() {

            @Override
            public void onStrategySuccess(JSONObject data) {
                // A null result is ignored, so the previously stored control info stays in place.
                if (null != data) {
                    LogUtils.log("SDKConfig", "onStrategySuccess: " + data.toString());

                    // The JSON must be stored before parse runs, because ControlInfoParser.parse
                    // is given only the context. The cached config fields in this class are not
                    // cleared here.
                    PrefsUtils.putValue(context, "sdk_control_info", data.toString());
                    ControlInfoParser.parse(context);
                }
            }

            @Override
            public void onStrategyError(StrategyError error) {
                // Errors are only logged; the stored control info and the cached configs stay as
                // they were.
                Log.i("SDKConfig", "onStrategyError: " + error.getErrorMessage());
            }

        }).setEntranceId(1) // 设置默认场景
                .setFunIds("8", "10", "3")
                .setOpenedStats(true); // 设置开启数据统计
        StrategySdk.getInstance(context).loadStrategyCfg(cfg);
        LogUtils.log("SDKConfig", "onStrategyUpdate: ");
    }

    /**
     * 每日展示控制
     *
     * @param context
     * @param daily_limit
     * @return
     */
    private static boolean checkDailyLockLimit(Context context, int daily_limit) {
        // Returns true when today's lock count has reached daily_limit. A limit of 0 means no
        // limit. For example, with a limit of 3 and 3 locks recorded today, 3<3 is false, so the
        // result is true and the lock is blocked. An exception gives false and does not block.
        if (daily_limit == 0) {
            return false;
        }
        try {
            long lock_time = (long) PrefsUtils.getValue(context, "lock_time", 0L);
            int lock_times = (int) PrefsUtils.getValue(context, "lock_times", 0);

            // lock_time is written by recordLockShown. On a new day only the count key is removed;
            // the next recordLockShown then starts again from 1.
            if (!SystemUtils.isSameDay(System.currentTimeMillis(), lock_time)) {
                //隔了一天清空锁屏次数
                lock_times = 0;
                PrefsUtils.removeKey(context, "lock_times");
                LogUtils.log("ChargeLockConfig", "间隔一天，清空锁屏次数");
            }

            if (lock_times < daily_limit) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Picks a style once and keeps it in both the static field and preferences, so later calls and
     * later process starts get the same value.
     */
    public static int getLockCommerceStyle(Context context) {
        if (commerceAdStyle == 0) {
            commerceAdStyle = (int) PrefsUtils.getValue(context, "lock_commerce_ad_style", 0);
        }

        if (commerceAdStyle == 0) {
            // Math.random()*3 lies in [0,3), so the cast gives 0, 1 or 2, and adding 1 gives a
            // style from 1 to 3. It is never 0, so no new draw happens later.
            int style = (int) (Math.random() * 3) + 1;
            commerceAdStyle = style;
            PrefsUtils.putValue(context, "lock_commerce_ad_style", commerceAdStyle);
        }
        return commerceAdStyle;
    }

    /**
     * Same rule as checkDailyLockLimit, but using the screen-lock count and show-time keys that
     * recordLockShown writes for flag 2.
     */
    private static boolean checkScreenLockDailyLimit(Context context, int daily_limit) {
        if (daily_limit == 0) {
            return false;
        }
        try {
            long lock_time = (long) PrefsUtils.getValue(context, "screen_lock_show_time", 0L);
            int lock_times = (int) PrefsUtils.getValue(context, "screen_lock_times", 0);

            if (!SystemUtils.isSameDay(System.currentTimeMillis(), lock_time)) {
                //隔了一天清空锁屏次数
                lock_times = 0;
                PrefsUtils.removeKey(context, "screen_lock_times");
                LogUtils.log("ChargeLockConfig", "interval one day，remove screen lock times");
            }

            if (lock_times < daily_limit) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Maps the persisted style to one of three layouts. Any stored value outside 1 to 3 keeps the
     * style 1 layout.
     */
    public static int getLockLayout(Context context) {

        int lockStyle = getLockCommerceStyle(context);
        int layoutId = R.layout.lock_style_1_layout;//默认为第一种风格

        switch (lockStyle) {
            case 1:
                layoutId = R.layout.lock_style_1_layout;
                break;
            case 2:
                layoutId = R.layout.lock_style_2_layout;
                break;
            case 3:
                layoutId = R.layout.lock_style_3_layout;
                break;
        }
        return layoutId;
    }

    /**
     * 通知栏广告每日展示控制
     *
     * @param context
     * @param daily_limit
     * @return
     */
    private static boolean checkNotificationDailyLimit(Context context, int daily_limit) {
        // The opposite default to the lock daily checks: here a limit of 0 counts as already
        // exceeded, so notification ads stay off. An exception returns false, which allows the ad.
        if (daily_limit == 0) {
            //没有设置最大展示数时按超出次数处理
            return true;
        }
        try {
            long lastTime = (long) PrefsUtils.getValue(context,"last_notification_time", 0L);
            int showTime = (int)PrefsUtils.getValue(context,"notification_times", 0);
            //如果跨了一天则清空缓存
            if (!SystemUtils.isSameDay(System.currentTimeMillis(), lastTime)) {
                showTime = 0;
                PrefsUtils.removeKey(context,"notification_times");
                LogUtils.log("ChargeLockConfig", "interval one day，remove notification ad times");
            }
            //已展示次数小于最大展示次数，返回false
            if (showTime < daily_limit) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 充电锁屏广告展示条件判断
     *
     * @param context
     * @return
     */
    public static boolean canShowChargeLockAd(Context context) {
        // Applies the ad rules in order: ad switch equal to "1", first-locks threshold, minutes
        // since the last ad, and the daily ad cap. The first one that fails returns false. Because
        // the config is loaded only while null, the values are those from the last load.
        try {
            if (chargeLockControl == null) {
                chargeLockControl = SDKConfig.loadFromPrefs(1, context);
            }
            if (chargeLockControl == null) {
                LogUtils.log("SDKConfig", "get chargelock control info failed ,can not show ad");
                return false;
            }

            //ad_switch
            if (!("1".equals(chargeLockControl.getAdSwitch()))) {
                LogUtils.log("SDKConfig", "ad_switch limit");
                return false;
            }

            //ad_show_first
            if (checkShowFirstLimit(chargeLockControl.getAdShowFirst(), context, 1)) {
                LogUtils.log("SDKConfig", "ad_show_first limit");
                return false;
            }

            //ad_interval
            if (checkIntervalLimit(chargeLockControl.getAdInterval(), context, 1)) {
                LogUtils.log("SDKConfig", "ad_interval limit");
                return false;
            }

            //ad_max
            if (checkMaxLimit(chargeLockControl.getAdMax(), context, 1)) {
                LogUtils.log("SDKConfig", "ad_max limit");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log("SDKConfig", "unknown error ad limit");
            return false;
        }
        LogUtils.log("SDKConfig", "can show chargelock ad");
        return true;
    }

    /**
     * 锁屏广告展示条件判断
     *
     * @param context
     * @return
     */
    public static boolean canShowScreenLockAd(Context context) {
        // The same four ad rules as canShowChargeLockAd, applied to the type 2 config and the
        // screen-lock keys.
        try {
            if (screenLockControl == null) {
                screenLockControl = SDKConfig.loadFromPrefs(2, context);
            }
            if (screenLockControl == null) {
                LogUtils.log("SDKConfig", "get chargelock control info failed ,can not show ad");
                return false;
            }

            //ad_switch
            if (!"1".equals(screenLockControl.getAdSwitch())) {
                LogUtils.log("SDKConfig", "ad_switch limit");
                return false;
            }

            //ad_show_first
            if (checkShowFirstLimit(screenLockControl.getAdShowFirst(), context, 2)) {
                LogUtils.log("SDKConfig", "ad_show_first limit");
                return false;
            }

            //ad_interval
            if (checkIntervalLimit(screenLockControl.getAdInterval(), context, 2)) {
                LogUtils.log("SDKConfig", "ad_interval limit");
                return false;
            }

            //ad_max
            if (checkMaxLimit(screenLockControl.getAdMax(), context, 2)) {
                LogUtils.log("SDKConfig", "ad_max limit");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log("SDKConfig", "unknown error ad limit");
            return false;
        }
        LogUtils.log("SDKConfig", "can show screenlock ad");
        return true;
    }

    /**
     * Returns the show-app-icon value from the type 1 config, or 100 when there is no config.
     * Unlike the other loaders it has no try/catch, so any exception from loading reaches the
     * caller.
     */
    public static int getAdPercent(Context context) {
        if (chargeLockControl == null) {
            chargeLockControl = SDKConfig.loadFromPrefs(1, context);
        }
        if (chargeLockControl == null) {
            return 100;
        }
        return chargeLockControl.getShowAppIcon();
    }

    /**
     * 是否允许发起充电锁屏
     * @param context
     * @return
     */
    private static boolean canLaunchChargeLock(Context context) {
        // Checks in order: config present, the user switch with automatic re-enable, the config
        // switch, the delay since initialization, the spare hours, the interval since the last
        // lock, and the daily limit. If all pass, it stores the display style as chargeLockMode
        // and returns true. Any exception returns false.
        try {
            chargeLockControl = SDKConfig.loadFromPrefs(1, context);

            if (chargeLockControl == null) {
                LogUtils.logCharge("no control info,default :off");
                return false;
            }

            if (ChargeLockSDK.isUserSwitch(context)) {
                LogUtils.logCharge("dev switch:off");
                // A missing turn-off time defaults to now, so the elapsed time is about 0 and the
                // lock stays off.
                long userOffTime = (long) PrefsUtils.getValue(context, "user_manual_turn_off_charge_lock_time", System.currentTimeMillis());
                long now = System.currentTimeMillis();
                // The re-enable interval is in hours. For example, 24 gives 24*60*60*1000 =
                // 86,400,000 ms. The switch is cleared before the remaining checks, so the
                // re-enable stays in place even if a later check fails. An interval of 0 or less
                // never re-enables.
                if (chargeLockControl.getShowAppIconInterval() > 0 && now - userOffTime > chargeLockControl.getShowAppIconInterval() * 60 * 60 * 1000) {
                    LogUtils.logCharge("interval >" + chargeLockControl.getShowAppIconInterval() + " open chargelock again");
                    ChargeLockSDK.setUserSwitch(context, false);
                } else {
                    return false;
                }
            }
            if (!chargeLockControl.isSwitchOn()) {
                LogUtils.logCharge("chargelock switch:off");
                return false;
            }

            long sdkInitedTime = (long) PrefsUtils.getValue(context, "sdk_initialized_time", 0L);
            long time = System.currentTimeMillis() - sdkInitedTime;
            // The delay is in minutes counted from the stored initialization time. For example, a
            // delay of 30 needs 1,800,000 ms. A missing init time reads as 0, so the check passes.
            if (time < chargeLockControl.getDelayed() * 60 * 1000) {
                LogUtils.logCharge("chargelock delayed limit");
                return false;
            }

            //判断是否在时间段内
            ArrayList<String> times = chargeLockControl.getSpareTime();
            boolean isSpareTime = false;
            if (times != null && times.size() > 0) {
                //时间段判断
                int hour = SystemUtils.getHourOfDay();
                for (int i = 0; i < times.size(); i++) {
                    String s = times.get(i);
                    if (TextUtils.isEmpty(s)) {
                        continue;
                    }
                    String[] intervalS = s.split("-");//按-分割
                    int startHour = Integer.valueOf(intervalS[0]);
                    int endHour = Integer.valueOf(intervalS[1]);
                    if (startHour <= hour && hour <= endHour) {
                        //都不为空，当前时间满足范围
                        isSpareTime = true;
                        break;
                    }
                }
            } else {
                //允许发起充电锁屏
                isSpareTime = true;
            }

            if (!isSpareTime) {
                LogUtils.logCharge("no in space time");
                return false;
            }

            //间隔控制
            int interval = chargeLockControl.getDisplayInterval();
            long lastLockTime = (long) PrefsUtils.getValue(context, "lock_time", 0L);
            // The display interval is compared with the raw millisecond difference since the last
            // recorded lock, with no scaling, and 0 always passes.
            boolean timeGoneOn = System.currentTimeMillis() - lastLockTime > interval;

            if (interval == 0 || timeGoneOn) {
                //控制到达，进行 每日展示次数控制
                int dailyDisplaylimit = chargeLockControl.getDailyDisplayLimit();
                if (!checkDailyLockLimit(context, dailyDisplaylimit)) {

                    LogUtils.logCharge("can canLauncher chargelock");
                    //锁屏展示样式
                    String displayStyle = chargeLockControl.getDisplayStyle();
                    if(TextUtils.isEmpty(displayStyle)){
                        chargeLockMode = 1;
                    } else {
                        // A non-numeric style throws here, so the catch returns false and
                        // chargeLockMode keeps its previous value.
                        chargeLockMode = Integer.valueOf(displayStyle);
                    }
                    return true;//返回true，可以发起充电锁屏
                } else {
                    LogUtils.logCharge("more than daily limit");
                    return false;
                }
            } else {
                LogUtils.logCharge("interval limit");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logCharge("unknown error off");
            return false;
        }
    }

    /**
     * 是否发起锁屏
     * @return
     */
    private static boolean canLaunchScreenLock(Context context) {
        // Runs the same sequence as canLaunchChargeLock using the type 2 config and the
        // screen-lock keys. The difference is in the catch: any exception, such as a malformed
        // time entry or a non-numeric style, returns true instead of false.
        try {
            screenLockControl = SDKConfig.loadFromPrefs(2, context);

            if (screenLockControl == null) {
                LogUtils.logCharge("no screen control info :default:close");
                return false;
            }

            if (ChargeLockSDK.isScreenLockSwitch(context)) {
                LogUtils.logCharge("developer switch state is off,can not launcher ScreenLock");
                //开关关闭 ，判断满足自动打开间隔没
                long userOffTime = (long) PrefsUtils.getValue(context,
                        "user_manual_turn_off_screen_lock_time", System.currentTimeMillis());
                long now = System.currentTimeMillis();
                long changeTime = now - userOffTime;
                if (screenLockControl.getShowAppIconInterval() > 0 && changeTime > screenLockControl
                        .getShowAppIconInterval() * 60 * 60 * 1000) {
                    LogUtils.logCharge("interval >" + screenLockControl.getShowAppIconInterval() + " open ScreenLock again");
                    ChargeLockSDK.setScreenLockSwitch(context, false);//打开开关
                } else {
                    return false;
                }
            }
            LogUtils.logCharge(screenLockControl.toString());

            if (!screenLockControl.isSwitchOn()) {
                LogUtils.logCharge("screen lock switch state:  false");
                return false;
            }
            long sdkInitedTime = (long) PrefsUtils.getValue(context, "sdk_initialized_time", 0L);
            long time = System.currentTimeMillis() - sdkInitedTime;
            //延时间隔，初始化后过一段时间进行锁屏
            if (time < screenLockControl.getDelayed() * 60 * 1000) {
                LogUtils.logCharge("screen lock delayed limit");
                return false;
            }

            //判断是否在时间段内
            ArrayList<String> times = screenLockControl.getSpareTime();
            boolean isSpareTime = false;
            if (times != null && times.size() > 0) {
                //时间段判断
                int hour = SystemUtils.getHourOfDay();
                for (int i = 0; i < times.size(); i++) {
                    String s = times.get(i);
                    if (TextUtils.isEmpty(s)) {
                        continue;
                    }
                    String[] intervalS = s.split("-");//按-分割
                    int startHour = Integer.valueOf(intervalS[0]);
                    int endHour = Integer.valueOf(intervalS[1]);

                    if (startHour <= hour && hour <= endHour) {
                        //都不为空，当前时间满足范围
                        isSpareTime = true;
                        break;
                    }
                }
            } else {
                isSpareTime = true;
            }
            if (!isSpareTime) {
                LogUtils.logCharge("not in spareTime");
                return false;
            }

            //间隔控制
            int interval = screenLockControl.getDisplayInterval();
            long lastLockTime = (long) PrefsUtils.getValue(context,
                    "screen_lock_show_time", 0L);
            // screen_lock_show_time is stored by recordLockShown with flag 2, and the display
            // interval is compared with it in raw milliseconds.
            boolean timeGoneOn = System.currentTimeMillis() - lastLockTime > interval;

            if (interval == 0 || timeGoneOn) {
                int dailyDisplaylimit = screenLockControl.getDailyDisplayLimit();
                if (!checkScreenLockDailyLimit(context, dailyDisplaylimit)) {
                    LogUtils.logCharge("can launcher screen lock");
                    String displayStyle = screenLockControl.getDisplayStyle();
                    if(TextUtils.isEmpty(displayStyle)){
                        screenLockMode = 1;
                    } else {
                        // A non-numeric style throws here and reaches the catch, which returns
                        // true while screenLockMode keeps its previous value.
                        screenLockMode = Integer.valueOf(displayStyle);
                    }
                    return true;
                } else {
                    LogUtils.logCharge("dailyDisplayLimit");
                    return false;
                }
            } else {
                LogUtils.logCharge("time interval control");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logCharge("The wrong case,default:open");
            //异常情况下 默认发起锁屏
            return true;
        }
    }


}
