package com.ixvoro.cash.bean;

import java.io.Serializable;

/**
 * Reply of the LoopMe task.
 */
public class LoopMeBean implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }
}
