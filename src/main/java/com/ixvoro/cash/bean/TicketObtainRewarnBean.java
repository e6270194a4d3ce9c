package com.ixvoro.cash.bean;

import java.io.Serializable;

/**
 * Reply of the ticket reward request.
 */
public class TicketObtainRewarnBean implements Serializable {
    private ProtocolHeader result;
    private int status;

    public ProtocolHeader getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }
}
