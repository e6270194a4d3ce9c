package com.ixvoro.cash.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.List;
import java.util.Locale;

public class AppUtils {

    private static AppUtils instance;
    private final Context context;

    private AppUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AppUtils(context);
        }
        return instance;
    }

    /** The device's brand and model, the "Device Brand" of the feedback mails. */
    public String getDeviceBrand() {
        return Build.BRAND + " " + Build.MODEL;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public String getAppLabel(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DensityUtil.getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        return DensityUtil.getStatusBarHeight(context);
    }

    public static String getVersionName(Context context) {
        return DeviceInfo.getVersionName(context);
    }

    public static String getLanguage(Context context) {
        return Locale.getDefault().getLanguage();
    }

    public static String getSimCountryCodeLower(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = tm == null ? null : tm.getSimCountryIso();
        return iso == null ? "" : iso.toLowerCase(Locale.US);
    }

    /** A SIM with a known country is in the device. */
    public static boolean isSimCountrySupported(Context context) {
        return !TextUtils.isEmpty(getSimCountryCodeLower(context));
    }

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** An install referrer that names a campaign: anything but empty or "organic". */
    public static boolean isNotOrganic(String referrer) {
        return !TextUtils.isEmpty(referrer) && !referrer.toLowerCase(Locale.US).contains("organic");
    }

    /** Opens a mail composer to the address; attachment is a content or file uri, or null. */
    public static void sendEmail(Context context, String subject, String body, String attachment, String email) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (attachment != null) {
            intent.putExtra(Intent.EXTRA_STREAM, android.net.Uri.parse(attachment));
        }
        intent.setType("plain/text");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app can handle the send intent.
        }
    }

    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.processName.equals(packageName)) return true;
            }
        }
        return false;
    }

    public static boolean isServiceRunning(Context context, String packageName, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am == null ? null : am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service.equals(new ComponentName(packageName, className))) return true;
            }
        }
        return false;
    }

    /** Starts the installed app's launcher activity; false when it has none. */
    public static boolean launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) return false;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * Opens an app's page in Google Play. target is a package name, a market:// or a
     * play.google.com link; without the Play app, webFallback opens the page in the browser.
     */
    public static void openMarket(Context context, String target, boolean webFallback) {
        if (TextUtils.isEmpty(target)) return;
        int id = target.indexOf("id=");
        boolean storeLink = target.startsWith("market://") || target.contains("play.google.com");
        String pkg = !target.contains("://") ? target : storeLink && id >= 0 ? target.substring(id + 3) : null;
        Intent intent;
        if (pkg != null && isPackageInstalled(context, "com.android.vending")) {
            intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + pkg));
            intent.setPackage("com.android.vending");
        } else if (webFallback || pkg == null) {
            String url = pkg == null ? target : "https://play.google.com/store/apps/details?id=" + pkg;
            intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
        } else {
            return;
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Opens the page in the Facebook app when it is installed, else the url in the browser. */
    public static Intent buildFacebookIntent(Context context, String url, String pageId) {
        if (isPackageInstalled(context, "com.facebook.katana")) {
            return new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("fb://page/" + pageId));
        }
        return new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The first Google account on the device, or "" without one or without the permission. */
    public static String getGoogleAccountEmail(Context context) {
        if (!hasPermission(context, android.Manifest.permission.GET_ACCOUNTS)) {
            return "";
        }
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        return accounts.length > 0 ? accounts[0].name : "";
    }

    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    public static boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }
}
