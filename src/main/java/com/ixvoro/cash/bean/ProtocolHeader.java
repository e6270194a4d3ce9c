package com.ixvoro.cash.bean;

import java.io.Serializable;

/**
 * The "result" object of every server reply: its status (JsonStatusType) and message.
 */
public class ProtocolHeader implements Serializable {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
