/*
 * One history entry: an embedded AmazonTaskBean together with its create_time text, a tag_img
 * string and an int status.
 */
package com.ixvoro.cash.bean;

/**
 * It does not implement Serializable, even though the AmazonTaskBean it wraps does, so the entry
 * as a whole can't be passed where a Serializable is required.
 */
public class AmazonTaskHistoryBean {
    private AmazonTaskBean business_task;
    /**
     * create_time is held as raw text, so any date handling or ordering has to parse it first.
     */
    private String create_time;
    private String tag_img;
    private int status;

    public AmazonTaskHistoryBean() {
    }

    public AmazonTaskHistoryBean(AmazonTaskBean business_task, String create_time, String tag_img, int status) {
        this.business_task = business_task;
        this.create_time = create_time;
        this.tag_img = tag_img;
        this.status = status;
    }

    public AmazonTaskBean getBusiness_task() {
        return business_task;
    }

    public void setBusiness_task(AmazonTaskBean business_task) {
        this.business_task = business_task;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTag_img() {
        return tag_img;
    }

    public void setTag_img(String tag_img) {
        this.tag_img = tag_img;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "AmazonTaskHistoryBean{" +
                "business_task=" + business_task +
                ", create_time='" + create_time + '\'' +
                ", tag_img='" + tag_img + '\'' +
                ", status=" + status +
                '}';
    }
}
