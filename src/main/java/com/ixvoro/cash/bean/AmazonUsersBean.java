/*
 * Response holder that pairs a ProtocolHeader result with one AmazonUserBean. It adds no logic
 * beyond storing the two references.
 */
package com.ixvoro.cash.bean;

/**
 * Not Serializable, unlike AmazonTasksBean, which carries the same user type under the name
 * amzon_user_info.
 */
public class AmazonUsersBean {
    private ProtocolHeader result;
    private AmazonUserBean amazon_user_info;

    public AmazonUsersBean() {
    }

    public AmazonUsersBean(ProtocolHeader result, AmazonUserBean amazon_user_info) {
        this.result = result;
        this.amazon_user_info = amazon_user_info;
    }

    public ProtocolHeader getResult() {
        return result;
    }

    public void setResult(ProtocolHeader result) {
        this.result = result;
    }

    public AmazonUserBean getAmazon_user_info() {
        return amazon_user_info;
    }

    public void setAmazon_user_info(AmazonUserBean amazon_user_info) {
        this.amazon_user_info = amazon_user_info;
    }

    @Override
    public String toString() {
        return "AmazonUsersBean{" +
                "result=" + result +
                ", amazon_user_info=" + amazon_user_info +
                '}';
    }
}
