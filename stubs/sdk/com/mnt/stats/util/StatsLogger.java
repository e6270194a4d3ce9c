// Stand-in for the statistics SDK com.mnt.stats: its log switch (the stand-in logs nothing).
package com.mnt.stats.util;

public class StatsLogger {
    public static void setDebugMode(boolean debugMode) {
    }
}
