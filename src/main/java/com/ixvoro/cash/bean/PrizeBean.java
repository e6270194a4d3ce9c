package com.ixvoro.cash.bean;

import java.io.Serializable;

/**
 * A lottery prize.
 */
public class PrizeBean implements Serializable {
    private int id;
    private int amount;

    public int getId() {
        return id;
    }

    public int getAmount() {
        return amount;
    }
}
