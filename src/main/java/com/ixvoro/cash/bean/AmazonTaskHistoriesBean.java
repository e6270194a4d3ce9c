/*
 * Response holder that pairs a ProtocolHeader result with a list of AmazonTaskHistoryBean records.
 * The setter and getter pass the same list reference through, so changes to a returned list show
 * up in the bean.
 */
package com.ixvoro.cash.bean;

import java.util.List;

/**
 * Not Serializable, and neither is its element type.
 */
public class AmazonTaskHistoriesBean {
    private ProtocolHeader result;
    private List<AmazonTaskHistoryBean> business_tasks;

    public AmazonTaskHistoriesBean() {
    }

    public AmazonTaskHistoriesBean(ProtocolHeader result, List<AmazonTaskHistoryBean> business_tasks) {
        this.result = result;
        this.business_tasks = business_tasks;
    }

    public ProtocolHeader getResult() {
        return result;
    }

    public void setResult(ProtocolHeader result) {
        this.result = result;
    }

    public List<AmazonTaskHistoryBean> getBusiness_tasks() {
        return business_tasks;
    }

    public void setBusiness_tasks(List<AmazonTaskHistoryBean> business_tasks) {
        this.business_tasks = business_tasks;
    }

    @Override
    public String toString() {
        return "AmazonTaskHistoriesBean{" +
                "result=" + result +
                ", business_tasks=" + business_tasks +
                '}';
    }
}
