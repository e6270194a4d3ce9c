/*
 * Contract for starting an asynchronous reward news load whose outcome is reported to a
 * RewardNewsListener.
 */
package com.ixvoro.cash.message.datasource;

import android.content.Context;

public interface RewardNewsService {
    public void load(Context context, RewardNewsLoader.RewardNewsListener listener);
}
