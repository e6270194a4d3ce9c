/*
 * Holds one detail response: the ProtocolHeader result, the last winning TicketBean, the coin cost
 * of a bet, a remaining time, the coin balance and the rules text. It has only the default
 * constructor, so every field starts at null or zero until its setter runs; unlike its sibling
 * beans it does not implement Serializable.
 */
package com.ixvoro.cash.bean;

/**
 * 详情数据
 */

public class TicketDetailsBean {

    private ProtocolHeader result;
    private TicketBean last_win_ticket;
    private int amount; //下注所需要的金币
    private long remain_time;
    private int balance;
    private String rules;

    public ProtocolHeader getResult() {
        return result;
    }

    public void setResult(ProtocolHeader result) {
        this.result = result;
    }

    public TicketBean getLast_win_ticket() {
        return last_win_ticket;
    }

    public void setLast_win_ticket(TicketBean last_win_ticket) {
        this.last_win_ticket = last_win_ticket;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public long getRemain_time() {
        return remain_time;
    }

    public void setRemain_time(long remain_time) {
        this.remain_time = remain_time;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }
    /**
     * 余额 单位金币
     */
    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

}
