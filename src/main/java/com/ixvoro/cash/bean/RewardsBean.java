/*
 * Groups a reward listing response: the ProtocolHeader, a remaining time held as a long, a
 * discount banner string, and two separate lists of RewardNewsBean, one for discount cards and one
 * for regular cards.
 */
package com.ixvoro.cash.bean;

import java.io.Serializable;
import java.util.List;

public class RewardsBean implements Serializable {

    private ProtocolHeader result;

    private long remain_time;// 剩余时间

    /** {@link RewardNewsBean} */
    private List<RewardNewsBean> discount_cards;

    /** {@link RewardNewsBean} */
    private List<RewardNewsBean> cards;

    private String discount_banner;

    public ProtocolHeader getResult() {
        return this.result;
    }

    public void setResult(ProtocolHeader result) {
        this.result = result;
    }

    public long getRemain_time() {
        return this.remain_time;
    }

    public void setRemain_time(long remain_time) {
        this.remain_time = remain_time;
    }

    public List<RewardNewsBean> getDiscount_cards() {
        return this.discount_cards;
    }

    public void setDiscount_cards(List<RewardNewsBean> discount_cards) {
        this.discount_cards = discount_cards;
    }

    public List<RewardNewsBean> getCards() {
        return this.cards;
    }

    public void setCards(List<RewardNewsBean> cards) {
        this.cards = cards;
    }

    public String getDiscount_banner() {
        return this.discount_banner;
    }

    public void setDiscount_banner(String discount_banner) {
        this.discount_banner = discount_banner;
    }

    @Override
    public String toString() {
        // Each list is printed through its elements' own toString, so the output grows with every
        // card in both lists.
        return "RewardsBean{" + "result=" + result + ", remain_time=" + remain_time + ", discount_cards=" + discount_cards + ", cards=" + cards
                + ", discount_banner='" + discount_banner + '\'' + '}';
    }
}
