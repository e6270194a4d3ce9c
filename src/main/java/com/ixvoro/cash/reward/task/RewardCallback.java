/*
 * Contract for a presenter with a start hook and a reward load that takes a Context.
 */
package com.ixvoro.cash.reward.task;

import android.content.Context;

public interface RewardCallback {

    void onStart();

    void loadRewards(Context context);

}
