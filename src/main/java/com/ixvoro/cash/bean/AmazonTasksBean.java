/*
 * Response holder for a task list: a ProtocolHeader result, an is_fresh int, one AmazonUserBean, a
 * list of AmazonTaskBean offers and a banner string. Values pass straight through the accessors,
 * and toString nests the toString of each object it holds.
 */
package com.ixvoro.cash.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also writes result, amzon_user_info and every list element, so
 * each of their runtime classes must be Serializable or a NotSerializableException is thrown.
 */
public class AmazonTasksBean implements Serializable {
    private ProtocolHeader result;
    private int is_fresh;
    /**
     * This field is spelled amzon_user_info, while AmazonUsersBean uses amazon_user_info, so
     * name-based mapping treats them as different keys.
     */
    private AmazonUserBean amzon_user_info;
    private List<AmazonTaskBean> business_tasks;
    private String banner;

    public AmazonTasksBean() {
    }

    public AmazonTasksBean(ProtocolHeader result, int is_fresh, AmazonUserBean amzon_user_info, List<AmazonTaskBean> business_tasks, String banner) {
        this.result = result;
        this.is_fresh = is_fresh;
        this.amzon_user_info = amzon_user_info;
        this.business_tasks = business_tasks;
        this.banner = banner;
    }

    public ProtocolHeader getResult() {
        return result;
    }

    public void setResult(ProtocolHeader result) {
        this.result = result;
    }

    public int getIs_fresh() {
        return is_fresh;
    }

    public void setIs_fresh(int is_fresh) {
        this.is_fresh = is_fresh;
    }

    public AmazonUserBean getAmzon_user_info() {
        return amzon_user_info;
    }

    public void setAmzon_user_info(AmazonUserBean amzon_user_info) {
        this.amzon_user_info = amzon_user_info;
    }

    public List<AmazonTaskBean> getBusiness_tasks() {
        return business_tasks;
    }

    public void setBusiness_tasks(List<AmazonTaskBean> business_tasks) {
        this.business_tasks = business_tasks;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    @Override
    public String toString() {
        return "AmazonTasksBean{" +
                "result=" + result +
                ", is_fresh=" + is_fresh +
                ", amzon_user_info=" + amzon_user_info +
                ", business_tasks=" + business_tasks +
                ", banner='" + banner + '\'' +
                '}';
    }
}
