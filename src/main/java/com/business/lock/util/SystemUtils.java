/*
 * Gathers small system helpers. These are calendar arithmetic, same-day comparison in the default
 * time zone, process and package lookups through ActivityManager and PackageManager, and the
 * current language and hour.
 */
package com.business.lock.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class SystemUtils {

    /**
     * Expects month 1 to 12. Any other value falls to the default and returns 30. For example,
     * month 2 of 1900 gives 28, because 1900 is divisible by 100 but not by 400.
     */
    public static int daysInMonth(final int month, final int year) {
        int result = 30;
        switch (month) {
            case 1:
            case 3: 
            case 5: 
            case 7: 
            case 8: 
            case 10: 
            case 12: 
                result = 31;
                break;
            case 2:
                result = isLeapYear(year) ? 29 : 28;
                break;
            default:
                break;
        }
        return result;
    }
    
    
    private static boolean isLeapYear(final int year) {
        return ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0));
    }
    
    /**
     * The two times must be less than one day apart and fall on the same local day index. For
     * example, 23:00 and 01:00 the next day are 2 hours apart but have different indexes, so the
     * result is false.
     */
    public static boolean isSameDay(long timemillis1,long timemillis2){
    	long interval = timemillis1-timemillis2;
    	return interval < 86400000 && interval > -86400000 && toDayIndex(timemillis1) == toDayIndex(timemillis2);
    }
    
    
    private static long toDayIndex(long timeMillis){
        // Shifts by the default zone's offset at that instant, including daylight saving, before
        // dividing by the milliseconds in a day.
        long cruDate =timeMillis+TimeZone.getDefault().getOffset(timeMillis);
        return cruDate/(86400000);
    }
  
/**
 * True only when this process's name equals the package name. An empty name from getProcessName,
 * or any exception, gives false.
 */
public static boolean isMainProcess(Context context) {
    try {
        String mainProcess = getProcessName(context, android.os.Process.myPid());
        if (mainProcess != null) {
            return mainProcess.equals(context.getPackageName());
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
    return false;
}

/**
 * Returns an empty string, not null, when the list is null or no entry has the given pid.
 */
public static String getProcessName(Context context, int pid) {
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
    if (infos != null) {
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
    }
    return "";
}


/**
 * A null context or an empty name returns false without a lookup. Any exception from the lookup
 * also counts as not installed.
 */
public static boolean isPackageInstalled(Context context, String packageName) {
    boolean installed = false;
    if (context == null || TextUtils.isEmpty(packageName)) {
        return installed;
    }
    try {
        context.getPackageManager().getPackageInfo(packageName, 1024);
        installed = true;
    } catch (PackageManager.NameNotFoundException e) {
        installed = false;
    } catch (Exception e) {
        installed = false;
    }
    return installed;
}

/**
 * Returns only the language part of the default locale, lowercased, without the country.
 */
public static String getLanguageCode() {
    String lang = Locale.getDefault().getLanguage().toLowerCase();
    return lang;
}

/**
 * Uses the default time zone and the 24-hour field, so the result is 0 to 23.
 */
public static int getHourOfDay(){

    Calendar c=Calendar.getInstance();
    int houre=c.get(Calendar.HOUR_OF_DAY);
    return houre;
}

}
