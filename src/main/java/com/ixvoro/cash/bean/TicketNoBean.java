package com.ixvoro.cash.bean;

import java.io.Serializable;

/**
 * A ball of the ticket picker: its number and whether it is picked.
 */
public class TicketNoBean implements Serializable {
    private int num;
    private boolean select;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
