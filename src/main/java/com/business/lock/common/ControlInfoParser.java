package com.business.lock.common;

import android.content.Context;

import com.business.lock.util.LogUtils;

/**
 * Re-parses the stored "sdk_control_info" into LockAdConfig2's cached configs (charge lock,
 * screen lock, notification ad), so every check reads the latest strategy.
 */
public class ControlInfoParser {

    public static void parse(Context context) {
        try {
            LockAdConfig2.chargeLockControl = SDKConfig.loadFromPrefs(1, context);
            LockAdConfig2.screenLockControl = SDKConfig.loadFromPrefs(2, context);
            LockAdConfig2.notificationControl = SDKConfig.loadFromPrefs(3, context);
        } catch (Exception e) {
            LogUtils.log("SDKConfig", "parse control info failed: " + e);
        }
    }
}
