/*
 * Pairs a ProtocolHeader result with a list of HistoryPrizeBean records. No constructor is
 * declared, so both fields start null until set.
 */
package com.ixvoro.cash.bean;

import java.util.List;

public class HistoryPrizesBean {
    private ProtocolHeader result;
    private List<HistoryPrizeBean> datas;

    public ProtocolHeader getResult() {
        return result;
    }

    public void setResult(ProtocolHeader result) {
        this.result = result;
    }

    public List<HistoryPrizeBean> getDatas() {
        return datas;
    }

    public void setDatas(List<HistoryPrizeBean> datas) {
        this.datas = datas;
    }
}
