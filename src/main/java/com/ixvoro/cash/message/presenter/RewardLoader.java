/*
 * Starts a reward news load using the given Context.
 */
package com.ixvoro.cash.message.presenter;

import android.content.Context;

public interface RewardLoader {
    void load(Context context);
}
