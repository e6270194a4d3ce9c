// Stand-in for the statistics SDK com.mnt.stats: its log switch.
package com.mnt.stats.util;

public class StatsLogger {
    public static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }
}
