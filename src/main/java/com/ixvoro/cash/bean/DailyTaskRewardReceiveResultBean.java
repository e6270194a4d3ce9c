package com.ixvoro.cash.bean;

import java.io.Serializable;

/**
 * Reply of the daily task reward; status sits at the top level.
 */
public class DailyTaskRewardReceiveResultBean implements Serializable {
    private int status;
    private int balance;
    private String message;

    public int getStatus() {
        return status;
    }

    public int getBalance() {
        return balance;
    }

    public String getMessage() {
        return message;
    }
}
