/*
 * Parsed reply of the request in AnnouncementLoader. The loader passes its list and next_time
 * straight to the LoadCallback.
 */
package com.ixvoro.cash.bean;

import java.io.Serializable;
import java.util.List;

public class AnnouncementsBean implements Serializable {
    private ProtocolHeader result;
    private List<AnnouncementBean> datas;
    /**
     * Because this is a primitive int, an absent next_time reads as 0 rather than null.
     */
    private int next_time;

    public ProtocolHeader getResult() {
        return result;
    }

    public void setResult(ProtocolHeader result) {
        this.result = result;
    }

    public List<AnnouncementBean> getDatas() {
        return datas;
    }

    public void setDatas(List<AnnouncementBean> datas) {
        this.datas = datas;
    }

    public int getNext_time() {
        return next_time;
    }

    public void setNext_time(int next_time) {
        this.next_time = next_time;
    }
}
