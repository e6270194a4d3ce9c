/*
 * Holds the outcome of one lottery request: a ProtocolHeader result, the balance, the PrizeBean
 * won, a status, and free-play data made of a count, a status and the next free time. It is
 * Serializable and declares no constructor, so a new instance starts with zero numbers and null
 * references.
 */
package com.ixvoro.cash.bean;

import java.io.Serializable;

public class LotteryBean implements Serializable {
    private ProtocolHeader result;
    private int balance;
    private PrizeBean prize;
    private int status;

    /**
     * free_count and free_status are separate values, and nothing here keeps them consistent with
     * each other.
     */
    private int free_count;
    private int free_status;

    /**
     * next_free_time is a long, unlike the other numbers; this class sets no unit for it.
     */
    private long next_free_time;

    public int getFree_count() {
        return free_count;
    }

    public void setFree_count(int free_count) {
        this.free_count = free_count;
    }

    public int getFree_status() {
        return free_status;
    }

    public void setFree_status(int free_status) {
        this.free_status = free_status;
    }

    public ProtocolHeader getResult() {
        return result;
    }

    public void setResult(ProtocolHeader result) {
        this.result = result;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public PrizeBean getPrize() {
        return prize;
    }

    public void setPrize(PrizeBean prize) {
        this.prize = prize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getNext_free_time() {
        return next_free_time;
    }

    public void setNext_free_time(long next_free_time) {
        this.next_free_time = next_free_time;
    }

    @Override
    public String toString() {
        return "LotteryBean{" +
                "result=" + result +
                ", balance=" + balance +
                ", prize=" + prize +
                ", status=" + status +
                ", free_count=" + free_count +
                ", free_status=" + free_status +
                '}';
    }
}
