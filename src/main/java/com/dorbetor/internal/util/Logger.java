/*
 * Static logging helper over android.util.Log. info, debug and error reach logcat only after
 * setDebugMode(true), because print drops every message while its debug flag is false.
 */
package com.dorbetor.internal.util;

import android.util.Log;

/**
 * 日志工具类
 */
public final class Logger {
    private static boolean verbose=false;

    //默认是关闭打印日志
    private static boolean debugMode=false;

    public static void logDebugInfo(String tag, String msg){
        print(tag,msg,null,Log.INFO,false);
    }

    /**
     * Passes debugMode as print's flag, so the level-specific methods stay silent until debug mode
     * is switched on.
     */
    private static void printAt(String tag, String s, Throwable e, int level) {
        print(tag, s, null, level, debugMode);
    }

    private static void print(String tag, String s, Throwable e, int level, boolean isDebug) {
        if(isDebug){
            // Any level outside Log's six constants falls to the default branch and is written at
            // info level.
            switch (level) {
                case Log.VERBOSE:
                    Log.v(tag, s, e);
                    break;
                case Log.DEBUG:
                    Log.d(tag, s, e);
                    break;
                case Log.ERROR:
                    Log.e(tag, s, e);
                    break;
                case Log.WARN:
                    Log.w(tag, s, e);
                    break;
                case Log.INFO:
                    Log.i(tag, s, e);
                    break;
                case Log.ASSERT:
                    Log.wtf(tag,s,e);
                    break;
                default:
                    Log.i(tag, s, e);
                    break;
            }
        }
    }

    /**
     * The flag is static, so this switches output for every caller in the process.
     */
    public static void setDebugMode(boolean b) {
        debugMode=b;
    }


    public static void info(String tag,String msg){
        printAt(tag,msg,null, Log.INFO);
    }

    public static void debug(String tag,String msg){
        printAt(tag,msg,null,Log.DEBUG);
    }

    public static void error(String tag,String msg){
        printAt(tag,msg,null,Log.ERROR);
    }
}
