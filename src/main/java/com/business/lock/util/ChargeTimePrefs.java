/*
 * Keeps one shared instance that reads and writes a float preference under the key
 * one_percent_time through PrefsUtils, in its default preferences file. It also holds an enabled
 * flag in memory only. That flag is never persisted and starts as false in each new process.
 */
package com.business.lock.util;

import android.content.Context;

public class ChargeTimePrefs {
    private static ChargeTimePrefs instance;

    private boolean enabled = false;

    private ChargeTimePrefs() {

    }


    /**
     * Creates the instance lazily on first use. The second null check inside the class lock stops
     * two threads that both saw null from each building an instance.
     */
    public static ChargeTimePrefs getInstance() {
        if (instance == null) {
            synchronized (ChargeTimePrefs.class) {
                if (instance == null) {
                    instance = new ChargeTimePrefs();
                }
            }
        }
        return instance;
    }


    /**
     * Returns 0 when nothing is stored. If the key holds a non-float value, getValue catches the
     * getter's exception and returns null. Unboxing that null then throws, and the catch here
     * leaves ret at 0.
     */
    public float getOnePercentTime(Context context) {
        float ret = 0;
        try {
        	ret = (Float) PrefsUtils.getValue(context, "one_percent_time", Float.valueOf(0.0F));
            LogUtils.log("SPUtils", "获取充百分之一的电需要的时间:" + ret);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log("SPUtils", "获取充百分之一的电需要的时间:Exception");
        }
        return ret;
    }

    public void setOnePercentTime(Context context, float time) {
    	PrefsUtils.putValue(context, "one_percent_time",time);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

}
