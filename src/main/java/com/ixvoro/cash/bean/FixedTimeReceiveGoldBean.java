/*
 * Holds one response about a timed reward: a ProtocolHeader result, a status code, the current
 * balance, the next reward amount, a rules text and the remaining time. It has only getters and
 * setters and no explicit constructor. The implicit default constructor leaves the numbers at 0
 * and the references null.
 */
package com.ixvoro.cash.bean;

public class FixedTimeReceiveGoldBean {
    private ProtocolHeader result;
    private int status;
    private int balance;
    private int next_reward;
    private String rules;
    private long remain_time;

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

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getNext_reward() {
        return next_reward;
    }

    public void setNext_reward(int next_reward) {
        this.next_reward = next_reward;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public long getRemain_time() {
        return remain_time;
    }

    public void setRemain_time(long remain_time) {
        this.remain_time = remain_time;
    }
}
