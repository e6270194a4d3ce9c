/*
 * Contract for a presenter that starts a reward load from a Context.
 */
package com.ixvoro.cash.reward.task;

import android.content.Context;

public interface ContextLoader {

    void loadRewards(Context context);

}
