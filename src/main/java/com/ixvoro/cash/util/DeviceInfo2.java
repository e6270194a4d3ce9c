package com.ixvoro.cash.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;

import org.json.JSONObject;

import com.ixvoro.cash.common.AppConstants;
import com.ixvoro.cash.statistics.AppInfo;

public class DeviceInfo2 {

    /**
     * baseUrl and environment read this flag once, when the class is initialised. Changing it at
     * runtime has no effect on them.
     */
    private static boolean sandbox = false;
    public static boolean debugMode = false;

    private static String baseUrl = sandbox ? "http://test.cashserver.example/" : "http://cash.cashserver.example/";
    public static final String environment = sandbox ? "sandbox" : "production";


    /**
     * Example: uri "x" gives base + "common?funid=x&rd=" plus the current millis. The uri is not
     * URL-encoded. The rd value makes repeated calls produce different URLs.
     */
    public static String buildUrl(String uri) {
        // The system property "cash.server.url" points runs and tests at another server (a stand-in).
        return System.getProperty("cash.server.url", baseUrl) + "common?funid=" + uri + "&rd=" + System.currentTimeMillis();
    }

    /**
     * Returns null only for a null context. Any exception stops the filling, and the partly filled
     * object is returned, so fields after the failing one are missing.
     */
    public static JSONObject getDeviceInfo(Context context) {
        if (null == context) {
            return null;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("pversion", 12);
            params.put("aid", DeviceUtils.getAndroidId(context));

            // getPackageInfo can throw NameNotFoundException, which the outer catch absorbs.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int cVersion = pi.versionCode;
            String cvName = pi.versionName;
            params.put("cversion", cVersion);
            params.put("cvname", cvName);
            params.put("imei", DeviceUtils.getImei(context));
            params.put("adv_id", DeviceUtils.getAdvertisingIdOrEmpty(context));
            params.put("appkey", AppConstants.APP_KEY);
            params.put("channel", PreferencesHelper.getString(context, "channel"));
            params.put("local", DeviceUtils.getCountryCode(context));

            Locale locale = Locale.getDefault();
            params.put("lang", locale.getLanguage().toLowerCase());

            // sdk版本与code
            params.put("sdk_name", DeviceInfo.getVersionName(context));
            params.put("sdk_code", DeviceInfo.getVersionCode(context));

            params.put("imsi", DeviceUtils.getSimOperator(context));
            String sVersion = Build.VERSION.RELEASE;// 系统版本号
            params.put("sys_name", sVersion);
            String sCode = Build.VERSION.SDK;// SDK版本
            params.put("sys_code", sCode);
            String phoneMode = Build.MODEL;
            params.put("mode", phoneMode);
            // 获取手机分辨率
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            // Width first, joined by "*", for example "1080*1920".
            params.put("screen_size", dm.widthPixels + "*" + dm.heightPixels);
            params.put("net_type", NetworkUtils.getNetworkTypeName(context));
            params.put("is_table", DeviceInfo.isLargeScreen(context));
            params.put("ram", DeviceInfo.getAvailableMemory(context));
            params.put("rom", DeviceInfo.getTotalStorageMb(context));
            params.put("operator", DeviceInfo.getNetworkOperator(context));
            params.put("cpu", DeviceInfo.getCpuCount());
            // 时区
            params.put("tz", "" + AppInfo.getTimeZone(context));
            // 获取经纬度
            params.put("latitude", DeviceInfo.getLatitude(context) + "," + DeviceInfo.getLongitude(context));
            params.put("pkg_name", DeviceInfo.getAppPackageName(context));
            params.put("s_click_route", LaunchChannel.getRouteNames());

            params.put("gmail", AppUtils.getGoogleAccountEmail(context));
            params.put("ua", DeviceInfo.getUserAgent(context));
            //用户唯一标识
            String uid = PreferencesHelper.getString(context, "giftbox_uid");
            // An absent uid is sent as "" so the key is always present. Putting null would remove
            // it.
            if (uid == null) {
                params.put("uid", "");
            } else {
                params.put("uid", uid);
            }
            LogUtils.logDebug("wss", "uid = " + uid);
            //用户账号id
            String accountId = PreferencesHelper.getString(context, "giftbox_account");
            if (accountId == null) {
                params.put("account_id", "");
            } else {
                params.put("account_id", accountId);
            }

            params.put("mac", AppUtils.getMacAddress(context));
            params.put("platform", 1);
            LogUtils.logDebug("wss", "AppUtils.isEmulator(context) = " + AppUtils.isEmulator(context));
            //是否是虚拟机
            params.put("is_virtual_machine", AppUtils.isEmulator(context));

            //fb 是否安装
            boolean hasFb = AppUtils.isPackageInstalled(context, "com.facebook.katana") ||
                    AppUtils.isPackageInstalled(context, "com.facebook.lite");
            // The values are 1 or -1, never 0, unlike locker_switch below, which uses 1 or 0.
            params.put("has_fb", hasFb ? 1 : -1);
            params.put("locker_switch", PreferencesHelper.getBoolean(context, "locker_open", false) ? 1 : 0);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

}
