package com.ixvoro.cash.bean;

import java.io.Serializable;

/**
 * Reply of a spin: the coins won, the index each of the three reels stops at, the new balance.
 */
public class SlotRewardBean implements Serializable {
    private int reward;
    private int[] indexs;
    private int balance;

    public int getReward() {
        return reward;
    }

    public int[] getIndexs() {
        return indexs;
    }

    public int getBalance() {
        return balance;
    }
}
