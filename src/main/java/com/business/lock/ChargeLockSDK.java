/*
 * Stores the host's ad placement ids and lock switches in preferences, sets up the ad libraries
 * and starts ChargeLockService. It also holds the launch and unlock listeners that ChargeActivity
 * reads. The public three-argument init runs only in the main process and builds a default ad
 * config. The four-argument init adds the 1200x627 creative when it is missing, initialises both
 * ad libraries and calls the private init, which checks the placement ids before writing anything.
 */
package com.business.lock;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.obrivio.BatAdConfig;
import com.obrivio.ObrivioLib;
import com.business.lock.async.AsyncScheduler;
import com.business.lock.common.LockAdConfig;
import com.business.lock.common.LockAdConfig2;
import com.business.lock.util.LogUtils;
import com.business.lock.util.PrefsUtils;
import com.business.lock.util.ScreenUtils;
import com.business.lock.util.SystemUtils;
import com.fentalix.dsp.ObriVioDspLib;

public class ChargeLockSDK {

    private static final String TAG = "ChargeLockSDK";
    private static ChargeLockSDK instance;
    private static OnChargeLockLaunchListener chargeLockLaunchListener;
    private static OnChargeLockUnlockListener chargeLockUnlockListener;

    private ChargeLockSDK() {

    }

    public static OnChargeLockLaunchListener getChargeLockLaunchListener() {
        return chargeLockLaunchListener;
    }

    public static OnChargeLockUnlockListener getChargeLockUnlockListener() {
        return chargeLockUnlockListener;
    }

    /**
     * Creates the single instance lazily under the class lock; every other member is static.
     */
    public static ChargeLockSDK getInstance() {
        if (instance == null) {
            synchronized (ChargeLockSDK.class) {
                if (instance == null) {
                    instance = new ChargeLockSDK();
                }
            }
        }
        return instance;
    }

    /**
     * All three placement ids must be non-empty; otherwise it only logs, so nothing is stored,
     * sdk_initialized keeps its previous value and the service is not started. The interstitial id
     * is stored without any check.
     */
    private static void init(Context context, LockAdConfig lockAdConfig) {
        if (lockAdConfig == null) {
            Log.e(TAG, "placement id can not be  null");
        } else {
            String chargeId = lockAdConfig.getChargeLockPlacementId();
            String screenLockPlacementId = lockAdConfig.getScreenLockPlacementId();
            String notificationPlacementId = lockAdConfig.getNotificationPlacementId();
            if (TextUtils.isEmpty(chargeId) || TextUtils.isEmpty(screenLockPlacementId) ||
                    TextUtils.isEmpty(notificationPlacementId)) {
                Log.e(TAG, "placement id can not be  null");
            } else {
                PrefsUtils.putValue(context, "placement_id", chargeId);
                PrefsUtils.putValue(context, "screen_lock_placement_id", screenLockPlacementId);
                PrefsUtils.putValue(context, "notification_placement_id", notificationPlacementId);

                PrefsUtils.putValue(context, "in4cl_interstitial_placementid", lockAdConfig.getInterstitialPlacementId());
                PrefsUtils.putValue(context, "sdk_initialized", Boolean.valueOf(true));

                AsyncScheduler.init();
                ScreenUtils.init(context);

                // sdk_initialized_time is written only while it still holds the default 0, so
                // later inits keep the first time. ChargeLockService measures from it before
                // loading the strategy config.
                long time = (Long) PrefsUtils.getValue(context, "sdk_initialized_time", Long.valueOf(0L));
                if (time == 0L) {
                    PrefsUtils.putValue(context, "sdk_initialized_time", Long.valueOf(System.currentTimeMillis()));
                }
                Intent intent = new Intent(context, ChargeLockService.class);
                context.startService(intent);
            }
        }
    }

    public static void init(Context context, String appId, BatAdConfig mBatAdConfig, LockAdConfig lockAdConfig) {
        // Appends 1200x627 to a host-supplied config only when it is absent. The three-argument
        // init already sets it.
        if (!mBatAdConfig.getCreatives().contains("1200x627")) {
            mBatAdConfig.setCreatives(mBatAdConfig.getCreatives(), "1200x627");
        }
        ObriVioDspLib.initSdk(context, appId, null, 0);
        ObrivioLib.init(context, appId, mBatAdConfig);
        init(context, lockAdConfig);
    }

    public static void init(Context context, String key, LockAdConfig lockAdConfig) {
        // In any other process nothing is initialised and the service is not started from this
        // call.
        if (SystemUtils.isMainProcess(context)) {
            BatAdConfig bc = new BatAdConfig();
            bc.setCreatives("1200x627");
            init(context, key, bc, lockAdConfig);
        } else {
            LogUtils.logCharge("-----------not main process--------");
        }
    }

    /**
     * A failed read, such as a stored value of another type, falls back to false. isUserSwitch
     * behaves the same way.
     */
    public static boolean isScreenLockSwitch(Context context) {
        boolean isSwitch = false;
        try {
            isSwitch = (Boolean) PrefsUtils.getValue(context, "screen_lock_user_switch", Boolean.valueOf(false));
        } catch (Exception e) {
        }
        return isSwitch;
    }

    public static boolean isUserSwitch(Context context) {
        boolean switchOn = false;
        try {
            switchOn = (Boolean) PrefsUtils.getValue(context, "user_switch", Boolean.valueOf(false));
        } catch (Exception e) {
        }
        return switchOn;
    }

    /**
     * Writes the flag directly to LockAdConfig2.adsEnabled.
     */
    public static void setDebug(boolean debug) {
        LockAdConfig2.adsEnabled = debug;
    }

    public static void setOnChargeLockLaunchListener(OnChargeLockLaunchListener listener) {
        ChargeLockSDK.chargeLockLaunchListener = listener;
    }

    public static void setOnChargeLockUnlockListener(OnChargeLockUnlockListener listener) {
        ChargeLockSDK.chargeLockUnlockListener = listener;
    }

    public static void setScreenLockSwitch(Context context, boolean screenLockUserSwitch) {
        PrefsUtils.putValue(context, "screen_lock_user_switch", Boolean.valueOf(screenLockUserSwitch));
    }

    public static void setUserSwitch(Context context, boolean isOn) {
        PrefsUtils.putValue(context, "user_switch", Boolean.valueOf(isOn));
    }

    public interface OnChargeLockLaunchListener {
        void onChargeLockLaunch(int mode);
    }

    public interface OnChargeLockUnlockListener {
        void onChargeLockUnlock(int mode);
    }
}
