package com.ixvoro.cash.reward.view;

import com.ixvoro.cash.bean.RewardsBean;

/**
 * Callbacks a screen implements to show reward data, errors, and loading start and end.
 */
public interface RewardView {
    void showRewards(RewardsBean rewardsBean);

    void showError(String msg);

    void hideLoading();

    void showLoading();
}
