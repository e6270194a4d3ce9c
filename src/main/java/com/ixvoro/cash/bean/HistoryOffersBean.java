/*
 * Pairs a ProtocolHeader result with a list of HistoryOfferBean records. No constructor is
 * declared, so both fields start null until set.
 */
package com.ixvoro.cash.bean;

import java.util.List;

public class HistoryOffersBean {
    private ProtocolHeader result;
    private List<HistoryOfferBean> datas;

    public ProtocolHeader getResult() {
        return result;
    }

    public void setResult(ProtocolHeader result) {
        this.result = result;
    }

    public List<HistoryOfferBean> getDatas() {
        return datas;
    }

    public void setDatas(List<HistoryOfferBean> datas) {
        this.datas = datas;
    }
}
