package com.ixvoro.cash.reward.view;

import com.ixvoro.cash.bean.RewardsBean;

/**
 * Callbacks a screen implements to show reward data, errors, loading end and an empty result.
 */
public interface RewardView {
    void showRewards(RewardsBean rewardsBean);

    void showError(String msg);

    void hideLoading();

    void showEmpty();
}
