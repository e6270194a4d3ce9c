/*
 * Pairs a ProtocolHeader result with a list of MessageBean items. It is built either empty or with
 * both values at once, and the constructor keeps the given list reference rather than copying it.
 */
package com.ixvoro.cash.bean;

import java.util.List;

public class MessagesBean {
    private ProtocolHeader result;
    private List<MessageBean> msgs;

    public MessagesBean() {
    }

    public MessagesBean(ProtocolHeader result, List<MessageBean> msgs) {
        this.result = result;
        this.msgs = msgs;
    }

    public ProtocolHeader getResult() {
        return result;
    }

    public void setResult(ProtocolHeader result) {
        this.result = result;
    }

    public List<MessageBean> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<MessageBean> msgs) {
        this.msgs = msgs;
    }

    @Override
    public String toString() {
        return "MessagesBean{" +
                "result=" + result +
                ", msgs=" + msgs +
                '}';
    }
}
