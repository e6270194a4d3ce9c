package com.ixvoro.cash.wall.bean;

import java.io.Serializable;

/**
 * One day of a reconnect task: status 0 expired, 1 checked, 2 not signed, 3 current.
 */
public class ReconnectSignBean implements Serializable {
    private int day;
    private int amount;
    private int status;

    public int getDay() {
        return day;
    }

    public int getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }
}
