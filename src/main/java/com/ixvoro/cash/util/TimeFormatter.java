package com.ixvoro.cash.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Countdown and date texts.
 */
public class TimeFormatter {

    /** A countdown of ms as "HH:mm:ss", hours not capped at 24, e.g. 90061000 gives "25:01:01". */
    public static String format(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** A server time "yyyy-MM-dd HH:mm:ss" shown as "yyyy-MM-dd HH:mm"; other texts stay as they are. */
    public static String format(String date) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(d);
        } catch (Exception e) {
            return date;
        }
    }

    /** The clock time now as "HH:mm:ss". */
    public static String formatTime() {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(currentTime()));
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }
}
