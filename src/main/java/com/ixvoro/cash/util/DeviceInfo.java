/*
 * Gathers device, app and location facts as plain values: screen size class, free memory, total
 * data storage, network operator, CPU count, last known coordinates, package name, user agent and
 * app version. Most methods query an Android system service on each call and turn failures into an
 * empty string, zero or null instead of throwing. The network operator and the version values are
 * loaded into static fields and reused, so later calls skip the system query.
 */
package com.ixvoro.cash.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;

public class DeviceInfo {

    /**
     * Returns 1 when the masked screen size is large or bigger, so extra-large also counts, and 0
     * otherwise; the mask removes the other layout bits first.
     */
    public static int isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 1: 0;
    }

    /**
     * Returns the system's available memory figure in bytes, widened from long to double with no
     * unit conversion.
     */
    public static double getAvailableMemory(Context context) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);

        return mi.availMem;
    }

    /**
     * Computes the data partition's total size in whole megabytes by multiplying block count by
     * block size, then dividing twice by 1024. For 1,000,000 blocks of 4096 bytes this gives
     * 4,096,000,000 / 1024 / 1024 = 3906, with the fraction dropped. Any exception leaves the
     * result as the empty string.
     */
    public static String getTotalStorageMb(Context context) {
        long size = 0;
        String result = "";

        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();

            size = (totalBlocks * blockSize) / 1024 / 1024;

            result = size + "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * Cached operator string filled by loadNetworkOperator; operatorLoaded records that a load has
     * run, whether it succeeded or not.
     */
    private static String networkOperator = "";
    private static boolean operatorLoaded = false;

    public static String getNetworkOperator(Context context) {
        // A load sets operatorLoaded even when the context or the telephony service is missing. An
        // empty result then sticks, and later calls with a valid context do not retry.
        if (!operatorLoaded) {
            loadNetworkOperator(context);
        }

        return networkOperator;
    }

    private static void loadNetworkOperator(Context context) {

        if (context == null) {
            operatorLoaded = true;
            return;
        }

        TelephonyManager telephonyManager = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            operatorLoaded = true;
            return;
        }
        networkOperator = telephonyManager.getNetworkOperator();
        // A null operator becomes the empty string, so callers never receive null.
        if (TextUtils.isEmpty(networkOperator)) {
            networkOperator = "";
        }
        operatorLoaded = true;
    }


    public static int getCpuCount() {
        final int numberOfCpu = Runtime.getRuntime().availableProcessors();

        return numberOfCpu;
    }

    /**
     * Returns an empty string when no fix is available. The provider lookup is repeated on every
     * call.
     */
    public static String getLatitude(Context context) {
        Location location = getLastKnownLocation(context);
        if (location != null) {
            return String.valueOf(location.getLatitude());
        }

        return "";
    }

    public static String getLongitude(Context context) {
        Location location = getLastKnownLocation(context);
        if (location != null) {
            return String.valueOf(location.getLongitude());
        }

        return "";
    }

    /**
     * Picks the fresher of the GPS and network last fixes by comparing their timestamps; a tie
     * goes to the network fix. Each provider is queried in its own try, so a missing permission or
     * provider for one still lets the other answer. Returns null when neither provider has a fix,
     * or when anything else throws, because the outer catch swallows every Throwable.
     */
    public static Location getLastKnownLocation(Context context) {

        Location lastLocation = null;

        try {
            LocationManager lm = (LocationManager) context.getSystemService(
                    Context.LOCATION_SERVICE);
            if (lm == null) {
                return lastLocation;
            }

            Location netLocation = null;
            Location gpsLocation = null;

            try {
                gpsLocation = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } catch (SecurityException ignore) {
            } catch (IllegalArgumentException ignore) {
            }
            // Try to get a network location
            try {
                netLocation = lm.getLastKnownLocation(LocationManager. NETWORK_PROVIDER);
            } catch (SecurityException ignore) {
            } catch (IllegalArgumentException ignore) {
            }
            if ((gpsLocation == null) && (netLocation == null)) {
                return lastLocation;
            }

            if ((gpsLocation != null) && (netLocation != null)) {
                if (gpsLocation.getTime() > netLocation.getTime()) {
                    lastLocation = gpsLocation;
                } else {
                    lastLocation = netLocation;
                }
            } else if (gpsLocation != null) {
                lastLocation = gpsLocation;
            } else if (netLocation != null) {
                lastLocation = netLocation;
            }

        } catch (Throwable e) {
        }

        return lastLocation;
    }

    public static String getAppPackageName(Context context) {
        return context.getApplicationInfo().packageName;
    }

    /**
     * Ignores the context and returns the http.agent system property, which is null when that
     * property is not set.
     */
    public static String getUserAgent(Context context) {
        return System.getProperty("http.agent");
    }

    /**
     * Version cache: a code below 1 and a null name both mean that no value has been loaded yet.
     */
    private static int versionCode = 0;
    private static String versionName = null;

    public static String getVersionName(Context context) {
        if (versionName == null) {
            loadVersionName(context);
        }
        return versionName;
    }

    public static int getVersionCode(Context context) {
        // A failed load leaves the code at 0, so it is retried on every call. A failed name load
        // stores "0.0" instead, so it is not retried.
        if (versionCode < 1) {
            loadVersionCode(context);
        }
        return versionCode;
    }

    /**
     * Falls back to "0.0" for a null context or an unknown package name.
     */
    private static void loadVersionName(Context context) {
        if (context == null) {
            versionName = "0.0";
            return;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "0.0";
        }
    }

    private static void loadVersionCode(Context context) {
        if (context == null) {
            versionCode = 0;
            return;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
    }

}
