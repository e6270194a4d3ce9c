/*
 * Declares a reward history presenter with an initial load that reports rewards and products to a
 * view and a refresh that reports changed data to a listener.
 */
package com.ixvoro.cash.history.presenter;

import android.content.Context;

public interface RewardHistoryContract {

    void loadRewards(Context context, RewardHistoryPresenter.RewardHistoryView view);

    void refreshRewards(Context context, RewardHistoryPresenter.OnRewardsLoadedListener listener);
}
