/*
 * Carries two history lists under one ProtocolHeader result: datas holds HistoryRewardBean records
 * and products holds ProductExchangeHistoryBean records. The lists are independent, so either may
 * be null or empty while the other has entries; toString prints both.
 */
package com.ixvoro.cash.bean;

import java.util.List;

public class HistoryRewardsBean {
    private ProtocolHeader result;
    private List<HistoryRewardBean> datas;
    private List<ProductExchangeHistoryBean> products;

    public HistoryRewardsBean() {
    }

    /**
     * Stores the given list references as they are, without copying, so later changes to those
     * lists show through the getters.
     */
    public HistoryRewardsBean(ProtocolHeader result, List<HistoryRewardBean> datas, List<ProductExchangeHistoryBean> products) {
        this.result = result;
        this.datas = datas;
        this.products = products;
    }

    public ProtocolHeader getResult() {
        return result;
    }

    public void setResult(ProtocolHeader result) {
        this.result = result;
    }

    public List<HistoryRewardBean> getDatas() {
        return datas;
    }

    public void setDatas(List<HistoryRewardBean> datas) {
        this.datas = datas;
    }

    public List<ProductExchangeHistoryBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductExchangeHistoryBean> products) {
        this.products = products;
    }

    @Override
    public String toString() {
        return "HistoryRewardsBean{" +
                "result=" + result +
                ", datas=" + datas +
                ", products=" + products +
                '}';
    }
}
