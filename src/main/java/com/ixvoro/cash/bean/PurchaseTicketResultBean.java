/*
 * Result of a ticket purchase: the ProtocolHeader, an int status, a message, and the next open
 * date held as a plain string.
 */
package com.ixvoro.cash.bean;

/**
 * Unlike most beans here it is not Serializable and has no toString, so logging it prints only the
 * class name and hash code.
 */
public class PurchaseTicketResultBean {

    private ProtocolHeader result;

    /** 状态 */
    private int status;

    /** 提示信息 */
    private String msg;

    /** 下次开放的时间 */
    private String next_open_date;

    public ProtocolHeader getResult() {
        return this.result;
    }

    public void setResult(ProtocolHeader result) {
        this.result = result;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNext_open_date() {
        return this.next_open_date;
    }

    public void setNext_open_date(String next_open_date) {
        this.next_open_date = next_open_date;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
