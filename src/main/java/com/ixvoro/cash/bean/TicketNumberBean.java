/*
 * One number on a ticket, with an int type and an int is_win_num marker; all three default to zero
 * under the no-argument constructor. TicketBean holds a list of these and prints them through
 * toString.
 */
package com.ixvoro.cash.bean;

import java.io.Serializable;

public class TicketNumberBean implements Serializable {
    private int number;
    private int type;
    /**
     * Kept as an int rather than a boolean, so any int value, not only 0 or 1, can be set here.
     */
    private int is_win_num;

    public TicketNumberBean() {
    }

    @Override
    public String toString() {
        return "TicketNumberBean{" +
                "number=" + number +
                ", type=" + type +
                ", is_win_num=" + is_win_num +
                '}';
    }

    public TicketNumberBean(int number, int type, int is_win_num) {
        this.number = number;
        this.type = type;
        this.is_win_num = is_win_num;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_win_num() {
        return is_win_num;
    }

    public void setIs_win_num(int is_win_num) {
        this.is_win_num = is_win_num;
    }
}
