/*
 * A serializable value holder for one ticket: its list of numbers, the round it belongs to and its
 * open date, set through the full constructor or the setters. The detail, history and purchase
 * beans nest it, and toString prints the number list through each TicketNumberBean's own toString.
 */
package com.ixvoro.cash.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 号码bean
 */

public class TicketBean implements Serializable {
    private List<TicketNumberBean> numbers;
    private String round;
    private String open_date;

    public TicketBean() {
    }

    public TicketBean(List<TicketNumberBean> numbers, String round, String open_date) {
        // The list is stored by reference, so later changes to the caller's list show up here.
        this.numbers = numbers;
        this.round = round;
        this.open_date = open_date;
    }

    public List<TicketNumberBean> getNumbers() {
        return numbers;
    }

    public void setNumbers(List<TicketNumberBean> numbers) {
        this.numbers = numbers;
    }

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public String getOpen_date() {
        return open_date;
    }

    public void setOpen_date(String open_date) {
        this.open_date = open_date;
    }

    @Override
    public String toString() {
        return "TicketBean{" +
                "numbers=" + numbers +
                ", round='" + round + '\'' +
                ", open_date='" + open_date + '\'' +
                '}';
    }
}
