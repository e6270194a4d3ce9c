package com.ixvoro.cash.wall.bean;

import java.io.Serializable;

/**
 * Reply of the reconnect reward.
 */
public class ReconnectRewardBean implements Serializable {
    private int balance;

    public int getBalance() {
        return balance;
    }
}
