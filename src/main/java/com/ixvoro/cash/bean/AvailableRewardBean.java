/*
 * Response holder that pairs a ProtocolHeader result with a list of RewardNewsBean cards.
 */
package com.ixvoro.cash.bean;

import java.io.Serializable;
import java.util.List;

public class AvailableRewardBean implements Serializable {
    private ProtocolHeader result;
    /**
     * Java serialization of this object also writes the list and every card, so their runtime
     * classes must be Serializable or a NotSerializableException is thrown.
     */
    private List<RewardNewsBean> cards;

    public AvailableRewardBean() {
    }

    public AvailableRewardBean(ProtocolHeader result, List<RewardNewsBean> cards) {
        this.result = result;
        this.cards = cards;
    }

    public ProtocolHeader getResult() {
        return result;
    }

    public void setResult(ProtocolHeader result) {
        this.result = result;
    }

    public List<RewardNewsBean> getCards() {
        return cards;
    }

    public void setCards(List<RewardNewsBean> cards) {
        this.cards = cards;
    }

    @Override
    public String toString() {
        return "AvailableRewardBean{" +
                "result=" + result +
                ", cards=" + cards +
                '}';
    }
}
