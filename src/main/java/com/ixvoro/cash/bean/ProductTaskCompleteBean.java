package com.ixvoro.cash.bean;

import java.io.Serializable;

/**
 * Reply of the Amazon product task.
 */
public class ProductTaskCompleteBean implements Serializable {
    private ProtocolHeader result;
    private int balance;

    public ProtocolHeader getResult() {
        return result;
    }

    public int getBalance() {
        return balance;
    }
}
