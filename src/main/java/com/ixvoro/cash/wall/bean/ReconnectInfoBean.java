/*
 * Response wrapper for the re-install task query: a ProtocolHeader result, the list of
 * ReconnectBean entries, and two int counts named today and future. ReconnectPresenterImpl hands
 * the whole object to the view when the model reports it loaded.
 */
package com.ixvoro.cash.wall.bean;

import com.ixvoro.cash.bean.ProtocolHeader;

import java.util.List;

public class ReconnectInfoBean {

    private ProtocolHeader result;
    private List<ReconnectBean> datas;
    private int today;
    private int future;

    public ProtocolHeader getResult() {
        return result;
    }

    public void setResult(ProtocolHeader result) {
        this.result = result;
    }

    public List<ReconnectBean> getDatas() {
        return datas;
    }

    public void setDatas(List<ReconnectBean> datas) {
        this.datas = datas;
    }

    public int getToday() {
        return today;
    }

    public void setToday(int today) {
        this.today = today;
    }

    public int getFuture() {
        return future;
    }

    public void setFuture(int future) {
        this.future = future;
    }

    /**
     * The nested result and datas print through their own toString methods.
     */
    @Override
    public String toString() {
        return "ReconnectInfoBean{" +
                "result=" + result +
                ", datas=" + datas +
                ", today=" + today +
                ", future=" + future +
                '}';
    }
}
