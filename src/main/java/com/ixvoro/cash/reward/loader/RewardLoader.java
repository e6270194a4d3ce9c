/*
 * Contract for fetching rewards asynchronously into RewardModel.RewardsCallback.
 */
package com.ixvoro.cash.reward.loader;

import android.content.Context;

public interface RewardLoader {
    public void loadRewards(Context context, RewardModel.RewardsCallback callback);
}
