package com.ixvoro.cash.bean;

import java.io.Serializable;

/**
 * Reply of the attendance, Facebook and fixed-time coin requests.
 */
public class DailyAttendanceBean implements Serializable {
    private int status;
    private int tasktype;
    private int balance;

    public int getStatus() {
        return status;
    }

    public int getTasktype() {
        return tasktype;
    }

    public int getBalance() {
        return balance;
    }
}
