/*
 * Wraps a list of NotificationInformationBean items together with a ProtocolHeader result and an
 * int next_time. When built empty, the list and result are null and next_time is 0.
 */
package com.ixvoro.cash.bean;

import java.io.Serializable;
import java.util.List;

public class NotificationInformationsBean implements Serializable {
    private ProtocolHeader result;
    private List<NotificationInformationBean> data;
    /**
     * next_time is an int, while next_free_time in LotteryBean and PrizeListBean is a long, so
     * this field cannot hold values beyond Integer.MAX_VALUE.
     */
    private int next_time;

    public NotificationInformationsBean() {
    }

    public NotificationInformationsBean(ProtocolHeader result, List<NotificationInformationBean> data, int next_time) {
        this.result = result;
        this.data = data;
        this.next_time = next_time;
    }

    public ProtocolHeader getResult() {
        return result;
    }

    public void setResult(ProtocolHeader result) {
        this.result = result;
    }

    public List<NotificationInformationBean> getData() {
        return data;
    }

    public void setData(List<NotificationInformationBean> data) {
        this.data = data;
    }

    public int getNext_time() {
        return next_time;
    }

    public void setNext_time(int next_time) {
        this.next_time = next_time;
    }

    @Override
    public String toString() {
        return "NotificationInformationsBean{" +
                "result=" + result +
                ", data=" + data +
                ", next_time=" + next_time +
                '}';
    }
}
