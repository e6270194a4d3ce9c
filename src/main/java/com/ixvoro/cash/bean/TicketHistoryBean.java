/*
 * Holds a history response: the ProtocolHeader result, the opened tickets as TicketBean and the
 * bought tickets as TicketPurchaseBean, each of which nests its own TicketBean. Both lists are
 * stored by reference, and they stay null under the no-argument constructor until a setter fills
 * them.
 */
package com.ixvoro.cash.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 历史记录
 */

public class TicketHistoryBean implements Serializable {
    private ProtocolHeader result;
    private List<TicketBean> open_tickets;
    private List<TicketPurchaseBean> buy_tickets;

    public TicketHistoryBean() {
    }

    public TicketHistoryBean(ProtocolHeader result, List<TicketBean> open_tickets, List<TicketPurchaseBean> buy_tickets) {
        this.result = result;
        this.open_tickets = open_tickets;
        this.buy_tickets = buy_tickets;
    }

    public ProtocolHeader getResult() {
        return result;
    }

    public void setResult(ProtocolHeader result) {
        this.result = result;
    }

    public List<TicketBean> getOpen_tickets() {
        return open_tickets;
    }

    public void setOpen_tickets(List<TicketBean> open_tickets) {
        this.open_tickets = open_tickets;
    }

    public List<TicketPurchaseBean> getBuy_tickets() {
        return buy_tickets;
    }

    public void setBuy_tickets(List<TicketPurchaseBean> buy_tickets) {
        this.buy_tickets = buy_tickets;
    }

    /**
     * Prints each list element through its own toString, so the output grows with the length of
     * both lists.
     */
    @Override
    public String toString() {
        return "TicketHistoryBean{" +
                "result=" + result +
                ", open_tickets=" + open_tickets +
                ", buy_tickets=" + buy_tickets +
                '}';
    }
}
