/*
 * One purchase record: an order id, the TicketBean that was bought, the buy time as text, the
 * multiple, the win result and two reward counts. TicketHistoryBean keeps a list of these, and
 * toString nests the ticket's own toString, which in turn prints its numbers.
 */
package com.ixvoro.cash.bean;

import java.io.Serializable;

public class TicketPurchaseBean implements Serializable {
    private int order_id;
    /**
     * Stored by reference; the nested TicketBean carries the numbers, round and open date of this
     * purchase.
     */
    private TicketBean ticket;
    private String buy_time; //购买时间
    private int multiple; //倍数
    private int is_win; //中奖结果
    /**
     * Rewards already taken and rewards still open are two separate ints; nothing in this class
     * ties them to each other or to the multiple.
     */
    private int obtain_rewards; //已领取的奖励
    private int could_obtain; //可领取的奖励

    public TicketPurchaseBean() {
    }

    /**
     * Takes every field in declaration order; since five of them are ints, swapping two such as
     * multiple and is_win still compiles, so argument order has to be checked by hand.
     */
    public TicketPurchaseBean(int order_id, TicketBean ticket, String buy_time, int multiple, int is_win, int obtain_rewards, int could_obtain) {
        this.order_id = order_id;
        this.ticket = ticket;
        this.buy_time = buy_time;
        this.multiple = multiple;
        this.is_win = is_win;
        this.obtain_rewards = obtain_rewards;
        this.could_obtain = could_obtain;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public TicketBean getTicket() {
        return ticket;
    }

    public void setTicket(TicketBean ticket) {
        this.ticket = ticket;
    }

    public String getBuy_time() {
        return buy_time;
    }

    public void setBuy_time(String buy_time) {
        this.buy_time = buy_time;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public int getIs_win() {
        return is_win;
    }

    public void setIs_win(int is_win) {
        this.is_win = is_win;
    }

    public int getObtain_rewards() {
        return obtain_rewards;
    }

    public void setObtain_rewards(int obtain_rewards) {
        this.obtain_rewards = obtain_rewards;
    }

    public int getCould_obtain() {
        return could_obtain;
    }

    public void setCould_obtain(int could_obtain) {
        this.could_obtain = could_obtain;
    }

    @Override
    public String toString() {
        return "TicketPurchaseBean{" +
                "order_id=" + order_id +
                ", ticket=" + ticket +
                ", buy_time='" + buy_time + '\'' +
                ", multiple=" + multiple +
                ", is_win=" + is_win +
                ", obtain_rewards=" + obtain_rewards +
                ", could_obtain=" + could_obtain +
                '}';
    }
}
