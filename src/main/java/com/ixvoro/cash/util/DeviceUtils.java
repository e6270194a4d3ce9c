package com.ixvoro.cash.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.Locale;

public class DeviceUtils {
    private static String cachedAndroidId;

    /**
     * Reads the setting on every call, with no caching. Returns null if the lookup throws.
     */
    public static String getAndroidId(Context context) {
        String androidId = null;

        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return androidId;
    }


    /**
     * 获取国家编码
     */
    public static String getCountryCode(Context context) {
        String countryCode = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // getSimCountryIso returning null makes toUpperCase throw. The Throwable catch
                // then lets the locale fallback run.
                countryCode = tm.getSimCountryIso().toUpperCase();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The fallback order is SIM country, then the default locale's country, then "ZZ".
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = Locale.getDefault().getCountry().toUpperCase();
        }
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "ZZ";
        }
        if (countryCode == null) {
            countryCode = "error";
        }
        return countryCode;
    }


    /**
     * Evaluated once, at class load.
     */
    public final static boolean supportsSdk9 = Build.VERSION.SDK_INT >= 9;
    public final static boolean supportsSdk16 = Build.VERSION.SDK_INT >= 16;
    public final static boolean supportsSdk19 = Build.VERSION.SDK_INT >= 19;
    public final static boolean supportsSdk21 = Build.VERSION.SDK_INT >= 21;
    public final static boolean supportsSdk23 = Build.VERSION.SDK_INT >= 23;


    public static String getSimOperator(Context context) {
        String simOperator = "";
        // Without READ_PHONE_STATE this returns "" without touching the telephony service. With
        // the permission, whatever getSimOperator gives is returned as is.
        if (!AppUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return simOperator;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        simOperator = telephonyManager.getSimOperator();
        return simOperator;
    }

    /**
     * 获取手机imei
     */
    public static String getImei(Context context) {
        String imei = "";
        if (!AppUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return imei;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // May return null, which callers receive unchanged.
        imei = telephonyManager.getDeviceId();
        return imei;
    }

    /**
     * 获取 Advertising ID，拿不到的时候返回空串
     */
    public static String getAdvertisingIdOrEmpty(Context context) {
        String advertisingId = AdvertisingIdHelper.getAdvertisingId(context);
        return advertisingId == null ? "" : advertisingId;
    }

    public static String getCachedAndroidId(Context context) {
        // An empty or null cached value is re-queried on the next call, so a failed lookup is
        // retried.
        if (TextUtils.isEmpty(cachedAndroidId)) {
            cachedAndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return cachedAndroidId;
    }

    /**
     * 获取手机的UA
     */
    public static String getUserAgent(Context context) {
        // context is not used. The result is whatever the http.agent property holds, possibly
        // null.
        return System.getProperty("http.agent");
    }

    /**
     * 设置或清除 WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS（透明状态栏）
     */
    public static void setTranslucentStatus(boolean status, Activity activity) {
        Window window = activity.getWindow();
        // The flags are changed on the attributes object and only take effect through
        // setAttributes.
        WindowManager.LayoutParams winParams = window.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (status) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);
    }

    public static void setFullScreen(Activity activity, boolean isFullscreen) {
        if (isFullscreen) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(params);
        } else {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(params);
        }
    }

    public static void setWindowFlagsReflectively(Activity activity) {
        // Below HONEYCOMB this does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        try {
            // 0x01000000 = FLAG_HARDWARE_ACCELERATED
            final Method setFlags = Window.class.getMethod("setFlags", int.class, int.class);
            // Flag and mask are the same value, so only that bit is set. Any reflection failure is
            // silently ignored.
            setFlags.invoke(activity.getWindow(), 0x01000000, 0x01000000);
        } catch (final Throwable e) {
        }

    }

}
