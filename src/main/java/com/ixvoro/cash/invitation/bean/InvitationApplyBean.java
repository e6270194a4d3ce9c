package com.ixvoro.cash.invitation.bean;

import com.ixvoro.cash.bean.ProtocolHeader;
import java.io.Serializable;

/**
 * Reply of the invitation code: status 1 applied, 0, -1, -2, -3 refused.
 */
public class InvitationApplyBean implements Serializable {
    private ProtocolHeader result;
    private int status;
    private int balance;

    public ProtocolHeader getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public int getBalance() {
        return balance;
    }
}
