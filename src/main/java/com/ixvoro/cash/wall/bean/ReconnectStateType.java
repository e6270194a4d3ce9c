/*
 * Four sign-in states, each carrying a fixed int code from 0 to 3 that getState returns.
 */
package com.ixvoro.cash.wall.bean;

public enum ReconnectStateType {

    EXPIRED(0), //已结束
    CHECKED(1), //已签到
    NOTSIGIN(2),//未开始签到
    CURRENTSIGN(3);//当前正在进行的签到

    private ReconnectStateType(int state) {
        this.mState = state;
    }

    private int mState;

    public int getState() {
        return mState;
    }
}
