package com.ixvoro.cash.bean;

import com.ixvoro.cash.reward.bean.RewardBean;
import java.io.Serializable;

/**
 * One redeemed card of the reward history.
 */
public class HistoryRewardBean implements Serializable {
    private RewardBean.GsonConvertBean card;
    private String date;
    private int status;
    private String status_info;

    public RewardBean.GsonConvertBean getCard() {
        return card;
    }

    public String getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_info() {
        return status_info;
    }
}
