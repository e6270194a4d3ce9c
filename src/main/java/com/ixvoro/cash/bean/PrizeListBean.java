/*
 * Holds a prize list response: a ProtocolHeader result, balance and amount, the PrizeBean list, a
 * status, an ad count, and free-play data made of a count, a description, a status and the next
 * free time. It shares the field names balance, status, free_count, free_status and next_free_time
 * with LotteryBean. It adds the prize list, amount, ad count and lucky_desc. It is Serializable
 * and can be built empty or through the ten-argument constructor.
 */
package com.ixvoro.cash.bean;

import java.io.Serializable;
import java.util.List;

public class PrizeListBean implements Serializable {
    private ProtocolHeader result;
    private int balance;
    private int amount;
    private List<PrizeBean> prizes;
    private int status;

    /**
     * fb_ad_count is an int with no bound here, so a negative value is stored as given.
     */
    private int fb_ad_count;

    private int free_count;
    private String lucky_desc;
    private int free_status;

    /**
     * next_free_time is the only long field in the class.
     */
    private long next_free_time;

    public PrizeListBean() {
    }

    /**
     * Assigns all ten fields in declaration order. Adjacent ints such as balance and amount can be
     * swapped without a compile error, and the prizes list is kept by reference, not copied.
     */
    public PrizeListBean(ProtocolHeader result, int balance, int amount, List<PrizeBean> prizes, int status, int fb_ad_count, int free_count, String lucky_desc, int free_status, long next_free_time) {
        this.result = result;
        this.balance = balance;
        this.amount = amount;
        this.prizes = prizes;
        this.status = status;
        this.fb_ad_count = fb_ad_count;
        this.free_count = free_count;
        this.lucky_desc = lucky_desc;
        this.free_status = free_status;
        this.next_free_time = next_free_time;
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

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public List<PrizeBean> getPrizes() {
        return prizes;
    }

    public void setPrizes(List<PrizeBean> prizes) {
        this.prizes = prizes;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFb_ad_count() {
        return fb_ad_count;
    }

    public void setFb_ad_count(int fb_ad_count) {
        this.fb_ad_count = fb_ad_count;
    }

    public int getFree_count() {
        return free_count;
    }

    public void setFree_count(int free_count) {
        this.free_count = free_count;
    }

    public String getLucky_desc() {
        return lucky_desc;
    }

    public void setLucky_desc(String lucky_desc) {
        this.lucky_desc = lucky_desc;
    }

    public int getFree_status() {
        return free_status;
    }

    public void setFree_status(int free_status) {
        this.free_status = free_status;
    }

    public long getNext_free_time() {
        return next_free_time;
    }

    public void setNext_free_time(long next_free_time) {
        this.next_free_time = next_free_time;
    }

    @Override
    public String toString() {
        // prizes is printed through the list's own toString, which renders each PrizeBean with its
        // toString in turn.
        return "PrizeListBean{" +
                "result=" + result +
                ", balance=" + balance +
                ", amount=" + amount +
                ", prizes=" + prizes +
                ", status=" + status +
                ", fb_ad_count=" + fb_ad_count +
                ", free_count=" + free_count +
                ", lucky_desc='" + lucky_desc + '\'' +
                ", free_status=" + free_status +
                ", next_free_time=" + next_free_time +
                '}';
    }
}
