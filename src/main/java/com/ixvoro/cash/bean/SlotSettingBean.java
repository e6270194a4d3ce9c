package com.ixvoro.cash.bean;

import java.io.Serializable;

/**
 * The slots settings: the balance, the coins of one bet and the highest bet multiple.
 */
public class SlotSettingBean implements Serializable {
    private int balance;
    private int amount;
    private int max_multiple;

    public int getBalance() {
        return balance;
    }

    public int getAmount() {
        return amount;
    }

    public int getMax_multiple() {
        return max_multiple;
    }
}
