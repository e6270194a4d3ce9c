/*
 * Holds an order status update: a ProtocolHeader result, an int status, a title and description to
 * show, and next_time. It is Serializable and can be built empty or through the five-argument
 * constructor, which stores each value without checks.
 */
package com.ixvoro.cash.bean;

import java.io.Serializable;

public class OrderStatusUpdateBean implements Serializable {
    private ProtocolHeader result;
    private int status;
    private String title;
    private String desc;
    /**
     * next_time is an int, so it cannot exceed Integer.MAX_VALUE. The class defines neither its
     * unit nor what 0 means.
     */
    private int next_time;

    public OrderStatusUpdateBean() {
    }

    /**
     * A null title or desc is stored as given and prints as 'null' in toString.
     */
    public OrderStatusUpdateBean(ProtocolHeader result, int status, String title, String desc, int next_time) {
        this.result = result;
        this.status = status;
        this.title = title;
        this.desc = desc;
        this.next_time = next_time;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getNext_time() {
        return next_time;
    }

    public void setNext_time(int next_time) {
        this.next_time = next_time;
    }

    @Override
    public String toString() {
        return "OrderStatusUpdateBean{" +
                "result=" + result +
                ", status=" + status +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", next_time=" + next_time +
                '}';
    }
}
