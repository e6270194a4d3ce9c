/*
 * Holds one mutable long time value behind a plain getter and setter.
 */
package com.ixvoro.cash.wall.bean;

public class CountTimeBean {

    private long mTime;

    public long getmTime() {
        return mTime;
    }

    public void setmTime(long mTime) {
        this.mTime = mTime;
    }
}
