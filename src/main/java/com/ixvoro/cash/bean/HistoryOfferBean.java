package com.ixvoro.cash.bean;

import java.io.Serializable;

/**
 * One completed task of the offer history.
 */
public class HistoryOfferBean implements Serializable {
    private TaskBaseBean task;
    private String date;
    private int amount;

    public TaskBaseBean getTask() {
        return task;
    }

    public String getDate() {
        return date;
    }

    public int getAmount() {
        return amount;
    }
}
