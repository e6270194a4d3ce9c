package com.ixvoro.cash.bean;

import java.io.Serializable;

/**
 * One announcement of AnnouncementsBean.
 */
public class AnnouncementBean implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
