package com.ixvoro.cash.statistics;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.telephony.TelephonyManager;

import com.ixvoro.cash.util.AdvertisingIdHelper;
import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.DensityUtil;
import com.ixvoro.cash.util.DeviceInfo;
import com.ixvoro.cash.util.DeviceUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static getters of device and app facts for the request head and the statistics logs.
 */
public class AppInfo {

    /** The device's time zone as its offset from UTC in whole hours. */
    public static int getTimeZone(Context context) {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    public static String getDeviceId(Context context) {
        return DeviceUtils.getAndroidId(context);
    }

    public static String getAdvertisingId(Context context) {
        return AdvertisingIdHelper.getAdvertisingId(context);
    }

    public static String getVersionName(Context context) {
        return DeviceInfo.getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        return DeviceInfo.getVersionCode(context);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getCpuInfo() {
        return Build.HARDWARE + "," + DeviceInfo.getCpuCount();
    }

    /** Available memory in bytes. */
    public static long getMemoryInfo(Context context) {
        return (long) DeviceInfo.getAvailableMemory(context);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static long getInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getLanguage(Context context) {
        return Locale.getDefault().getLanguage();
    }

    public static String getOperator(Context context) {
        return DeviceInfo.getNetworkOperator(context);
    }

    public static String getCountry(Context context) {
        return DeviceUtils.getCountryCode(context);
    }

    public static String getImsi(Context context) {
        return DeviceUtils.getSimOperator(context);
    }

    public static String getMac(Context context) {
        return AppUtils.getMacAddress(context);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DensityUtil.getScreenHeight(context);
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getSimState(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return AppUtils.isPackageInstalled(context, packageName);
    }

    /** The environment checks of the log, each 1 when it holds and 0 when not: emulator. */
    public static int getContextStatus(Context context) {
        return AppUtils.isEmulator(context) ? 1 : 0;
    }

    /** The build fingerprint the emulator check reads. */
    public static String getContextDetail(Context context) {
        return Build.FINGERPRINT;
    }

    /** A su binary on the device. */
    public static int getBaseStatus() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/"}) {
            if (new File(dir + "su").exists()) return 1;
        }
        return 0;
    }

    /** A build signed with test keys. */
    public static int getCoreStatus() {
        return Build.TAGS != null && Build.TAGS.contains("test-keys") ? 1 : 0;
    }

    /** A debuggable build. */
    public static int getDeviceStatus() {
        return "userdebug".equals(Build.TYPE) || "eng".equals(Build.TYPE) ? 1 : 0;
    }

    /** A debugger attached. */
    public static int getEnvStatus() {
        return Debug.isDebuggerConnected() ? 1 : 0;
    }

    /** The Xposed framework loaded. */
    public static int getFlagStatus() {
        try {
            Class.forName("de.robv.android.xposed.XposedBridge");
            return 1;
        } catch (ClassNotFoundException e) {
            return 0;
        }
    }
}
