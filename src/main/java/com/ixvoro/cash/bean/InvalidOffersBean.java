/*
 * Pairs a ProtocolHeader result with un_active_offers, a list of WallTaskBean items from the wall
 * package. It is Serializable and declares no constructor, so both fields start null.
 */
package com.ixvoro.cash.bean;

import com.ixvoro.cash.wall.bean.WallTaskBean;

import java.io.Serializable;
import java.util.List;

public class InvalidOffersBean implements Serializable {
    private ProtocolHeader result;
    private List<WallTaskBean> un_active_offers;

    public ProtocolHeader getResult() {
        return result;
    }

    public void setResult(ProtocolHeader result) {
        this.result = result;
    }

    public List<WallTaskBean> getUn_active_offers() {
        return un_active_offers;
    }

    public void setUn_active_offers(List<WallTaskBean> un_active_offers) {
        this.un_active_offers = un_active_offers;
    }

    @Override
    public String toString() {
        return "InvalidOffersBean{" +
                "result=" + result +
                ", un_active_offers=" + un_active_offers +
                '}';
    }
}
