/*
 * Contract for claiming a daily reward by task id, answered asynchronously through
 * DailyRewardCallback.
 */
package com.ixvoro.cash.task.model;

import android.content.Context;

public interface DailyRewardRequester {
    void claimDailyReward(Context context, int taskID, DailyRewardModel.DailyRewardCallback callback);
}
