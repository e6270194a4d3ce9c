package com.ixvoro.cash.bean;

import java.io.Serializable;

/**
 * A message of the message list; "read" is kept only in the local cache.
 */
public class MessageBean implements Serializable {
    private String type;
    private String title;
    private String content;
    private String icon;
    private String time;
    private boolean read;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getTime() {
        return time;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
