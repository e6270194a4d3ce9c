/*
 * Holds a ProtocolHeader result and an int could_play value, both null or zero until their setters
 * run.
 */
package com.ixvoro.cash.bean;

public class Unity3DBean {
    private ProtocolHeader result;
    private int could_play;
    public ProtocolHeader getResult() {
        return result;
    }
    public void setResult(ProtocolHeader result) {
        this.result = result;
    }
    public int getCould_play() {
        return could_play;
    }
    public void setCould_play(int could_play) {
        this.could_play = could_play;
    }

}
