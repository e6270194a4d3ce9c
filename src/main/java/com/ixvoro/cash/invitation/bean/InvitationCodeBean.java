/*
 * Data holder for the invitation-code response, filled by JsonUtils.fromJson from the server
 * reply. The request code checks the response header first, and the activity then shows the other
 * values and saves them to preferences.
 */
package com.ixvoro.cash.invitation.bean;

import com.ixvoro.cash.bean.ProtocolHeader;

public class InvitationCodeBean {

    /**
     * Response header. A status of 1 lets the bean reach onCodeSuccess. A missing header is
     * reported as the app's generic error string.
     */
    private ProtocolHeader result;
    /**
     * Coin total, shown as the coins count and saved under invitation_coins.
     */
    private int rewards;
    private int invitation_count;
    private String invitation_code;
    private String desc;

    public ProtocolHeader getResult() {
        return result;
    }

    public void setResult(ProtocolHeader result) {
        this.result = result;
    }

    public int getRewards() {
        return rewards;
    }

    public void setRewards(int rewards) {
        this.rewards = rewards;
    }

    public int getInvitation_count() {
        return invitation_count;
    }

    public void setInvitation_count(int invitation_count) {
        this.invitation_count = invitation_count;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public void setInvitation_code(String invitation_code) {
        this.invitation_code = invitation_code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
