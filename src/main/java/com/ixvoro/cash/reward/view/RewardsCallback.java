/*
 * Single callback through which loaded reward data reaches the screen.
 */
package com.ixvoro.cash.reward.view;

import com.ixvoro.cash.bean.RewardsBean;

public interface RewardsCallback {
    void onRewardsLoaded(RewardsBean rewardsBean);
}
