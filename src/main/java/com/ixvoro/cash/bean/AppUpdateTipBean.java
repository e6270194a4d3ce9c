package com.ixvoro.cash.bean;

import java.io.Serializable;

/**
 * The update tip of the account sync: is_force_update 1 forces the update, interval is in hours.
 */
public class AppUpdateTipBean implements Serializable {
    private int is_force_update;
    private String click_url;
    private int interval;
    private String icon;
    private String title;
    private String content;

    public int getIs_force_update() {
        return is_force_update;
    }

    public String getClick_url() {
        return click_url;
    }

    public int getInterval() {
        return interval;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
