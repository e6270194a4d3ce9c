/*
 * Serializable holder for an event-status reply: a ProtocolHeader result, int counters and flags,
 * two long time values and a prompt text. It stores values only and does no time or amount
 * calculation.
 */
package com.ixvoro.cash.bean;

import java.io.Serializable;

public class ChristmasBean implements Serializable {
    private ProtocolHeader result;
    private int status;
    /**
     * The two time values are longs while every other number is an int. Their unit is not fixed
     * anywhere in this class, so producer and reader have to agree on it.
     */
    private long christmas_remain_time;
    private long next_reward_time;
    private int christmas_day;
    /**
     * balance and reward_amout are separate ints; nothing here adds the reward into the balance.
     */
    private int balance;
    private int reward_amout;
    private int show_box;
    private String prompt_msg;

    /**
     * The no-arg form leaves both longs at 0L, the ints at 0, and result and prompt_msg null.
     */
    public ChristmasBean() {
    }

    /**
     * Takes eight values but not prompt_msg, which stays null until setPrompt_msg runs.
     */
    public ChristmasBean(ProtocolHeader result, int status, long christmas_remain_time, long next_reward_time, int christmas_day, int balance, int reward_amout, int show_box) {
        this.result = result;
        this.status = status;
        this.christmas_remain_time = christmas_remain_time;
        this.next_reward_time = next_reward_time;
        this.christmas_day = christmas_day;
        this.balance = balance;
        this.reward_amout = reward_amout;
        this.show_box = show_box;
    }

    public ProtocolHeader getResult() {
        return result;
    }

    public void setResult(ProtocolHeader result) {
        this.result = result;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getChristmas_remain_time() {
        return christmas_remain_time;
    }

    public void setChristmas_remain_time(long christmas_remain_time) {
        this.christmas_remain_time = christmas_remain_time;
    }

    public long getNext_reward_time() {
        return next_reward_time;
    }

    public void setNext_reward_time(long next_reward_time) {
        this.next_reward_time = next_reward_time;
    }

    public int getChristmas_day() {
        return christmas_day;
    }

    public void setChristmas_day(int christmas_day) {
        this.christmas_day = christmas_day;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getReward_amout() {
        return reward_amout;
    }

    public void setReward_amout(int reward_amout) {
        this.reward_amout = reward_amout;
    }

    public int getShow_box() {
        return show_box;
    }

    public void setShow_box(int show_box) {
        this.show_box = show_box;
    }

    @Override
    public String toString() {
        // Unlike the constructor, this includes prompt_msg in quotes, so an unset value prints as
        // prompt_msg='null'.
        return "ChristmasBean{" +
                "result=" + result +
                ", status=" + status +
                ", christmas_remain_time=" + christmas_remain_time +
                ", next_reward_time=" + next_reward_time +
                ", christmas_day=" + christmas_day +
                ", balance=" + balance +
                ", reward_amout=" + reward_amout +
                ", show_box=" + show_box +
                ", prompt_msg='" + prompt_msg + '\'' +
                '}';
    }

    /**
     * The prompt_msg accessors come after toString but work like the others, reading and writing
     * the field directly.
     */
    public String getPrompt_msg() {
        return prompt_msg;
    }

    public void setPrompt_msg(String prompt_msg) {
        this.prompt_msg = prompt_msg;
    }
}
